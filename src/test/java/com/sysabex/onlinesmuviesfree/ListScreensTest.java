/*
 * Tests for MovieListActivity, ItemListActivity and SearchActivity with the AsyncTask executor
 * left to run in the background, except where a test replaces it. Plain ids produce requests that
 * fail, so each screen reaches its failure branch. Paging tests instead pass a local HttpServer's
 * address as the id, and backend() answers with JSON pages of twelve films. Because results arrive
 * from other threads, await polls the main looper and sleeps in 25 ms steps, up to 200 times,
 * until a condition holds. Dialog assertions use the latest shown dialog, which reset clears
 * before each test.
 */
package com.sysabex.onlinesmuviesfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import core.data.model.MovieItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The list screens: MovieListActivity, ItemListActivity and SearchActivity. Their
 * requests are built from hidden (empty) pieces, so each ends in the screen's own failure branch.
 */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    /**
     * The application used to build intents and read the expected strings.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // Clears the shadow's record of shown dialogs, so getLatestDialog() sees only this test's
        // dialogs.
        ShadowDialog.reset();
    }

    @Test
    public void categoryListRequestEndsInRetryDialogWhoseOkRestartsIt() throws Exception {
        MovieListActivity list = startMovieList("7", "Action");
        // The package-name check fails here (finishAffinity), and onCreate goes on as written.
        assertTrue(list.isFinishing());
        // The title comes from the title extra.
        assertEquals("Action", list.getTitle().toString());

        // The failed request shows the no_internet_text dialog and the not-found view.
        Dialog dialog = awaitDialog();
        assertEquals(app.getString(R.string.no_internet_text), text(dialog, R.id.title));
        assertEquals(View.VISIBLE, list.findViewById(R.id.lyt_not_found).getVisibility());

        // OK closes the dialog and starts the same screen again with the same which extra, "7".
        dialog.findViewById(R.id.bt_close).performClick();
        assertFalse(dialog.isShowing());
        Intent again = shadowOf(list).getNextStartedActivity();
        assertEquals(MovieListActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("7", again.getStringExtra("which"));
    }

    @Test
    public void categoryListLeftBeforeItsRequestFailsShowsNoDialog() throws Exception {
        // The paused executor holds the background task until runAll(), so the activity is
        // destroyed before its request finishes.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        Intent intent = new Intent(app, MovieListActivity.class).putExtra("which", "7").putExtra("title", "Action");
        MovieListActivity list = Robolectric.buildActivity(MovieListActivity.class, intent).setup().pause().stop().destroy().get();
        // The request then fails after destroy. The not-found view is still shown, but no dialog
        // is opened.
        background.runAll();
        idle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.lyt_not_found).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void categoryListShowsTheNextPageAndPagesOnAfterAFailedOne() throws Exception {
        // With pages 2, the first request (no &p) and &p=1 get twelve films each, and &p=2 gets
        // none.
        HttpServer server = backend(new CopyOnWriteArrayList<>(), 2);
        // The hidden pieces are empty, so the request starts with the category id.
        MovieListActivity list = startMovieList(local(server) + "?c=7", "Action");
        RecyclerView grid = list.recyclerView;
        // 12 films after the first page; scrolling to item 11 reaches the end and loads the next
        // page, giving 24.
        await(() -> list.mListItem.size() == 12);
        grid.scrollToPosition(11);
        await(() -> list.mListItem.size() == 24);
        idle();
        // Stopping the server makes the next page request fail instead of returning an empty page.
        server.stop(0);
        grid.scrollBy(0, 100000);
        idle();
        // The grid ends at item 23, the last of the 24 films.
        assertEquals(23, ((LinearLayoutManager) grid.getLayoutManager()).findLastVisibleItemPosition());

        // That scroll reached the end again, and the next page fails.
        awaitDialog().dismiss();
        // After the failure dialog, the page loader is hidden again.
        assertEquals(View.GONE, list.findViewById(R.id.linearLayoutLoader).getVisibility());
        ShadowDialog.reset();
        // Scrolling away and back to the end asks for the same page again, and its failure shows a
        // new dialog.
        grid.scrollBy(0, -300);
        grid.scrollBy(0, 300);
        awaitDialog();
    }

    @Test
    public void fabMenuOpensSortOptionsAndASortRunsItsRequest() throws Exception {
        MovieListActivity list = startMovieList("7", "Action");
        awaitDialog().dismiss();
        ShadowDialog.reset();

        // The add button opens the rate, view and year options together with the backdrop.
        list.findViewById(R.id.fab_add).performClick();
        idle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.lyt_rate).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.lyt_view).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.lyt_year).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.back_drop).getVisibility());

        // A sort closes the menu and sends its own request, which fails the same way.
        list.findViewById(R.id.fab_year).performClick();
        idle();
        assertEquals(View.GONE, list.findViewById(R.id.back_drop).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.lyt_rate).getVisibility());
        assertEquals(app.getString(R.string.no_internet_text), text(awaitDialog(), R.id.title));
    }

    @Test
    public void shortTitleHidesYearSort() throws Exception {
        // With which "3" and title "War", the menu shows the rate option but keeps the year option
        // hidden.
        MovieListActivity list = startMovieList("3", "War");
        list.findViewById(R.id.fab_add).performClick();
        idle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.lyt_rate).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.lyt_year).getVisibility());
    }

    @Test
    public void relatedModeShowsDetailPagesRelatedFilmsWithoutRequestOrMenu() throws Exception {
        ArrayList<MovieItem> related = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            related.add(film(String.valueOf(i), "Film " + i));
        }
        // mListItemRelated is static; with this which value the screen lists it directly.
        MovieDetailActivity.mListItemRelated = related;
        MovieListActivity list = startMovieList("09090909", "Similar");

        RecyclerView grid = list.findViewById(R.id.recyclerViewList);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, list.findViewById(R.id.lyt_fab).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.lyt_not_found).getVisibility());
        // No request is made here, so after the wait and idle no failure dialog appears.
        Thread.sleep(200);
        idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void itemListRequestEndsInNotFoundView() throws Exception {
        Intent intent = new Intent(app, ItemListActivity.class).putExtra("Id", "5").putExtra("name", "Drama");
        // ItemListActivity reads the Id and name extras; its failed request ends with the
        // not-found view and its progress dialog closed.
        ItemListActivity list = Robolectric.buildActivity(ItemListActivity.class, intent).setup().get();
        assertTrue(list.isFinishing());
        assertEquals("Drama", list.getTitle().toString());

        View notFound = list.findViewById(R.id.lyt_not_found);
        await(() -> notFound.getVisibility() == View.VISIBLE);
        assertFalse(list.barprog.isShowing());
    }

    @Test
    public void itemListAsksForTheNextPageOnEachScrollToTheEnd() throws Exception {
        // Each query the backend receives is recorded here, in order.
        List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer server = backend(asked, 2);
        try {
            // The hidden pieces are empty, so the request starts with the category Id.
            Intent intent = new Intent(app, ItemListActivity.class).putExtra("Id", local(server) + "?c=5").putExtra("name", "Drama");
            ItemListActivity list = Robolectric.buildActivity(ItemListActivity.class, intent).setup().get();
            await(() -> list.mListItem.size() == 12);
            list.recyclerView.scrollToPosition(11);
            await(() -> list.mListItem.size() == 24);
            list.recyclerView.scrollToPosition(23);
            await(() -> asked.size() == 3);
            // The third request asks for page 2. The 24 distinct ids (0 to 23) show that pages 0
            // and 1 were each added once.
            assertTrue(asked.get(2).contains("&p=2"));
            assertEquals(24, list.mListItem.stream().map(MovieItem::getId).distinct().count());
        } finally {
            // Stopped in finally, so a failed assertion does not leave the port open.
            server.stop(0);
        }
    }

    @Test
    public void searchRequestEndsInNotFoundView() throws Exception {
        SearchActivity search = startSearch("star wars");
        assertTrue(search.isFinishing());
        // Spaces in the query are replaced with '*' before the search, e.g. "star wars" becomes
        // "star*wars".
        assertEquals("star*wars", search.Search);

        View notFound = search.findViewById(R.id.lyt_not_found);
        await(() -> notFound.getVisibility() == View.VISIBLE);
        assertFalse(search.barprog.isShowing());
    }

    @Test
    public void offlineSearchShowsDialogWhoseOkOpensTheSearchAgain() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network puts SearchActivity in its offline branch. The dialog's OK starts
        // the search again with the same query.
        shadowOf(manager).setActiveNetworkInfo(null);
        SearchActivity search = startSearch("matrix");

        Dialog dialog = awaitDialog();
        assertEquals(app.getString(R.string.unable_connect_server), text(dialog, R.id.title));
        dialog.findViewById(R.id.bt_close).performClick();
        assertFalse(dialog.isShowing());
        Intent again = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("matrix", again.getStringExtra("ibalpunsamo"));
    }

    @Test
    public void newQueryFromSearchBoxOpensNewSearch() throws Exception {
        SearchActivity search = startSearch("matrix");
        Toolbar toolbar = search.findViewById(R.id.toolbar);
        idle();
        SearchView box = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();

        // A submitted query starts a new SearchActivity instead of searching in place.
        box.setQuery("blade runner", true);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("blade runner", next.getStringExtra("ibalpunsamo"));
    }

    private MovieListActivity startMovieList(String which, String title) {
        // The image extra is passed empty.
        Intent intent = new Intent(app, MovieListActivity.class)
                .putExtra("which", which).putExtra("title", title).putExtra("image", "");
        return Robolectric.buildActivity(MovieListActivity.class, intent).setup().get();
    }

    private SearchActivity startSearch(String query) {
        Intent intent = new Intent(app, SearchActivity.class).putExtra("ibalpunsamo", query);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /**
     * Builds a MovieItem with an id, a title and an empty thumbnail for the related list.
     */
    static MovieItem film(String id, String title) {
        MovieItem item = new MovieItem();
        item.setId(id);
        item.setTitle(title);
        item.setThumbnail("");
        return item;
    }

    /** A local list backend: twelve films for each page below pages ("&p=N", none: 0), then none. */
    static HttpServer backend(List<String> asked, int pages) throws IOException {
        // Port 0 lets the system choose a free port on the loopback address; local() reads it
        // back.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            asked.add(query);
            // The page number comes from the first "&p=N" in the raw query; a query without one
            // counts as page 0.
            Matcher p = Pattern.compile("&p=(\\d+)").matcher(query);
            int page = p.find() ? Integer.parseInt(p.group(1)) : 0;
            JSONArray films = new JSONArray();
            // The page < pages test stops the loop at once for later pages, so they return an
            // empty array. Ids run from page * 12, e.g. page 1 gives ids 12 to 23.
            for (int i = 0; page < pages && i < 12; i++) {
                String id = String.valueOf(page * 12 + i);
                try {
                    films.put(new JSONObject().put("unid", id).put("unmee", "Film " + id).put("ratun", "7").put("contun", "")
                            .put("unthum", "").put("descun", "").put("detum", "").put("yago", "2000"));
                } catch (JSONException e) {
                    // The handler may throw only IOException, so the JSON error is wrapped.
                    throw new IOException(e);
                }
            }
            // The films are wrapped under the single key the screens parse.
            byte[] body = ("{\"kalbe\":" + films + "}").getBytes(StandardCharsets.UTF_8);
            // The response length is the UTF-8 byte count, so the body is sent with a fixed
            // length.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    static String local(HttpServer server) {
        // Ends in a slash so the caller can append a query such as "?c=7".
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private static void idle() {
        // Advances the main looper by one second, so delayed posts also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 25 ms idle plus 25 ms sleep; the check after the loop fails the
        // test if the condition never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    private static Dialog awaitDialog() throws InterruptedException {
        // The latest dialog must both exist and still be showing when it is returned.
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String text(Dialog dialog, int id) {
        // Reads a TextView's text from a dialog.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
