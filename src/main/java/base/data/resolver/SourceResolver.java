package base.data.resolver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ralnemex.util.NetUtil;
import com.sysabex.onlinesmuviesfree.uonirinvuvvog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpCookie;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What the link resolvers share: the hosting page is fetched off the main thread, the playable
 * links are picked out of it, and the result reaches the Callback on the main thread.
 */
public class SourceResolver {

    /** How a resolver hands back what it found. */
    public interface Callback {
        /**
         * @param sources   the playable links, each with its quality label
         * @param qualities true when the page offers several qualities, false for a single link
         */
        void onResult(ArrayList<VideoSource> sources, boolean qualities);

        /** The page could not be fetched or holds no playable link. */
        void onFailure();
    }

    /** Picks the playable links out of a fetched page. */
    interface Extractor {
        ArrayList<VideoSource> extract(String page, URL pageUrl) throws Exception;
    }

    /** HTML5 video source tags: src and, when given, label. */
    static final Pattern SOURCE_TAG = Pattern.compile(
            "<source(?=[^>]*\\ssrc=\"([^\"]+)\")(?=(?:[^>]*\\slabel=\"([^\"]*)\")?)[^>]*>");
    /** A JSON array of {"file": ..., "label": ...} set as the player's sources in a script. */
    static final Pattern SOURCES_ARRAY = Pattern.compile("sources\\s*[:=]\\s*(\\[.*?\\])", Pattern.DOTALL);

    private static final ExecutorService WORKER = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "resolver");
        t.setDaemon(true);
        return t;
    });

    private final Handler mainHandler;

    public SourceResolver(Context context) {
        mainHandler = new Handler(context.getMainLooper());
    }

    SourceResolver() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /** Fetches the page (sending the cookie when there is one), extracts the links and reports them. */
    void load(String link, String cookie, Extractor extractor, Callback callback) {
        WORKER.execute(() -> {
            ArrayList<VideoSource> found = null;
            ArrayList<HttpCookie> set = new ArrayList<>();
            try {
                URL url = new URL(link);
                found = extractor.extract(fetch(url, cookie, set), url);
            } catch (Exception e) {
                Log.w("resolver", "cannot resolve " + link + ": " + e);
            }
            ArrayList<VideoSource> result = found;
            mainHandler.post(() -> {
                // the host's cookies go with the player's media requests
                if (result != null && uonirinvuvvog.cookies != null) {
                    uonirinvuvvog.cookies.addAll(set);
                }
                deliver(result, callback);
            });
        });
    }

    /** Empty or missing: onFailure; otherwise onResult, with several links offered as qualities. */
    public static void deliver(ArrayList<VideoSource> sources, Callback callback) {
        if (sources == null || sources.isEmpty()) {
            callback.onFailure();
        } else {
            callback.onResult(sources, sources.size() > 1);
        }
    }

    /** The body of a page answered with 200 (its Set-Cookie cookies go into set); any other answer is an IOException. */
    static String fetch(URL url, String cookie, List<HttpCookie> set) throws IOException {
        NetUtil.Page page = NetUtil.get(url.toString(), false, "User-Agent", uonirinvuvvog.firefoxUserAgent, "Cookie", cookie);
        for (String value : page.cookies) {
            set.addAll(HttpCookie.parse(value));
        }
        return page.body;
    }

    /** Every match of the pattern: group 1 the link (relative to the page), group 2 (if any) its label. */
    static ArrayList<VideoSource> find(String page, Pattern pattern, URL pageUrl) throws IOException {
        ArrayList<VideoSource> sources = new ArrayList<>();
        Matcher m = pattern.matcher(page);
        while (m.find()) {
            String label = m.groupCount() > 1 && m.group(2) != null ? m.group(2) : "";
            sources.add(new VideoSource(label, absolute(pageUrl, m.group(1))));
        }
        return sources;
    }

    /** The first group 1 of the pattern in the page, or null. */
    static String first(String page, Pattern pattern) {
        Matcher m = pattern.matcher(page);
        return m.find() ? m.group(1) : null;
    }

    /** A list "label|link,label|link". */
    public static ArrayList<VideoSource> fromList(String list, URL pageUrl) throws IOException {
        ArrayList<VideoSource> sources = new ArrayList<>();
        for (String entry : list.trim().split(",")) {
            String[] parts = entry.trim().split(Pattern.quote("|"), 2);
            if (parts.length == 2) {
                sources.add(new VideoSource(parts[0].trim(), absolute(pageUrl, parts[1].trim())));
            }
        }
        return sources;
    }

    /** A JSON array of {"file": link, "label": quality}. */
    static ArrayList<VideoSource> fromJson(String array, URL pageUrl) throws Exception {
        ArrayList<VideoSource> sources = new ArrayList<>();
        JSONArray items = new JSONArray(array);
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            sources.add(new VideoSource(item.optString("label", ""), absolute(pageUrl, item.getString("file"))));
        }
        return sources;
    }

    /** A link as written in a page (absolute, protocol-relative or relative, &amp; escaped) made absolute. */
    public static String absolute(URL pageUrl, String link) throws IOException {
        return new URL(pageUrl, link.replace("&amp;", "&").replace("\\/", "/")).toString();
    }
}
