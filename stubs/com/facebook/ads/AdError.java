// Stand-in for Meta Audience Network's com.facebook.ads.AdError, handed to onError.
package com.facebook.ads;

public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
