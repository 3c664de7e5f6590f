// Stand-in for ExoPlayer (com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory): the
// default HTTP data source factory. It opens plain HttpURLConnection GET requests with the given user
// agent, request properties and timeouts, and follows redirects (across http/https only when allowed).
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

/**
 * Unlike ExoPlayer's factory, which only creates DefaultHttpDataSource objects, this stub opens
 * the HttpURLConnection itself and follows redirects by hand.
 */
public class DefaultHttpDataSourceFactory implements HttpDataSource.Factory {

    private static final int MAX_REDIRECTS = 20;

    private final String userAgent;
    private final int connectTimeoutMillis;
    private final int readTimeoutMillis;
    private final boolean allowCrossProtocolRedirects;
    private final HttpDataSource.RequestProperties requestProperties = new HttpDataSource.RequestProperties();

    public DefaultHttpDataSourceFactory(String userAgent, TransferListener listener) {
        this(userAgent, listener, 8000, 8000, false);
    }

    /** The transfer listener is not needed by the stand-in. */
    public DefaultHttpDataSourceFactory(String userAgent, TransferListener listener, int connectTimeoutMillis, int readTimeoutMillis,
             boolean allowCrossProtocolRedirects) {
        this.userAgent = userAgent;
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
        this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
    }

    /** The request properties sent with every request of this factory. */
    public HttpDataSource.RequestProperties getDefaultRequestProperties() {
        return requestProperties;
    }

    @Override
    public HttpURLConnection openConnection(Uri uri) throws IOException {
        URL url = new URL(uri.toString());
        for (int redirects = 0; ; redirects++) {
            URLConnection opened = url.openConnection();
            if (!(opened instanceof HttpURLConnection)) {
                throw new IOException("Unsupported scheme: " + uri);
            }
            HttpURLConnection connection = (HttpURLConnection) opened;
            connection.setConnectTimeout(connectTimeoutMillis);
            connection.setReadTimeout(readTimeoutMillis);
            connection.setInstanceFollowRedirects(false);
            if (userAgent != null) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            for (Map.Entry<String, String> property : requestProperties.snapshot().entrySet()) {
                connection.setRequestProperty(property.getKey(), property.getValue());
            }
            int code = connection.getResponseCode();
            String location = connection.getHeaderField("Location");
            boolean redirect = code == 300 || code == 301 || code == 302 || code == 303
                    || code == 307 || code == 308;
            // ExoPlayer throws a ProtocolException for a redirect without Location and a
            // NoRouteToHostException after too many redirects; this stub returns the redirect
            // response instead.
            if (!redirect || location == null || redirects >= MAX_REDIRECTS) {
                return connection;
            }
            URL next = new URL(url, location);
            // ExoPlayer throws a ProtocolException on a disallowed cross-protocol redirect; this
            // stub returns the redirect response.
            if (!allowCrossProtocolRedirects && !next.getProtocol().equals(url.getProtocol())) {
                return connection;
            }
            connection.disconnect();
            url = next;
        }
    }
}
