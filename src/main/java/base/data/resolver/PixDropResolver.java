package base.data.resolver;

import java.util.regex.Pattern;

/** A PixDrop page: one video element with the link in its src attribute. */
public class PixDropResolver {

    private static final Pattern VIDEO_SRC = Pattern.compile("<video[^>]*?\\ssrc=\"([^\"]+)\"");

    public static void resolve(String link, SourceResolver.Callback callback) {
        new SourceResolver().load(link, null,
                (page, url) -> SourceResolver.find(page, VIDEO_SRC, url), callback);
    }
}
