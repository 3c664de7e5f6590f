/*
 * Receives the Mobile Ads SDK's initialization result and writes one debug line per mediation
 * adapter under the "MyApp" tag, giving the adapter's name, description and latency.
 */
package com.sysabex.onlinesmuviesfree;

import android.util.Log;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Map;

class AdInitListener implements OnInitializationCompleteListener {
    final MovieApp app;

    AdInitListener(MovieApp app) {
        this.app = app;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
        // Loops over the adapter names and looks up each status by name, so an empty map logs
        // nothing.
        for (String adapterClass : statusMap.keySet()) {
            AdapterStatus status = statusMap.get(adapterClass);
            Log.d("MyApp", String.format("Adapter name: %s, Description: %s, Latency: %d", adapterClass, status.getDescription(), status.getLatency()));
        }
    }
}
