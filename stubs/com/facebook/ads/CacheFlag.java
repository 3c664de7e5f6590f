// Stand-in for Meta Audience Network's com.facebook.ads.CacheFlag (the ALL choice passed to the
// interstitial load config).
package com.facebook.ads;

public enum CacheFlag {
    ALL
}
