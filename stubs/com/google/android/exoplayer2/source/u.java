// Stand-in for ExoPlayer (com.google.android.exoplayer2.source.u): the media source for a single
// progressive file, built by its factory u.b_2.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.p0.k;

import java.util.List;

public final class u extends MediaSource {

    private final k.a_2 dataSourceFactory;
    private final Uri uri;

    private u(k.a_2 dataSourceFactory, Uri uri) {
        this.dataSourceFactory = dataSourceFactory;
        this.uri = uri;
    }

    @Override
    public void addLoads(List<Load> loads) {
        loads.add(new Load(dataSourceFactory, uri, null));
    }

    public static final class b_2 {

        private final k.a_2 dataSourceFactory;

        public b_2(k.a_2 dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public u a(Uri uri) {
            return new u(dataSourceFactory, uri);
        }
    }
}
