package app.core.helper;

import android.content.Context;

import java.util.regex.Pattern;

/**
 * Token hosts are asked with the film's token (Authorization: Bearer auth, the detail reply's "auth")
 * and answer a JSON list of {"file", "label"} qualities; the user picks one.
 */
public class TokenResolver {
    static final Pattern LINK = Pattern.compile("\"file\"\\s*:\\s*\"([^\"]+)\"\\s*,\\s*\"label\"\\s*:\\s*\"([^\"]*)\"");

    public static void resolve(Context context, String link, String auth, LinkFetcher.ResultListener listener) {
        LinkFetcher.scan(link, "Authorization", "Bearer " + auth, LINK, true, listener);
    }
}
