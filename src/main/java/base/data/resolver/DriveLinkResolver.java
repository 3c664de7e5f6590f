package base.data.resolver;

import java.util.regex.Pattern;

/** A drive file page: the download anchor leads to the file itself. */
public class DriveLinkResolver {

    private static final Pattern DOWNLOAD = Pattern.compile("<a[^>]*?\\sid=\"download\"[^>]*?\\shref=\"([^\"]+)\"");

    public static void resolve(String link, SourceResolver.Callback callback) {
        new SourceResolver().load(link, null,
                (page, url) -> SourceResolver.find(page, DOWNLOAD, url), callback);
    }
}
