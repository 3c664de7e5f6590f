// Stand-in for Meta Audience Network's com.facebook.ads.AudienceNetworkAds: initialize accepts
// the call and does nothing (no network).
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
