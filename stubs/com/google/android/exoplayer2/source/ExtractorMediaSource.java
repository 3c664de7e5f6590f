// Stand-in for ExoPlayer (com.google.android.exoplayer2.source.ExtractorMediaSource): the media source
// for a single progressive file, built by its factory ExtractorMediaSource.Factory.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

import java.util.List;

/**
 * The whole file is only fetched, with no format given, so the player takes its MIME type from the
 * response.
 */
public final class ExtractorMediaSource extends MediaSource {

    private final DataSource.Factory dataSourceFactory;
    private final Uri uri;

    private ExtractorMediaSource(DataSource.Factory dataSourceFactory, Uri uri) {
        this.dataSourceFactory = dataSourceFactory;
        this.uri = uri;
    }

    @Override
    public void addLoads(List<Load> loads) {
        loads.add(new Load(dataSourceFactory, uri, null));
    }

    public static final class Factory {

        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(dataSourceFactory, uri);
        }
    }
}
