// Stand-in for ExoPlayer (com.google.android.exoplayer2.source.k0.l): the HLS media source, built
// by its factory l.b_2. The stand-in fetches the playlist URL; it reads no segments.
package com.google.android.exoplayer2.source.k0;

import android.net.Uri;

import com.google.android.exoplayer2.p0.k;
import com.google.android.exoplayer2.source.MediaSource;

import java.util.List;

public final class l extends MediaSource {

    private final MediaSource playlist;

    private l(k.a_2 dataSourceFactory, Uri uri) {
        this.playlist = new com.google.android.exoplayer2.source.u.b_2(dataSourceFactory).a(uri);
    }

    @Override
    public void addLoads(List<Load> loads) {
        playlist.addLoads(loads);
    }

    public static final class b_2 {

        private final k.a_2 dataSourceFactory;

        public b_2(k.a_2 dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public l a(Uri uri) {
            return new l(dataSourceFactory, uri);
        }
    }
}
