/*
 * Reports whether the device's currently active network, as Android's ConnectivityManager sees it,
 * is connected.
 */
package app.core.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device has a connected network.
 */
public class ConnectionChecker {

    private final Context context;

    public ConnectionChecker(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = manager.getActiveNetworkInfo();
        // With no active network getActiveNetworkInfo gives null, which counts as not connected.
        return active != null && active.isConnected();
    }
}
