package app.core.helper;

import android.content.Context;

import java.util.regex.Pattern;

/**
 * Host pages set their player up in a script: each {file: "...", label: "..."} entry is one quality;
 * the user picks one.
 */
public class HostResolver {
    static final Pattern LINK = Pattern.compile("file\\s*:\\s*[\"']([^\"']+)[\"']\\s*,\\s*label\\s*:\\s*[\"']([^\"']*)[\"']");

    public static void resolve(Context context, String link, LinkFetcher.ResultListener listener) {
        LinkFetcher.scan(link, null, null, LINK, true, listener);
    }
}
