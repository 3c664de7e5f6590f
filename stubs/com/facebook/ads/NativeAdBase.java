// Stand-in for Meta Audience Network's com.facebook.ads.NativeAdBase: loading (through the load
// config built by buildLoadAdConfig) and the ad's texts. No network: loadAd reports onAdLoaded
// for a non-empty placement id (after onMediaDownloaded when media caching is asked for) and
// onError for an empty one, on the main thread. The texts are short plain strings.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class NativeAdBase implements Ad {

    public enum MediaCacheFlag {
        ALL
    }

    private final String placementId;
    private NativeAdListener listener;

    NativeAdBase(Context context, String placementId) {
        this.placementId = placementId;
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    public void loadAd(NativeLoadAdConfig config) {
        listener = config.listener;
        final MediaCacheFlag mediaCacheFlag = config.mediaCacheFlag;
        final boolean ok = placementId != null && !placementId.isEmpty();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                NativeAdListener l = listener;
                if (l == null) {
                    return;
                }
                if (ok) {
                    if (mediaCacheFlag == MediaCacheFlag.ALL) {
                        l.onMediaDownloaded(NativeAdBase.this);
                    }
                    l.onAdLoaded(NativeAdBase.this);
                } else {
                    l.onError(NativeAdBase.this, new AdError());
                }
            }
        });
    }

    public String getAdvertiserName() {
        return "Advertiser";
    }

    public String getAdBodyText() {
        return "A short line about the advertised product.";
    }

    public String getAdSocialContext() {
        return "Popular this week";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Learn more";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    /** Stops callbacks still on their way and drops the listener. */
    public void destroy() {
        listener = null;
    }

    /** Load config built by buildLoadAdConfig(): the listener and media cache flag the app sets. */
    public static class NativeLoadAdConfig {
        final NativeAdListener listener;
        final MediaCacheFlag mediaCacheFlag;

        NativeLoadAdConfig(NativeAdListener listener, MediaCacheFlag mediaCacheFlag) {
            this.listener = listener;
            this.mediaCacheFlag = mediaCacheFlag;
        }
    }

    public static class NativeAdLoadConfigBuilder {
        private NativeAdListener listener;
        private MediaCacheFlag mediaCacheFlag;

        NativeAdLoadConfigBuilder() {
        }

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeAdLoadConfigBuilder withMediaCacheFlag(MediaCacheFlag mediaCacheFlag) {
            this.mediaCacheFlag = mediaCacheFlag;
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig(listener, mediaCacheFlag);
        }
    }
}
