// Stand-in for AdMob's com.google.android.gms.ads.initialization.AdapterStatus.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    String getDescription();

    /** Read by the app through a %d format, so an int. */
    int getLatency();
}
