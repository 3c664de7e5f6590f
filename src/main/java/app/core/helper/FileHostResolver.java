package app.core.helper;

import java.util.regex.Pattern;

/**
 * File-host pages offer the file behind one download button (<a class="download" href>).
 */
public class FileHostResolver {
    static final Pattern LINK = Pattern.compile("class=\"download\"[^>]*?href=\"([^\"]+)\"");

    public static void resolve(String link, LinkFetcher.ResultListener listener) {
        LinkFetcher.scan(link, null, null, LINK, false, listener);
    }
}
