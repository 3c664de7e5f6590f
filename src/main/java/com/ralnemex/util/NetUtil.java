package com.ralnemex.util;

import android.content.Context;
import android.util.DisplayMetrics;

import app.core.helper.ConnectionChecker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Network and layout helpers shared by the screens.
 */
public final class NetUtil {

    private static final int TIMEOUT_MS = 15000;

    private NetUtil() {
    }

    /**
     * Fetches url with a plain GET and returns the body. Anything but HTTP 200, or a URL that
     * cannot be opened, ends in an IOException.
     */
    public static String fetch(String url) throws IOException {
        return get(url, false).body;
    }

    /** A fetched page: its text and the Set-Cookie values its host answered with. */
    public static final class Page {
        public final String body;
        public final List<String> cookies;

        Page(String body, List<String> cookies) {
            this.body = body;
            this.cookies = cookies;
        }

        /** The name=value part of every cookie, joined as a Cookie header, or null when there is none. */
        public String cookie() {
            StringBuilder cookie = new StringBuilder();
            for (String c : cookies) {
                if (cookie.length() > 0) cookie.append("; ");
                cookie.append(c.split(";", 2)[0].trim());
            }
            return cookie.length() > 0 ? cookie.toString() : null;
        }
    }

    /**
     * GETs url like {@link #fetch}, sending headers given as name, value pairs (a pair with a null
     * name or value is left out). With textOnly an answer that is not text (a media file) is not
     * read: its body is "".
     */
    public static Page get(String url, boolean textOnly, String... headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            for (int i = 0; i + 1 < headers.length; i += 2) {
                if (headers[i] != null && headers[i + 1] != null) {
                    connection.setRequestProperty(headers[i], headers[i + 1]);
                }
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            List<String> cookies = new ArrayList<>();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if ("Set-Cookie".equalsIgnoreCase(header.getKey())) cookies.addAll(header.getValue());
            }
            String type = connection.getContentType();
            if (textOnly && type != null && !type.startsWith("text/") && !type.contains("json")
                    && !type.contains("javascript") && !type.contains("xml")) {
                return new Page("", cookies);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return new Page(new String(out.toByteArray(), StandardCharsets.UTF_8), cookies);
            }
        } finally {
            connection.disconnect();
        }
    }

    public static boolean isOnline(Context context) {
        return new ConnectionChecker(context).isConnected();
    }

    /**
     * How many columns of columnWidthDp fit across the screen, at least one.
     */
    public static int calculateNoOfColumns(Context context, float columnWidthDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float screenWidthDp = metrics.widthPixels / metrics.density;
        return Math.max(1, (int) (screenWidthDp / columnWidthDp));
    }
}
