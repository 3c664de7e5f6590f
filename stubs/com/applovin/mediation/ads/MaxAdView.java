// Stand-in for AppLovin MAX's banner view com.applovin.mediation.ads.MaxAdView. A plain View that
// can be added to layouts; loadAd reports onAdLoaded for a non-empty ad unit id and
// onAdLoadFailed for an empty one, on the main thread. No network.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public class MaxAdView extends FrameLayout {

    private final String adUnitId;
    private final MaxAd ad = new MaxAd() {
    };
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean ok = adUnitId != null && !adUnitId.isEmpty();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MaxAdViewAdListener l = listener;
                if (l == null) {
                    return;
                }
                if (ok) {
                    l.onAdLoaded(ad);
                } else {
                    l.onAdLoadFailed(adUnitId, new MaxError() {
                    });
                }
            }
        });
    }

    /** Stops further callbacks; the view stays wherever it was added. */
    public void destroy() {
        listener = null;
    }
}
