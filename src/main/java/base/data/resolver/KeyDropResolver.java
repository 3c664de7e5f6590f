package base.data.resolver;

import android.content.Context;

import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * A KeyDrop page holds a key and the address of the host's source service (data-key, data-api);
 * the service, asked with the key, answers the JSON array of files and labels.
 */
public class KeyDropResolver {

    private static final Pattern KEY = Pattern.compile("data-key=\"([^\"]+)\"");
    private static final Pattern API = Pattern.compile("data-api=\"([^\"]+)\"");

    public static void resolve(Context context, String link, SourceResolver.Callback callback) {
        new SourceResolver(context).load(link, null, (page, url) -> {
            URL api = new URL(SourceResolver.absolute(url, SourceResolver.first(page, API) + SourceResolver.first(page, KEY)));
            return SourceResolver.fromJson(SourceResolver.fetch(api, null, new ArrayList<>()).trim(), api);
        }, callback);
    }
}
