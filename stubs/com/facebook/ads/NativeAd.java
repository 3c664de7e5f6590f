// Stand-in for Meta Audience Network's com.facebook.ads.NativeAd. Loading and texts come from
// NativeAdBase; registerViewForInteraction and unregisterView accept their views and do nothing
// (no click is reported, no browser is opened).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void registerViewForInteraction(View adView, MediaView mediaView, MediaView adIconView,
                                           List<View> clickableViews) {
    }

    public void unregisterView() {
    }
}
