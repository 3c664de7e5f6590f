// Stand-in for ExoPlayer (com.google.android.exoplayer2): the player interface, under the name the
// app calls (y), with its event listener base class y.a_2. Plain: nothing is decoded or drawn.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;

public interface y {

    /**
     * Player event listener with empty defaults. Playback states: 1 idle, 2 buffering, 3 ready, 4 ended.
     */
    abstract class a_2 {

        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        public void onPlayerError(i error) {
        }

        public void onTracksChanged(TrackGroupArray trackGroups,
                                    com.google.android.exoplayer2.trackselection.g trackSelections) {
        }

        public void onPositionDiscontinuity(int reason) {
        }
    }
}
