package app.core.helper;

import android.content.Context;

import java.util.regex.Pattern;

/**
 * External pages name their film in the <meta property="og:video" content> tag.
 */
public class ExternalResolver {
    static final Pattern LINK = Pattern.compile("<meta\\s[^>]*?property=\"og:video\"[^>]*?content=\"([^\"]+)\"");

    public static void resolve(Context context, String link, LinkFetcher.ResultListener listener) {
        LinkFetcher.scan(link, null, null, LINK, false, listener);
    }
}
