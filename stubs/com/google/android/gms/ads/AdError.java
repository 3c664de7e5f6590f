// Stand-in for AdMob's com.google.android.gms.ads.AdError (handed to
// FullScreenContentCallback.onAdFailedToShowFullScreenContent).
package com.google.android.gms.ads;

public class AdError {
}
