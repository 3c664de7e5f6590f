// Stand-in for AppLovin's com.applovin.sdk.AppLovinSdkConfiguration, the object handed to
// AppLovinSdk.SdkInitializationListener.onSdkInitialized. The app reads nothing from it.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {

    AppLovinSdkConfiguration() {
    }
}
