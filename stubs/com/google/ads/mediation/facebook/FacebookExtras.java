// Stand-in for com.google.ads.mediation.facebook.FacebookExtras, the builder of the extras bundle
// that AdMob's Facebook mediation adapter reads from an AdRequest.
package com.google.ads.mediation.facebook;

import android.os.Bundle;

public class FacebookExtras {

    /** Key under which the native-banner choice is put in the bundle. */
    static final String KEY_NATIVE_BANNER = "native_banner";

    private boolean nativeBanner;

    public FacebookExtras() {
    }

    public FacebookExtras setNativeBanner(boolean nativeBanner) {
        this.nativeBanner = nativeBanner;
        return this;
    }

    public Bundle build() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_NATIVE_BANNER, nativeBanner);
        return bundle;
    }
}
