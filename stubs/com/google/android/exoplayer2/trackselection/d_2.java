// Stand-in for ExoPlayer (com.google.android.exoplayer2.trackselection.d_2): the track selector that
// maps tracks to renderers. g() hands back what the player last reported (d_2.a_2), or null while
// no media has been loaded.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroupArray;

public abstract class d_2 {

    private volatile a_2 mappedTrackInfo;

    /** The tracks per renderer, or null before the player has loaded its media. */
    public final a_2 g() {
        return mappedTrackInfo;
    }

    /** Called by the player once it has loaded its media. */
    public final void onTracksKnown(a_2 info) {
        mappedTrackInfo = info;
    }

    /** The tracks of each renderer. Track types: 1 audio, 2 video, 3 text. */
    public static final class a_2 {

        /** Support levels: no tracks of the type, or tracks the player handles. */
        private static final int NO_TRACKS = 0;
        private static final int HANDLED = 3;

        private final int[] rendererTypes;
        private final TrackGroupArray[] rendererTrackGroups;

        public a_2(int[] rendererTypes, TrackGroupArray[] rendererTrackGroups) {
            this.rendererTypes = rendererTypes.clone();
            this.rendererTrackGroups = rendererTrackGroups.clone();
        }

        /** The track type of renderer {@code rendererIndex}. */
        public int e(int rendererIndex) {
            return rendererTypes[rendererIndex];
        }

        /**
         * The support level of the tracks of a type: 0 when there are none, else 3 (the stand-in
         * decodes nothing, so it turns no fetched track away).
         */
        public int h(int trackType) {
            return i(trackType) == 0 ? NO_TRACKS : HANDLED;
        }

        /** The number of track groups of a type, over all renderers. */
        public int i(int trackType) {
            int count = 0;
            for (int index = 0; index < rendererTypes.length; index++) {
                if (rendererTypes[index] == trackType) {
                    count += rendererTrackGroups[index].length();
                }
            }
            return count;
        }

        /** The track groups of renderer {@code rendererIndex}. */
        public TrackGroupArray trackGroups(int rendererIndex) {
            return rendererTrackGroups[rendererIndex];
        }
    }
}
