package com.sysabex.onlinesmuviesfree;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.Locale;

/**
 * The kind of network in use, appended to backend requests.
 */
public final class NetworkInfo {

    private NetworkInfo() {
    }

    /**
     * The active network's type name in lower case ("wifi", "mobile" ...), or "none".
     */
    public static String get(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo active = manager.getActiveNetworkInfo();
        if (active == null || active.getTypeName() == null) {
            return "none";
        }
        return active.getTypeName().toLowerCase(Locale.ROOT);
    }
}
