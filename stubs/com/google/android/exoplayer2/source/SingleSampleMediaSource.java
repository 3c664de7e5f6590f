// Stand-in for ExoPlayer (com.google.android.exoplayer2.source.SingleSampleMediaSource): the
// single-sample media source (a side-loaded subtitle file), built by its factory
// SingleSampleMediaSource.Factory.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.DataSource;

import java.util.List;

/**
 * The subtitle file is only fetched, not parsed; the given format is what the player reports as
 * the text track.
 */
public final class SingleSampleMediaSource extends MediaSource {

    private final DataSource.Factory dataSourceFactory;
    private final Uri uri;
    private final Format format;

    private SingleSampleMediaSource(DataSource.Factory dataSourceFactory, Uri uri, Format format) {
        this.dataSourceFactory = dataSourceFactory;
        this.uri = uri;
        this.format = format;
    }

    @Override
    public void addLoads(List<Load> loads) {
        loads.add(new Load(dataSourceFactory, uri, format));
    }

    public static final class Factory {

        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        /** The duration is not needed by the stand-in. */
        public SingleSampleMediaSource createMediaSource(Uri uri, Format format, long durationUs) {
            return new SingleSampleMediaSource(dataSourceFactory, uri, format);
        }
    }
}
