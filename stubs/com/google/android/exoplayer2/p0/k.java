// Stand-in for ExoPlayer (com.google.android.exoplayer2.p0.k): the data source, whose factory
// (k.a_2) opens the connection a media source reads from.
package com.google.android.exoplayer2.p0;

import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;

public interface k {

    interface a_2 {

        /**
         * Opens a GET request for the URI, with the factory's user agent and request properties,
         * following redirects as the factory allows; the response code is already read.
         */
        HttpURLConnection openConnection(Uri uri) throws IOException;
    }
}
