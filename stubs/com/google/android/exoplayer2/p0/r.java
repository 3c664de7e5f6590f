// Stand-in for ExoPlayer (com.google.android.exoplayer2.p0.r): the default data source factory,
// which here hands every request to the HTTP factory it wraps.
package com.google.android.exoplayer2.p0;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;

public class r implements k.a_2 {

    private final k.a_2 baseFactory;

    /** The context and the transfer listener are not needed by the stand-in. */
    public r(Context context, d0 listener, k.a_2 baseFactory) {
        this.baseFactory = baseFactory;
    }

    @Override
    public HttpURLConnection openConnection(Uri uri) throws IOException {
        return baseFactory.openConnection(uri);
    }
}
