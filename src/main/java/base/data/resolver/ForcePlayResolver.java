package base.data.resolver;

/** A ForcePlay page: an HTML5 video element whose source tags hold the qualities and their labels. */
public class ForcePlayResolver {

    public static void resolve(String link, SourceResolver.Callback callback) {
        new SourceResolver().load(link, null,
                (page, url) -> SourceResolver.find(page, SourceResolver.SOURCE_TAG, url), callback);
    }
}
