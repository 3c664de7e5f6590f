// Stand-in for ExoPlayer (com.google.android.exoplayer2.util.EventLogger): the event logger, a player
// listener that writes the player's events to the log.
package com.google.android.exoplayer2.util;

import android.util.Log;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.Player;

public class EventLogger extends Player.DefaultEventListener {

    private static final String TAG = "EventLogger";

    /** The track selector is not needed by the stand-in. */
    public EventLogger(DefaultTrackSelector trackSelector) {
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Log.d(TAG, "state [" + playWhenReady + ", " + playbackState + "]");
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Log.e(TAG, "playerFailed", error);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        Log.d(TAG, "tracks " + trackSelections);
    }
}
