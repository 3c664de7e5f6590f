// Stand-in for SafeDK's com.safedk.android.utils.Logger, whose d(String) marks the calls SafeDK
// wraps. No monitoring here: the message is dropped.
package com.safedk.android.utils;

public class Logger {

    private Logger() {
    }

    public static void d(String message) {
    }
}
