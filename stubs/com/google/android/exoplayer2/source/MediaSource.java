// Stand-in for ExoPlayer (com.google.android.exoplayer2.source.MediaSource): the common type of the
// media sources the app builds (ExtractorMediaSource, HlsMediaSource, SingleSampleMediaSource,
// MergingMediaSource). A source is the list of loads the player makes when it is prepared: a URI,
// the factory that opens it, and for a side-loaded track its format.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.DataSource;

import java.util.List;

public abstract class MediaSource {

    /** One request the player makes when the source is prepared. */
    public static final class Load {
        public final DataSource.Factory factory;
        public final Uri uri;
        /** The format of a side-loaded track (subtitles), or null for the media itself. */
        public final Format format;

        Load(DataSource.Factory factory, Uri uri, Format format) {
            this.factory = factory;
            this.uri = uri;
            this.format = format;
        }
    }

    protected MediaSource() {
    }

    /** Adds this source's loads, in order. */
    public abstract void addLoads(List<Load> loads);
}
