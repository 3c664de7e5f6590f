// Stand-in for ExoPlayer (com.google.android.exoplayer2.upstream.DefaultDataSourceFactory): the default
// data source factory, which here hands every request to the HTTP factory it wraps.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;

public class DefaultDataSourceFactory implements DataSource.Factory {

    private final DataSource.Factory baseFactory;

    /** The context and the transfer listener are not needed by the stand-in. */
    public DefaultDataSourceFactory(Context context, TransferListener listener, DataSource.Factory baseFactory) {
        this.baseFactory = baseFactory;
    }

    @Override
    public HttpURLConnection openConnection(Uri uri) throws IOException {
        return baseFactory.openConnection(uri);
    }
}
