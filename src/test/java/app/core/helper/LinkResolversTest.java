/*
 * Robolectric tests that run the link resolvers against the server VideoHostServer starts and
 * check the links they hand back. run turns the asynchronous listener callback into one string,
 * pumping the main looper until a result arrives, so each test compares a single string.
 */
package app.core.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.function.Consumer;

import videohost.VideoHostServer;

/** Resolvers fetch their pages on the video-host stand-in and hand back the links found there. */
@RunWith(RobolectricTestRunner.class)
public class LinkResolversTest {

    /**
     * Evaluated per test instance; paths under this base, such as "detail/", name the pages the
     * resolvers fetch.
     */
    final String base = VideoHostServer.start();
    final Context context = RuntimeEnvironment.getApplication();

    /** Runs resolver and returns "auto|label=url,label=url" or "failure". */
    static String run(Consumer<LinkFetcher.ResultListener> resolver) throws InterruptedException {
        // A one-element array lets the anonymous listener store a result the method reads
        // afterwards; null means no callback has come yet.
        final String[] out = {null};
        resolver.accept(new LinkFetcher.ResultListener() {
            @Override
            public void onResult(ArrayList<LinkItem> links, boolean auto) {
                // Example: auto true with one link labelled 720p gives "true|720p=<url>,"; every
                // link, the last included, ends with a comma.
                StringBuilder s = new StringBuilder(auto + "|");
                for (LinkItem l : links) s.append(l.getLabel()).append('=').append(l.getUrl()).append(',');
                out[0] = s.toString();
            }

            @Override
            public void onFailure() {
                out[0] = "failure";
            }
        });
        // Up to 200 rounds of 50 ms, about ten seconds, draining the main looper each time so
        // callbacks posted there run; on timeout null is returned and the assertion fails.
        for (int i = 0; i < 200 && out[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return out[0];
    }

    @Test
    public void tokenResolverSendsTheFilmsTokenThatItsHostAsksFor() throws Exception {
        String d = base + "detail/";
        // Expects the auto flag true and both links, 720p before 360p.
        assertEquals("true|720p=" + d + "film-720.mp4,360p=" + d + "film-360.mp4,",
                run(l -> TokenResolver.resolve(context, d + "token.json", "tok", l)));
    }

    @Test
    public void collectorTakesPageMediaOrTheLinkItself() {
        ArrayList<LinkItem> found = new ArrayList<>();
        // collect appends to found in call order: the page yields its 360p file, then the direct
        // media link is added as it is.
        LinkCollector.collect(base + "detail/unknown.html", "Normal", found);
        LinkCollector.collect(base + "detail/film-720.mp4", "Normal", found);
        assertEquals(2, found.size());
        assertEquals(base + "detail/film-360.mp4", found.get(0).getUrl());
        assertEquals(base + "detail/film-720.mp4", found.get(1).getUrl());
        assertTrue(found.get(0).getLabel().equals("Normal"));
    }
}
