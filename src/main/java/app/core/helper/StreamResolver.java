package app.core.helper;

import java.util.regex.Pattern;

/**
 * Stream pages play the film in an HTML5 player: every <source src label> is one quality, and the
 * user picks one.
 */
public class StreamResolver {
    static final Pattern LINK = Pattern.compile("<source\\s[^>]*?src=\"([^\"]+)\"(?:[^>]*?label=\"([^\"]*)\")?");

    public static void resolve(String link, LinkFetcher.ResultListener listener) {
        LinkFetcher.scan(link, null, null, LINK, true, listener);
    }
}
