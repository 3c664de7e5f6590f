// Stand-in for ExoPlayer (com.google.android.exoplayer2.q0.m): the event logger, a player listener
// that writes the player's events to the log.
package com.google.android.exoplayer2.q0;

import android.util.Log;

import com.google.android.exoplayer2.i;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.g;
import com.google.android.exoplayer2.y;

public class m extends y.a_2 {

    private static final String TAG = "EventLogger";

    /** The track selector is not needed by the stand-in. */
    public m(DefaultTrackSelector trackSelector) {
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Log.d(TAG, "state [" + playWhenReady + ", " + playbackState + "]");
    }

    @Override
    public void onPlayerError(i error) {
        Log.e(TAG, "playerFailed", error);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, g trackSelections) {
        Log.d(TAG, "tracks " + trackSelections);
    }
}
