// Stand-in for ExoPlayer (com.google.android.exoplayer2.trackselection.MappingTrackSelector): the track
// selector that maps tracks to renderers. getCurrentMappedTrackInfo() hands back what the player
// last reported (MappingTrackSelector.MappedTrackInfo), or null while no media has been loaded.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroupArray;

public abstract class MappingTrackSelector {

    private volatile MappedTrackInfo mappedTrackInfo;

    /** The tracks per renderer, or null before the player has loaded its media. */
    public final MappedTrackInfo getCurrentMappedTrackInfo() {
        return mappedTrackInfo;
    }

    /** Called by the player once it has loaded its media. */
    public final void onTracksKnown(MappedTrackInfo info) {
        mappedTrackInfo = info;
    }

    /** The tracks of each renderer. Track types: 1 audio, 2 video, 3 text. */
    public static final class MappedTrackInfo {

        /** Support levels: no tracks of the type, or tracks the player handles. */
        private static final int NO_TRACKS = 0;
        private static final int HANDLED = 3;

        private final int[] rendererTypes;
        private final TrackGroupArray[] rendererTrackGroups;

        public MappedTrackInfo(int[] rendererTypes, TrackGroupArray[] rendererTrackGroups) {
            this.rendererTypes = rendererTypes.clone();
            this.rendererTrackGroups = rendererTrackGroups.clone();
        }

        /** The track type of renderer {@code rendererIndex}. */
        public int getRendererType(int rendererIndex) {
            return rendererTypes[rendererIndex];
        }

        /**
         * The support level of the tracks of a type: 0 when there are none, else 3 (the stand-in
         * decodes nothing, so it turns no fetched track away).
         */
        public int getTypeSupport(int trackType) {
            int count = 0;
            for (int index = 0; index < rendererTypes.length; index++) {
                if (rendererTypes[index] == trackType) {
                    count += rendererTrackGroups[index].length();
                }
            }
            return count == 0 ? NO_TRACKS : HANDLED;
        }

        /** The support level of the tracks of a type, under its older name. */
        public int getTrackTypeRendererSupport(int trackType) {
            return getTypeSupport(trackType);
        }

        /** The track groups of renderer {@code rendererIndex}. */
        public TrackGroupArray getTrackGroups(int rendererIndex) {
            return rendererTrackGroups[rendererIndex];
        }
    }
}
