// Stand-in for ExoPlayer (com.google.android.exoplayer2.upstream.HttpDataSource): the HTTP data source,
// with its factory type (HttpDataSource.Factory) and the request properties a factory sends with
// every request.
package com.google.android.exoplayer2.upstream;

import java.util.LinkedHashMap;
import java.util.Map;

public interface HttpDataSource extends DataSource {

    interface Factory extends DataSource.Factory {
    }

    final class RequestProperties {

        private final Map<String, String> properties = new LinkedHashMap<>();

        RequestProperties() {
        }

        /** Sets a request header sent with every request. */
        public synchronized void set(String name, String value) {
            properties.put(name, value);
        }

        synchronized Map<String, String> snapshot() {
            return new LinkedHashMap<>(properties);
        }
    }
}
