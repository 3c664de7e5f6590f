// Stand-in for AdMob's com.google.android.gms.ads.AdRequest and its Builder.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    public static class Builder {

        public Builder() {
        }

        /** Extras for a mediation adapter; the stand-in loads through no adapter, so they are dropped. */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
