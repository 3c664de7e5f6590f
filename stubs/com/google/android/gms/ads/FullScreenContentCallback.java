// Stand-in for AdMob's com.google.android.gms.ads.FullScreenContentCallback. The app subclasses
// it anonymously and calls super, so the methods are concrete and do nothing here.
package com.google.android.gms.ads;

public class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
