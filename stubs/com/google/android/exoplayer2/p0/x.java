// Stand-in for ExoPlayer (com.google.android.exoplayer2.p0.x): the HTTP data source, with its
// factory type (x.b_2) and the request properties a factory sends with every request.
package com.google.android.exoplayer2.p0;

import java.util.LinkedHashMap;
import java.util.Map;

public interface x extends k {

    interface b_2 extends k.a_2 {
    }

    final class RequestProperties {

        private final Map<String, String> properties = new LinkedHashMap<>();

        RequestProperties() {
        }

        /** Sets a request header sent with every request. */
        public synchronized void b(String name, String value) {
            properties.put(name, value);
        }

        synchronized Map<String, String> snapshot() {
            return new LinkedHashMap<>(properties);
        }
    }
}
