// Stand-in for Meta Audience Network's com.facebook.ads.AdSettings (data processing options only;
// accepted and dropped, nothing is sent anywhere).
package com.facebook.ads;

public class AdSettings {

    private AdSettings() {
    }

    public static void setDataProcessingOptions(String[] options) {
    }
}
