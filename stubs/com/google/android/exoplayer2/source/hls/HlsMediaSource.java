// Stand-in for ExoPlayer (com.google.android.exoplayer2.source.hls.HlsMediaSource): the HLS media
// source, built by its factory HlsMediaSource.Factory. The stand-in fetches the playlist URL; it
// reads no segments.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.source.MediaSource;

import java.util.List;

public final class HlsMediaSource extends MediaSource {

    private final MediaSource playlist;

    private HlsMediaSource(DataSource.Factory dataSourceFactory, Uri uri) {
        this.playlist = new com.google.android.exoplayer2.source.ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
    }

    @Override
    public void addLoads(List<Load> loads) {
        playlist.addLoads(loads);
    }

    public static final class Factory {

        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public HlsMediaSource createMediaSource(Uri uri) {
            return new HlsMediaSource(dataSourceFactory, uri);
        }
    }
}
