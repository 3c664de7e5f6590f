package app.core.helper;

import java.util.regex.Pattern;

/**
 * Server pages embed the film in one <video src> element.
 */
public class ServerResolver {
    static final Pattern LINK = Pattern.compile("<video\\s[^>]*?src=\"([^\"]+)\"");

    public static void resolve(String link, LinkFetcher.ResultListener listener) {
        LinkFetcher.scan(link, null, null, LINK, false, listener);
    }
}
