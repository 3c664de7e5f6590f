package app.core.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralnemex.util.NetUtil;
import com.sysabex.onlinesmuviesfree.uonirinvuvvog;

import base.data.resolver.SourceResolver;
import base.data.resolver.VideoSource;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fetches host pages and pulls links out of them. The resolvers share {@link #scan}: each one only
 * says which pattern finds its links on the page and whether the user picks among them.
 */
public class LinkFetcher {

    /**
     * Resolver results. auto=true hands a list to pick from (null when nothing was found);
     * auto=false hands a list whose first link is used.
     */
    public interface ResultListener {
        void onResult(ArrayList<LinkItem> links, boolean auto);

        void onFailure();
    }

    public LinkFetcher() {
    }

    public LinkFetcher(Context context) {
    }

    /**
     * The player's drive links: the page of link answers the qualities as "label|link,label|link"
     * (see {@link #fetch}); they reach callback on the main thread, several of them as qualities to
     * pick from, or onFailure. action is what the links are for ("play").
     */
    public static void resolve(final String link, final String action,
                               final SourceResolver.Callback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            ArrayList<VideoSource> found = null;
            String list = new LinkFetcher().fetch(link, action);
            try {
                found = list == null ? null : SourceResolver.fromList(list, new URL(link));
            } catch (IOException e) {
                e.printStackTrace();
            }
            final ArrayList<VideoSource> result = found;
            main.post(() -> SourceResolver.deliver(result, callback));
        }, "LinkFetcher").start();
    }

    /**
     * The text that url answers ("label|link,label|link" for the player's links), or null when it
     * cannot be had. action is what the links are for ("play"); the answer has the same form for each.
     */
    public String fetch(String url, String action) {
        try {
            return load(url, null, null).body;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * GETs url with the player's user agent, sending the extra header (name, value) when one is
     * given. Non-200 answers throw; only text answers are read (a media file gives an empty page).
     */
    static NetUtil.Page load(String url, String header, String value) throws IOException {
        return NetUtil.get(url, true, "User-Agent", uonirinvuvvog.firefoxUserAgent, header, value);
    }

    /**
     * Every match of pattern on the page as a link: group 1 is the URL (made absolute against the
     * page URL), group 2, when the pattern has it and it matched, the label; otherwise the label is
     * the URL's file name. Each link carries the page's cookie.
     */
    static ArrayList<LinkItem> extract(String pageUrl, NetUtil.Page page, Pattern pattern) throws IOException {
        ArrayList<LinkItem> found = new ArrayList<>();
        Matcher m = pattern.matcher(page.body);
        while (m.find()) {
            String url = SourceResolver.absolute(new URL(pageUrl), m.group(1));
            String label = m.groupCount() > 1 && m.group(2) != null ? m.group(2).trim() : fileName(url);
            found.add(new LinkItem(label, url, page.cookie()));
        }
        return found;
    }

    static String fileName(String url) {
        String path = url.split("[?#]", 2)[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Fetches link off the main thread (sending header/value when given), extracts the links that
     * pattern finds and reports on the main thread: onResult(links, auto) when there is at least
     * one, onFailure when the page cannot be had or shows none.
     */
    static void scan(final String link, final String header, final String value, final Pattern pattern,
                     final boolean auto, final ResultListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            ArrayList<LinkItem> links = null;
            try {
                links = extract(link, load(link, header, value), pattern);
            } catch (IOException e) {
                e.printStackTrace();
            }
            final ArrayList<LinkItem> result = links;
            main.post(() -> {
                if (result == null || result.isEmpty()) listener.onFailure();
                else listener.onResult(result, auto);
            });
        }, "LinkFetcher").start();
    }
}
