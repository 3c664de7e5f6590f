// Stand-in for the OneSignal push SDK's com.onesignal.OneSignal: initWithContext, setAppId and the
// flag setter under the short name the app calls (M1). No push service here: each call is accepted
// and does nothing.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    private OneSignal() {
    }

    public static void initWithContext(Context context) {
    }

    public static void setAppId(String id) {
    }

    public static void M1(boolean value) {
    }
}
