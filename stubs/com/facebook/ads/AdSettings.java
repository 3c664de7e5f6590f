// Stand-in for Meta Audience Network's com.facebook.ads.AdSettings (data processing options only;
// accepted and kept, nothing is sent anywhere).
package com.facebook.ads;

public class AdSettings {

    private static String[] dataProcessingOptions = new String[0];

    private AdSettings() {
    }

    public static void setDataProcessingOptions(String[] options) {
        dataProcessingOptions = options == null ? new String[0] : options.clone();
    }
}
