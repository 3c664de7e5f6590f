// Stand-in for ExoPlayer (com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection): the
// adaptive track selection, of which the app only creates the factory (AdaptiveTrackSelection.Factory)
// to hand to the track selector.
package com.google.android.exoplayer2.trackselection;

public final class AdaptiveTrackSelection {

    private AdaptiveTrackSelection() {
    }

    public static final class Factory {

        public Factory() {
        }
    }
}
