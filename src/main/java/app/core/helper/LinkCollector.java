package app.core.helper;

import com.ralnemex.util.NetUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Collects, on the calling thread, the media files a page of an unknown host links to. When the
 * page shows none (or is itself the file, or cannot be had), the link itself is collected.
 */
public class LinkCollector {
    static final Pattern MEDIA = Pattern.compile("(?:href|src)=\"([^\"]+\\.(?:mp4|mkv|webm|avi|m3u8)(?:\\?[^\"]*)?)\"");

    public static void collect(String link, String label, ArrayList<LinkItem> collected) {
        int before = collected.size();
        try {
            NetUtil.Page page = LinkFetcher.load(link, null, null);
            for (LinkItem item : LinkFetcher.extract(link, page, MEDIA)) {
                collected.add(new LinkItem(label, item.getUrl(), item.getCookie()));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (collected.size() == before) {
            collected.add(new LinkItem(label, link, null));
        }
    }
}
