// Stand-in for AdMob's com.google.android.gms.ads.LoadAdError (handed to the load-failure
// callbacks of InterstitialAdLoadCallback and AdListener).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
