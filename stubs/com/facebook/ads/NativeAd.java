// Stand-in for Meta Audience Network's com.facebook.ads.NativeAd. Loading and texts come from
// NativeAdBase; registerViewForInteraction makes the given clickable views report onAdClicked to
// the load listener and nothing more (no browser is opened).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NativeAd extends NativeAdBase {

    private final List<View> registeredViews = new ArrayList<>();

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void registerViewForInteraction(View adView, MediaView mediaView, MediaView adIconView,
                                           List<View> clickableViews) {
        unregisterView();
        if (clickableViews == null) {
            return;
        }
        for (View view : clickableViews) {
            if (view == null) {
                continue;
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NativeAdListener l = listener;
                    if (l != null) {
                        l.onAdClicked(NativeAd.this);
                    }
                }
            });
            registeredViews.add(view);
        }
    }

    @Override
    public void unregisterView() {
        for (View view : registeredViews) {
            view.setOnClickListener(null);
        }
        registeredViews.clear();
    }
}
