// Stand-in for AppLovin MAX's com.applovin.mediation.MaxAd, the ad handed to MaxAdListener
// callbacks. The app reads nothing from it.
package com.applovin.mediation;

public interface MaxAd {
}
