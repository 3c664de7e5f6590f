// Stand-in for AppLovin's com.applovin.sdk.AppLovinSdkSettings (returned by
// AppLovinSdk.getSettings()): the muted flag and the test device ids the app sets.
package com.applovin.sdk;

import java.util.ArrayList;
import java.util.List;

public class AppLovinSdkSettings {

    private boolean muted;
    private List<String> testDeviceAdvertisingIds = new ArrayList<>();

    AppLovinSdkSettings() {
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setTestDeviceAdvertisingIds(List<String> ids) {
        this.testDeviceAdvertisingIds = new ArrayList<>(ids);
    }
}
