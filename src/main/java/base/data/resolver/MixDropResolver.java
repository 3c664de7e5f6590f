package base.data.resolver;

import java.util.regex.Pattern;

/** A MixDrop page: its player script sets the media link (often protocol-relative) in a variable. */
public class MixDropResolver {

    private static final Pattern SCRIPT_LINK = Pattern.compile(
            "(?:file|src|url)\\s*[:=]\\s*[\"']([^\"']+\\.(?:mp4|m3u8|mkv|webm)(?:\\?[^\"']*)?)[\"']");

    public static void resolve(String link, SourceResolver.Callback callback) {
        new SourceResolver().load(link, null,
                (page, url) -> SourceResolver.find(page, SCRIPT_LINK, url), callback);
    }
}
