// Stand-in for the OneSignal push SDK's com.onesignal.OneSignal, under the short static names the
// app calls (K0 with the application context, x1 with the app id, M1 with a flag). No push
// service here: each call is accepted and only remembered.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    private static Context appContext;
    private static String appId;
    private static boolean flag;

    private OneSignal() {
    }

    public static void K0(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static void x1(String id) {
        appId = id;
    }

    public static void M1(boolean value) {
        flag = value;
    }
}
