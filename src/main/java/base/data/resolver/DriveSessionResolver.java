package base.data.resolver;

import android.content.Context;

/**
 * A drive page that lists its qualities only to a signed-in session: it is asked with the
 * session token as cookie and answers source tags with their labels.
 */
public class DriveSessionResolver {

    public static void resolve(Context context, String link, String sessionToken, SourceResolver.Callback callback) {
        String cookie = sessionToken == null || sessionToken.isEmpty() ? null : "session=" + sessionToken;
        new SourceResolver(context).load(link, cookie,
                (page, url) -> SourceResolver.find(page, SourceResolver.SOURCE_TAG, url), callback);
    }
}
