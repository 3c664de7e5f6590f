// Stand-in for ExoPlayer (com.google.android.exoplayer2.source.g0): the single-sample media source
// (a side-loaded subtitle file), built by its factory g0.b_2.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.p0.k;

import java.util.List;

public final class g0 extends MediaSource {

    private final k.a_2 dataSourceFactory;
    private final Uri uri;
    private final Format format;

    private g0(k.a_2 dataSourceFactory, Uri uri, Format format) {
        this.dataSourceFactory = dataSourceFactory;
        this.uri = uri;
        this.format = format;
    }

    @Override
    public void addLoads(List<Load> loads) {
        loads.add(new Load(dataSourceFactory, uri, format));
    }

    public static final class b_2 {

        private final k.a_2 dataSourceFactory;

        public b_2(k.a_2 dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        /** The duration is not needed by the stand-in. */
        public g0 a(Uri uri, Format format, long durationUs) {
            return new g0(dataSourceFactory, uri, format);
        }
    }
}
