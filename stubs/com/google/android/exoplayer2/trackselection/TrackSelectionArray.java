// Stand-in for ExoPlayer (com.google.android.exoplayer2.trackselection.TrackSelectionArray): the tracks
// selected for playback, reported with each change of tracks.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.Format;

import java.util.Arrays;

public final class TrackSelectionArray {

    private final Format[] selections;

    public TrackSelectionArray(Format... selections) {
        this.selections = selections.clone();
    }

    @Override
    public String toString() {
        return Arrays.toString(selections);
    }
}
