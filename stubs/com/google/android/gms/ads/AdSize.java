// Stand-in for AdMob's com.google.android.gms.ads.AdSize (only the BANNER size the app uses).
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
