package app.core.helper;

import java.util.regex.Pattern;

/**
 * Mirror pages list the same film on several mirrors (<a class="mirror" href>label</a>); the user
 * picks one.
 */
public class MirrorResolver {
    static final Pattern LINK = Pattern.compile("<a\\s[^>]*?class=\"mirror\"[^>]*?href=\"([^\"]+)\"[^>]*>([^<]*)</a>");

    public static void resolve(String link, LinkFetcher.ResultListener listener) {
        LinkFetcher.scan(link, null, null, LINK, true, listener);
    }
}
