// Stand-in for ExoPlayer (com.google.android.exoplayer2.source.TrackGroupArray): the track groups a
// renderer (or the whole player) has; here each group is one track, described by its format.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Format;

public final class TrackGroupArray {

    private final Format[] formats;

    public TrackGroupArray(Format... formats) {
        this.formats = formats.clone();
    }

    /** The number of groups. */
    public int length() {
        return formats.length;
    }

    /** The format of group {@code index}. */
    public Format format(int index) {
        return formats[index];
    }
}
