// Stand-in for ExoPlayer (com.google.android.exoplayer2.Player): the player interface, with its event
// listener base class Player.DefaultEventListener. Plain: nothing is decoded or drawn.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;

public interface Player {

    /**
     * Player event listener with empty defaults. Playback states: 1 idle, 2 buffering, 3 ready, 4 ended.
     */
    abstract class DefaultEventListener {

        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        public void onPlayerError(ExoPlaybackException error) {
        }

        public void onTracksChanged(TrackGroupArray trackGroups,
                                    com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {
        }

        public void onPositionDiscontinuity(int reason) {
        }
    }
}
