// Stand-in for com.google.ads.mediation.facebook.FacebookExtras, the builder of the extras bundle
// that AdMob's Facebook mediation adapter reads from an AdRequest. No adapter reads it here, so the
// bundle is empty.
package com.google.ads.mediation.facebook;

import android.os.Bundle;

public class FacebookExtras {

    public FacebookExtras() {
    }

    public FacebookExtras setNativeBanner(boolean nativeBanner) {
        return this;
    }

    public Bundle build() {
        return new Bundle();
    }
}
