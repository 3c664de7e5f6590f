package base.data.resolver;

import android.content.Context;

import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A Dropbox shared folder page: its anchors lead to the video files, one per quality, named by it
 * ("480p.mp4"). A shared link shows a preview page (dl=0); dl=1 gives the file itself.
 */
public class DropboxResolver {

    private static final Pattern VIDEO_FILE = Pattern.compile("href=\"([^\"]+\\.(?:mp4|mkv|webm)(?:\\?[^\"]*)?)\"");
    private static final Pattern QUALITY = Pattern.compile("(\\d{3,4}p)[^/]*$");

    public static void resolve(Context context, String link, SourceResolver.Callback callback) {
        new SourceResolver(context).load(link, null, DropboxResolver::files, callback);
    }

    static ArrayList<VideoSource> files(String page, URL pageUrl) throws Exception {
        ArrayList<VideoSource> sources = new ArrayList<>();
        ArrayList<String> seen = new ArrayList<>();
        for (VideoSource file : SourceResolver.find(page, VIDEO_FILE, pageUrl)) {
            String direct = direct(file.getUrl());
            if (!seen.contains(direct)) {
                seen.add(direct);
                Matcher name = QUALITY.matcher(new URL(direct).getPath());
                sources.add(new VideoSource(name.find() ? name.group(1) : "", direct));
            }
        }
        return sources;
    }

    /** The shared link turned into the file's own download link. */
    static String direct(String shared) {
        if (shared.contains("dl=0")) {
            return shared.replace("dl=0", "dl=1");
        }
        return shared.contains("dl=1") ? shared : shared + (shared.contains("?") ? "&" : "?") + "dl=1";
    }
}
