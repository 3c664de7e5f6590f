// Stand-in for the OneSignal push SDK's com.onesignal.OneSignal, under the short static names the
// app calls (K0 with the application context, x1 with the app id, M1 with a flag). No push
// service here: each call is accepted and does nothing.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    private OneSignal() {
    }

    public static void K0(Context context) {
    }

    public static void x1(String id) {
    }

    public static void M1(boolean value) {
    }
}
