/*
 * Robolectric tests that drive MovieDetailActivity inside the JVM and check its text, favourites,
 * sharing, rating dialogs, player launch, server list, download flow and web source. Each test
 * calls open, which builds the page from the same extras a film list sends. With a flag, open
 * feeds a canned detail reply to DetailLoadTask.onPostExecute; without one, the page's real
 * network request is left to run. The main looper is then drained. Static fields of the page are
 * reset before each test because they outlive any single activity. Private methods are reached by
 * name through call, and AdConfig rows written by store switch features on before a page opens.
 */
package com.sysabex.onlinesmuviesfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.core.helper.LinkItem;
import app.core.storage.FavoritesDb;
import com.app.adapter.VideoAdapter;
import core.data.model.Message;
import core.data.storage.AdConfig;
import videohost.VideoHostServer;

/**
 * The Robolectric runner supplies shadowed Android classes, so activities, dialogs, the main
 * looper and DownloadManager run without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class MovieDetailActivityTest {

    /** A detail reply as DetailLoadTask parses it; FLAG is replaced per test. */
    static final String REPLY = "{\"kalbe\":{"
            + "\"cates\":[{\"cid\":\"7\",\"name\":\"Ann Actor\",\"imgs\":\"\"}],"
            + "\"cates2\":[{\"cid\":\"3\",\"name\":\"Drama\",\"imgs\":\"\"}],"
            + "\"morelike\":[{\"sisi_el\":\"43\",\"cname_el\":\"Other Film\",\"cnrat_el\":\"6\",\"cncount_el\":\"9\","
            + "\"cntumb_el\":\"\",\"cnsynop_el\":\"s\",\"cndetail_el\":\"d\",\"yago_el\":\"2019\"}],"
            + "\"gotyoudata\":[{\"unid\":\"42\",\"pr\":2,\"lp\":\"Source 1\",\"auth\":\"tok\",\"konciong\":\"kc\","
            + "\"drecturl2\":\"http://127.0.0.1:1/direct2.mp4\",\"trailurl\":\"\",\"flag\":\"FLAG\","
            + "\"drecturl\":[{\"src\":\"DV\",\"type\":\"x\",\"link\":\"L1\"},{\"src\":\"HX\",\"type\":\"hls\",\"link\":\"L2\"}],"
            + "\"cnsubtitle\":[{\"cnsub_cuc\":\"English\",\"cnsub_curl\":\"http://127.0.0.1:1/en.vtt\"}]}]}}";

    /**
     * The application context shared by every helper; its databases and preferences persist across
     * the pages opened within one test.
     */
    Application app;
    /**
     * Controller and activity of the page opened last; open overwrites both, so a test that needs
     * an earlier page must keep its controller aside itself.
     */
    ActivityController<MovieDetailActivity> controller;
    MovieDetailActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // These static fields survive from one test to the next, so they are cleared; a null
        // mMsglist means no splash messages are loaded.
        MovieDetailActivity.mMsglist = null;
        SplashActivity.mMsglist = null;
        // The static regis flag is cleared as well, so every test starts with it false.
        MovieDetailActivity.regis = false;
    }

    /**
     * Builds the launch intent with the extras the page reads; the HTML in "descun" is expected on
     * screen as plain "Bold plot", and "8.1" is shown followed by the ratedel string.
     */
    static Intent extras(Context context) {
        Intent i = new Intent(context, MovieDetailActivity.class);
        i.putExtra("unid", "42");
        i.putExtra("unmee", "The Film");
        i.putExtra("unthum", "");
        i.putExtra("detum", "Channel 9");
        i.putExtra("descun", "<b>Bold</b> plot");
        i.putExtra("ratun", "8.1");
        i.putExtra("contun", "1200");
        i.putExtra("yago", "2021");
        return i;
    }

    /** Opens the page with VideoAdapter.loaddata's extras; reply != null fills it as DetailLoadTask would. */
    MovieDetailActivity open(String flag) {
        // setup() takes the activity through create, start and resume and makes it visible, so
        // views and menus exist before any assertion.
        controller = Robolectric.buildActivity(MovieDetailActivity.class, extras(app)).setup();
        activity = controller.get();
        // A null flag skips the canned reply and leaves the page as its own detail request leaves
        // it.
        if (flag != null) {
            // Calls onPostExecute directly on the test thread with the chosen flag, skipping any
            // background work, so the page fills from REPLY.
            activity.new DetailLoadTask().onPostExecute(REPLY.replace("FLAG", flag));
        }
        // Delivers work the page posted to the main looper during setup or while handling the
        // reply.
        idle();
        return activity;
    }

    static void idle() {
        // Runs every main-looper task due at the current clock time without moving the clock;
        // delayed tasks need idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 200 times, 50 ms apart (about 10 seconds), draining the looper between
        // polls so results posted from other threads are delivered.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        // Fails the test if the condition still does not hold after the last poll.
        assertTrue(condition.getAsBoolean());
    }

    /** Texts of the snackbars on screen. */
    static List<String> snacks(View view) {
        List<String> found = new ArrayList<>();
        // Snackbars show their message in a TextView with the Material library's snackbar_text id;
        // the walk collects every such view anywhere in the tree.
        if (view.getId() == com.google.android.material.R.id.snackbar_text) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(snacks(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    boolean snackShows(int text) {
        // Compares against the resolved resource string, so the check holds whatever locale the
        // strings are in.
        return snacks(activity.getWindow().getDecorView()).contains(activity.getString(text));
    }

    Object call(String name, Object... args) throws Exception {
        // Invokes the first declared method with a matching name, so this only works for names
        // that are not overloaded; arguments are passed as given and the result is null for void
        // methods.
        for (Method m : MovieDetailActivity.class.getDeclaredMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                return m.invoke(activity, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    /**
     * Writes a key/value row (columns Tipe and IDIkeh) into the kriesuz table via AdConfig; pages
     * opened afterwards in the same test see it.
     */
    static void store(Context context, String key, String value) {
        ContentValues v = new ContentValues();
        v.put("Tipe", key);
        v.put("IDIkeh", value);
        new AdConfig(context).replace("kriesuz", v, null);
    }

    @Test
    public void pageShowsExtrasAndDetailRequestEndsInSnackbar() throws Exception {
        // No flag, so the real detail request runs while the fields filled from extras are
        // checked.
        open(null);
        // The rating line joins the "8.1" extra with the ratedel string.
        assertEquals("8.1" + activity.getString(R.string.ratedel), ((TextView) activity.findViewById(R.id.txt_rate)).getText().toString());
        assertEquals("1200", ((TextView) activity.findViewById(R.id.txt_view)).getText().toString());
        assertEquals("2021", ((TextView) activity.findViewById(R.id.txt_year)).getText().toString());
        assertEquals("Channel 9", ((TextView) activity.findViewById(R.id.txt_channel_detail)).getText().toString());
        assertEquals("Bold plot", ((TextView) activity.findViewById(R.id.show_less)).getText().toString());
        assertEquals("The Film", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        // the request is built from hidden pieces: it reaches no server and ends in the snackbar
        await(() -> snackShows(R.string.problem_connection));
    }

    @Test
    public void nativeAdFillsItsContainerOnlyWhenItsUnitLoads() {
        open(null);
        // Without a NATIVEFB row the native ad container stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.native_ad_layout).getVisibility());
        store(app, "NATIVEFB", "fb-native");
        // A second page is opened after the row is stored; the first one is left running.
        open(null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.native_ad_layout).getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.native_ad_title)).getText().length() > 0);
    }

    @Test
    public void favouriteButtonTogglesStoredFilm() throws Exception {
        // Starts with no film stored, so the first click adds one.
        open("NORMAL");
        View fav = activity.findViewById(R.id.fav_button);
        fav.performClick();
        idle();
        assertEquals("The Film", new FavoritesDb(app).getAllItems().get(0).getTitle());
        assertTrue(snackShows(R.string.favourite));
        // The first page is taken fully through destroy before the same film is opened again.
        controller.pause().stop().destroy();
        // reopening shows the stored state
        TextView reopened = open("NORMAL").findViewById(R.id.fav_button);
        // Index 0 of getCompoundDrawables is the left drawable; the shadow reports the resource it
        // was created from, fav_fill for a stored film.
        assertEquals(R.drawable.fav_fill, shadowOf(reopened.getCompoundDrawables()[0]).getCreatedFromResId());
        // A second click on a stored film removes it and switches the icon back to fav_empty.
        reopened.performClick();
        idle();
        assertTrue(new FavoritesDb(app).getAllItems().isEmpty());
        assertTrue(snackShows(R.string.favourite_desc));
        assertEquals(R.drawable.fav_empty, shadowOf(reopened.getCompoundDrawables()[0]).getCreatedFromResId());
    }

    @Test
    public void shareSendsTitleAndPackage() {
        // The share text is built from watch_now, the title, play_against and the app package
        // name.
        open("NORMAL").findViewById(R.id.share_button).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(activity.getString(R.string.watch_now) + " The Film " + activity.getString(R.string.play_against)
                + app.getPackageName(), sent.getStringExtra(Intent.EXTRA_TEXT));
        // coming back from the share sheet with no splash messages loaded
        controller.pause().stop().restart().resume();
    }

    @Test
    public void reportAndRatingDialog() throws Exception {
        open("NORMAL").findViewById(R.id.report_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.llrating).getVisibility());
        RatingBar bar = dialog.findViewById(R.id.ratingbar);
        // Calls the listener directly with fromUser true, as a touch would; a rating of 3 opens
        // the feedback row.
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, 3f, true);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.llfeedback).getVisibility());
        // Submitting closes the dialog and shows the thanks snackbar.
        dialog.findViewById(R.id.buttonsubmit).performClick();
        idle();
        assertTrue(snackShows(R.string.thanks_feedback));
        assertFalse(dialog.isShowing());

        activity.findViewById(R.id.report_button).performClick();
        dialog = ShadowDialog.getLatestDialog();
        bar = dialog.findViewById(R.id.ratingbar);
        // A rating of 5 instead opens the store page and records two flags: NEVER_SHOW in the
        // default preferences and NOT_RATE_APP = "TRUE" in "prefs".
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, 5f, true);
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("NEVER_SHOW", false));
        assertEquals("TRUE", app.getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("NOT_RATE_APP", null));
    }

    @Test
    public void returnFromPlayerCountsLaunchesAndOpensRatingDialog() {
        // One splash message with rate status "1" is placed in the static list before the page
        // opens, so the page has a message to show.
        Message message = new Message();
        message.setTitle("Rate the app");
        message.setRateStatus("1");
        MovieDetailActivity.mMsglist = new ArrayList<>(Arrays.asList(message));
        open("NORMAL");
        Intent result = new Intent().putExtra("editTextValue", "done");
        // Simulates the player returning with request code 100, RESULT_OK and an "editTextValue"
        // extra.
        activity.onActivityResult(100, android.app.Activity.RESULT_OK, result);
        controller.pause().stop().restart();
        // Moves the looper clock 600 ms so tasks posted with a delay up to that long run; the
        // dialog then shows the message title in its content view.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Rate the app", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.llmain).getVisibility());
    }

    @Test
    public void updateLaunchCountBranches() throws Exception {
        open(null);
        android.content.SharedPreferences prefs = app.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // With target 3, one call leaves the stored count at 2.
        activity.launchTarget = 3;
        call("updateLaunchCount");
        assertEquals(2, prefs.getInt("appLaunchCount", 0));
        prefs.edit().putInt("appLaunchCount", 3).commit();
        // When isNeverShow is true, a count of 3 is left unchanged.
        activity.isNeverShow = true;
        call("updateLaunchCount");
        assertEquals(3, prefs.getInt("appLaunchCount", 0));
        activity.isNeverShow = false;
        // The dialog shown before is kept so the final check proves that a new dialog appeared.
        Dialog before = ShadowDialog.getLatestDialog();
        // With isNeverShow false and the count at 3, a call resets it to 1 and, after 600 ms,
        // shows a new dialog.
        call("updateLaunchCount");
        assertEquals(1, prefs.getInt("appLaunchCount", 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void relatedFilmShowsItsViewsAndSimilarAndSearchBoxOpenTheirLists() throws Exception {
        open("NORMAL");
        // a related film opens its own page (behind the adapter's package check) with its views
        Method load = VideoAdapter.class.getDeclaredMethod("loaddata", Context.class, core.data.model.MovieItem.class);
        load.setAccessible(true);
        // mListItemRelated is filled from the reply's "morelike" array; its first item is "Other
        // Film" with count "9".
        load.invoke(new VideoAdapter(activity, MovieDetailActivity.mListItemRelated, "related", false),
                activity, MovieDetailActivity.mListItemRelated.get(0));
        // The intent the adapter started is built into a second, separate page; the test's
        // activity field still points at the first.
        MovieDetailActivity related = Robolectric.buildActivity(MovieDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("9", ((TextView) related.findViewById(R.id.txt_view)).getText().toString());

        // The similar button opens MovieListActivity with the "which" extra checked below.
        activity.findViewById(R.id.get_similar).performClick();
        Intent similar = shadowOf(activity).getNextStartedActivity();
        assertEquals(MovieListActivity.class.getName(), similar.getComponent().getClassName());
        assertEquals("09090909", similar.getStringExtra("which"));

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Passing true submits the query, which starts SearchActivity with the text in the
        // "ibalpunsamo" extra.
        search.setQuery("matrix", true);
        Intent query = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), query.getComponent().getClassName());
        assertEquals("matrix", query.getStringExtra("ibalpunsamo"));
    }

    @Test
    public void playOpensPlayerWithEveryExtra() {
        // Uses the NORMAL flag, so play opens the uonirinvuvvog player instead of an outside
        // viewer.
        open("NORMAL").findViewById(R.id.play_button).performClick();
        Intent i = shadowOf(activity).getNextStartedActivity();
        assertEquals(uonirinvuvvog.class.getName(), i.getComponent().getClassName());
        assertEquals("42", i.getStringExtra("unid"));
        assertEquals("The Film", i.getStringExtra("title"));
        // From REPLY's two drecturl entries (DV/x/L1 and HX/hls/L2), the first source arrives as
        // the "lp" label "Source 1" with type "one", while the second keeps HX/hls; links stay L1,
        // L2.
        assertEquals(Arrays.asList("Source 1", "HX"), i.getStringArrayListExtra("src"));
        assertEquals(Arrays.asList("one", "hls"), i.getStringArrayListExtra("type"));
        assertEquals(Arrays.asList("L1", "L2"), i.getStringArrayListExtra("link"));
        assertEquals(Arrays.asList("English"), i.getStringArrayListExtra("subs"));
        // "pr" 2 becomes "prior", and "linkprior" carries the label of the first source.
        assertEquals(2, i.getIntExtra("prior", 0));
        assertEquals("Source 1", i.getStringExtra("linkprior"));
        // The reply's "auth" value travels under the "cikidipap" key and "konciong" keeps its own
        // name.
        assertEquals("tok", i.getStringExtra("cikidipap"));
        assertEquals("kc", i.getStringExtra("konciong"));
        // For these keys only presence is checked, not value.
        for (String key : new String[]{"ratun", "contun", "yago", "unthum", "detum", "descun", "subs_url"}) {
            assertTrue(key, i.hasExtra(key));
        }
    }

    @Test
    public void otherFlagsOpenTheDirectUrlOutside() throws Exception {
        // A TRAILER flag sends play to an outside ACTION_VIEW on drecturl2.
        open("TRAILER").findViewById(R.id.play_button).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("http://127.0.0.1:1/direct2.mp4", play.getDataString());
        // The trailer page is closed before the next page is opened.
        controller.pause().stop().destroy();
        // the reply gives such a film its base URL as a plain "drecturl"
        open(null).new DetailLoadTask().onPostExecute(REPLY.replace("FLAG", "ABNORMAL")
                .replaceFirst("\"drecturl\":\\[.*?]", "\"drecturl\":\"http://127.0.0.1:1/films/\""));
        // With ABNORMAL and a plain string drecturl, startDownload opens the base URL with the
        // title appended as is.
        call("startDownload");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1:1/films/The Film", view.getDataString());
    }

    /** Download: as ServerLoadTask would have filled the server list, then permission, list, resolver, size, quality, DownloadManager. */
    @Test
    public void downloadResolvesProbesAndEnqueues() throws Exception {
        // Starts the local video host; the returned base ends in "/", so paths are appended
        // directly.
        String base = VideoHostServer.start();
        // A DOWNLOAD row of "true" is stored before the page opens.
        store(app, "DOWNLOAD", "true");
        open("NORMAL").findViewById(R.id.download_button).performClick();
        // The download click sends a request that cannot reach any server, so the test waits for
        // its snackbar and then fills the server lists by hand.
        await(() -> snackShows(R.string.problem_connection));
        activity.serverSources = new ArrayList<>(Arrays.asList("OL", activity.getString(R.string.aormen), "TV"));
        activity.serverLinks = new ArrayList<>(Arrays.asList("x", base + "detail/stream.html", "y"));
        // passred shows a confirmation dialog whose positive button asks for storage permission.
        activity.passred();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) ask).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Answers request code 1 with a grant, after which the server picker appears.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        AlertDialog servers = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only the aormen entry is listed; OL and TV are dropped as in
        // showServerDropsOlTbTvFromBothLists.
        assertEquals(1, servers.getListView().getAdapter().getCount());
        shadowOf(servers).clickOnItem(0);
        // Resolving the stream page completes asynchronously, so the test waits for a new dialog
        // to replace the picker.
        await(() -> ShadowDialog.getLatestDialog() != servers);
        AlertDialog quality = (AlertDialog) ShadowDialog.getLatestDialog();
        // The quality list comes from the resolved page, with 720p first.
        assertEquals("720p", quality.getListView().getAdapter().getItem(0).toString());
        shadowOf(quality).clickOnItem(0);
        ShadowDownloadManager dm = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        await(() -> dm.getRequestCount() == 1);
        ShadowDownloadManager.ShadowRequest request = shadowOf(dm.getRequest(0));
        // Picking 720p enqueues film-720.mp4 under the film title, with a file named "The Film
        // 720p.mp4".
        assertEquals(base + "detail/film-720.mp4", request.getUri().toString());
        assertEquals("The Film", request.getTitle().toString());
        assertTrue(request.getDestination().toString().endsWith("The Film 720p.mp4"));

        // a second page, opened over the first, saves the link that has no label under its file name
        ActivityController<MovieDetailActivity> first = controller;
        open("NORMAL");
        activity.serverSources = new ArrayList<>(Arrays.asList(activity.getString(R.string.aormen)));
        activity.serverLinks = new ArrayList<>(Arrays.asList(base + "detail/stream.html"));
        // Storage permission was granted earlier in this test, so showServer is called directly
        // without the confirmation step.
        call("showServer");
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(again).clickOnItem(0);
        await(() -> ShadowDialog.getLatestDialog() != again);
        // Item 1 is a link with no label; its destination joins the title and the link's file
        // name, "The Film" + " " + "film-360.mp4".
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        await(() -> dm.getRequestCount() == 2);
        assertTrue(shadowOf(dm.getRequest(1)).getDestination().toString().endsWith("/The Film film-360.mp4"));
        // its finished note reaches it, and closing both pages leaves no receiver behind
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 1L));
        idle();
        assertEquals("Download finished", ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
        first.pause().stop().destroy();
        // After both pages are destroyed, no receiver for ACTION_DOWNLOAD_COMPLETE may remain
        // registered.
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).isEmpty());
    }

    @Test
    public void failedResolverShowsProblemDialogWithSelectServer() throws Exception {
        String base = VideoHostServer.start();
        // Permission is granted in advance so a server pick goes straight to resolving.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open("NORMAL");
        activity.serverSources = new ArrayList<>(Arrays.asList(activity.getString(R.string.hickhf)));
        // missing.html has no page to resolve, so the resolver fails.
        activity.serverLinks = new ArrayList<>(Arrays.asList(base + "detail/missing.html"));
        call("showServer");
        AlertDialog servers = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(servers).clickOnItem(0);
        await(() -> ShadowDialog.getLatestDialog() != servers);
        // The failure dialog's close button reads "Select Server".
        assertEquals("Select Server", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.bt_close)).getText().toString());
    }

    @Test
    public void filmServerBuildsItsSignedLinkAndDownloadsIt() throws Exception {
        // The link ends in "?s=" so the signature appended by the page is easy to compare.
        String link = VideoHostServer.start() + "detail/film-720.mp4?s=";
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open("NORMAL");
        // A "Film 1" source takes the signed-link path instead of a page resolver.
        activity.serverSources = new ArrayList<>(Arrays.asList("Film 1"));
        activity.serverLinks = new ArrayList<>(Arrays.asList(link));
        call("showServer");
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        await(() -> {
            // Each poll also moves the looper clock a second, so delayed tasks run until the
            // spinner is visible.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return activity.findViewById(R.id.spin_kit).getVisibility() == View.VISIBLE;
        });
        // the signed link is probed and downloaded
        ShadowDownloadManager dm = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        await(() -> dm.getRequestCount() == 1);
        // The enqueued URI is the link followed by the MD5 hash of "down:" plus the link.
        assertEquals(link + com.ralnemex.util.HashUtil.hash("down:" + link, "MD5"), shadowOf(dm.getRequest(0)).getUri().toString());
    }

    @Test
    public void showServerDropsOlTbTvFromBothLists() throws Exception {
        open(null);
        // Matching ignores case: "ol", "Tb" and "TV" are removed, as are the links at those same
        // positions, leaving A/a, B/b, C/c.
        activity.serverSources = new ArrayList<>(Arrays.asList("A", "ol", "Tb", "B", "TV", "C"));
        activity.serverLinks = new ArrayList<>(Arrays.asList("a", "o", "t", "b", "v", "c"));
        call("showServer");
        assertEquals(Arrays.asList("A", "B", "C"), activity.serverSources);
        assertEquals(Arrays.asList("a", "b", "c"), activity.serverLinks);
        // The picker is built from the filtered list, so index 1 is "B".
        ListAdapter shown = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
        assertEquals(3, shown.getCount());
        assertEquals("B", shown.getItem(1));
    }

    @Test
    public void calculateFileSizeUnits() throws Exception {
        open(null);
        // Zero gives "0" with no unit, 500 stays in bytes, and 1572864 = 1.5 × 1048576 gives "1.5
        // MB", so units step by 1024.
        assertEquals("0", call("calculateFileSize", 0L));
        assertEquals("500 B", call("calculateFileSize", 500L));
        assertEquals("1.5 MB", call("calculateFileSize", 1572864L));
    }

    @Test
    public void sizeProbePassesLinksOverTwoGigabytesOrWithNoLength() throws Exception {
        // Port 0 lets the system pick a free port, read back below.
        HttpServer host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        host.createContext("/", ex -> {
            // /big.mp4 declares 3 << 30 = 3221225472 bytes, over two gigabytes; other paths pass
            // 0, which this HTTP server sends chunked with no Content-Length.
            ex.sendResponseHeaders(200, ex.getRequestURI().getPath().equals("/big.mp4") ? 3L << 30 : 0);
            ex.close();
        });
        host.start();
        String base = "http://127.0.0.1:" + host.getAddress().getPort() + "/";
        open(null);
        // Both probes must still end in a DownloadManager request, so two requests are awaited.
        call("checkFileSize", new LinkItem("big", base + "big.mp4", null));
        call("checkFileSize", new LinkItem("open", base + "open.mp4", null));
        ShadowDownloadManager dm = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        await(() -> dm.getRequestCount() == 2);
        // Stops the local server at once once both requests exist.
        host.stop(0);
    }

    @Test
    public void webSourceOpensVideoWebActivityShowingThePage() throws Exception {
        String base = VideoHostServer.start();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open("NORMAL");
        // The web source does not go through a resolver; picking it opens VideoWebActivity with
        // the page link.
        activity.serverSources = new ArrayList<>(Arrays.asList(activity.getString(R.string.web)));
        activity.serverLinks = new ArrayList<>(Arrays.asList(base + "detail/web.html"));
        call("showServer");
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoWebActivity.class.getName(), web.getComponent().getClassName());
        // The started intent is built into a real VideoWebActivity so its WebView can be checked
        // for the loaded URL.
        VideoWebActivity page = Robolectric.buildActivity(VideoWebActivity.class, web).setup().get();
        assertEquals(base + "detail/web.html", shadowOf(page.webView).getLastLoadedUrl());
    }
}
