// Stand-in for AdMob's com.google.android.gms.ads.initialization.InitializationStatus.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    /** Adapter class name to its status; the stand-in has no adapters, so the map is empty. */
    Map<String, AdapterStatus> getAdapterStatusMap();
}
