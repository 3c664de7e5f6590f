// Stand-in for AppLovin's com.applovin.sdk.AppLovinSdkSettings (returned by
// AppLovinSdk.getSettings()): the muted flag the app flips; the test device ids it sets are dropped.
package com.applovin.sdk;

import java.util.List;

public class AppLovinSdkSettings {

    private boolean muted;

    AppLovinSdkSettings() {
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setTestDeviceAdvertisingIds(List<String> ids) {
    }
}
