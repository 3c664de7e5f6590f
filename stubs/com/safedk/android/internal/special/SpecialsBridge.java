// Stand-in for SafeDK's com.safedk.android.internal.special.SpecialsBridge, which wraps ad calls.
// interstitialAdShow performs the wrapped call itself: it shows the AdMob interstitial on the
// activity.
package com.safedk.android.internal.special;

import android.app.Activity;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public class SpecialsBridge {

    private SpecialsBridge() {
    }

    public static void interstitialAdShow(InterstitialAd interstitialAd, Activity activity) {
        interstitialAd.show(activity);
    }
}
