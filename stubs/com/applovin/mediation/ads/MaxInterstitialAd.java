// Stand-in for AppLovin MAX's com.applovin.mediation.ads.MaxInterstitialAd. No network: loadAd
// reports onAdLoaded for a non-empty ad unit id and onAdLoadFailed for an empty one, on the main
// thread. A loaded ad is ready until shown; showAd reports displayed and then hidden at once
// (onAdDisplayFailed when no ad is ready).
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {

    private final String adUnitId;
    private final MaxAd ad = new MaxAd() {
    };
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        final boolean ok = adUnitId != null && !adUnitId.isEmpty();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = ok;
                if (ok) {
                    listener.onAdLoaded(ad);
                } else {
                    listener.onAdLoadFailed(adUnitId, new MaxError() {
                    });
                }
            }
        });
    }

    public void showAd() {
        final boolean wasReady = ready;
        ready = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (wasReady) {
                    listener.onAdDisplayed(ad);
                    listener.onAdHidden(ad);
                } else {
                    listener.onAdDisplayFailed(ad, new MaxError() {
                    });
                }
            }
        });
    }
}
