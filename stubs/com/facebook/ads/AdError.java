// Stand-in for Meta Audience Network's com.facebook.ads.AdError, handed to onError.
package com.facebook.ads;

public class AdError {
}
