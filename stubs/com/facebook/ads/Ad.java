// Stand-in for Meta Audience Network's com.facebook.ads.Ad, the common type of the ads handed to
// the listeners (the app compares it with the ad it holds).
package com.facebook.ads;

public interface Ad {
}
