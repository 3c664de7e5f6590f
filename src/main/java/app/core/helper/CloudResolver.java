package app.core.helper;

import java.util.regex.Pattern;

/**
 * Cloud-drive share pages describe the shared file as JSON; its "downloadUrl" is the file.
 */
public class CloudResolver {
    static final Pattern LINK = Pattern.compile("\"downloadUrl\"\\s*:\\s*\"([^\"]+)\"");

    public static void resolve(String link, LinkFetcher.ResultListener listener) {
        LinkFetcher.scan(link, null, null, LINK, false, listener);
    }
}
