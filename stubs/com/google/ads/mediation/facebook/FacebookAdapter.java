// Stand-in for AdMob's Facebook (Meta Audience Network) mediation adapter class
// com.google.ads.mediation.facebook.FacebookAdapter. The app only names the class, as the key of
// the extras bundle it adds to an AdRequest.
package com.google.ads.mediation.facebook;

public class FacebookAdapter {
}
