// Stand-in for ExoPlayer (com.google.android.exoplayer2.upstream.DataSource): the data source, whose
// factory (DataSource.Factory) opens the connection a media source reads from.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;

public interface DataSource {

    interface Factory {

        /**
         * Opens a GET request for the URI, with the factory's user agent and request properties,
         * following redirects as the factory allows; the response code is already read.
         */
        HttpURLConnection openConnection(Uri uri) throws IOException;
    }
}
