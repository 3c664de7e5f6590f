package base.data.resolver;

import android.content.Context;

/** A KingFastx page: its player script sets "sources" to a JSON array of files and labels. */
public class KingFastxResolver {

    public void resolve(Context context, String link, SourceResolver.Callback callback) {
        new SourceResolver(context).load(link, null,
                (page, url) -> SourceResolver.fromJson(SourceResolver.first(page, SourceResolver.SOURCES_ARRAY), url),
                callback);
    }
}
