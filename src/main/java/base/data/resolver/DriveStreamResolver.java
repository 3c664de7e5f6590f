package base.data.resolver;

import java.util.regex.Pattern;

/** A drive stream page: its stream map lists the qualities as "label|link,label|link". */
public class DriveStreamResolver {

    private static final Pattern STREAM_MAP = Pattern.compile("stream_map\\s*[:=]\\s*\"([^\"]+)\"");

    public static void resolve(String link, SourceResolver.Callback callback) {
        new SourceResolver().load(link, null,
                (page, url) -> SourceResolver.fromList(SourceResolver.first(page, STREAM_MAP), url), callback);
    }
}
