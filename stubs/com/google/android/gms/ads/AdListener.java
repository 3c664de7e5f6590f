// Stand-in for AdMob's com.google.android.gms.ads.AdListener (banner AdView listener). The app
// overrides only onAdFailedToLoad, so every method has an empty body.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
