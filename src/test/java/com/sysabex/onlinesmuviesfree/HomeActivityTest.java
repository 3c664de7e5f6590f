/*
 * Tests for HomeActivity's tabs, dialogs, navigation drawer and search, and for GridListActivity
 * and PrivacyActivity. Each screen is started on settings rows written into AdConfig. store and
 * storeDefaults are public static so HomeAdsTest can seed the same rows. setUp empties
 * SplashActivity's cached message list, stores the defaults, marks consent as given and swaps the
 * AsyncTask executor for one that runs work inline and counts it in tasks. That counter lets a
 * test assert that a click started exactly one background request. Dialogs are located by a view
 * id they contain, not by the order they were shown.
 */
package com.sysabex.onlinesmuviesfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.core.storage.FavoritesDb;
import app.data.db.WatchedList;
import com.gartetra.ui.fragments.HomeFragment;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.ralnemex.fragments.ContentFragment;
import core.data.model.Message;
import core.data.storage.AdConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;

/** Home's tabs, category pages, dialogs, drawer and search, on stored settings. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Application context shared by the settings writes, the preference edits and the database
     * inserts in the tests.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Counts background tasks handed to the executor. Tests read it before and after a click, so
     * before + 1 means that click started exactly one request.
     */
    private int tasks;

    /** Stores kriesuz rows the way SplashActivity.dataload does. */
    public static void store(Context c, String... kv) {
        // A new AdConfig is opened per call and closed at the end, so rows are written before any
        // activity reads them.
        AdConfig db = new AdConfig(c);
        // kv is taken two at a time as key then value, so an odd length throws
        // ArrayIndexOutOfBoundsException on the last key. For example ("STATUS", "0", "IDS", "2")
        // writes two rows.
        for (int i = 0; i < kv.length; i += 2) {
            ContentValues v = new ContentValues();
            v.put("Tipe", kv[i]);
            v.put("IDIkeh", kv[i + 1]);
            db.save("kriesuz", v, null);
        }
        db.close();
    }

    /** Stores the settings, community links and two tabs that dataload would store. */
    public static void storeDefaults(Context c) {
        // Ads and banners are off by default, so these screen tests run without the interstitial
        // gate. HomeAdsTest turns them on with later rows.
        store(c, "STATUS", "0", "IDS", "2", "STATUSIKLAN", "false", "STATUSBANNER", "false",
                "KONTENTHOME", "true", "titlecomm", "Join", "contentcomm", "Our pages",
                "fb", "https://fb.example/p", "ig", "https://ig.example/p", "tele", "https://t.example/p");
        AdConfig db = new AdConfig(c);
        ContentValues v = new ContentValues();
        // The same ContentValues is reused; both keys are overwritten on each pass, so each
        // replace writes the current pair. The ids 10 and 20 come back as section numbers of the
        // category pages.
        for (String[] t : new String[][]{{"10", "Action"}, {"20", "Drama"}}) {
            v.put("ngnuninooiiou", t[0]);
            v.put("txttab", t[1]);
            db.replace("tabtabs", v, null);
        }
        db.close();
    }

    /**
     * Row shape for WatchedList and FavoritesDb inserts: an id, a title and an empty thumbnail.
     */
    public static ContentValues film(String id, String title) {
        ContentValues v = new ContentValues();
        v.put("unid", id);
        v.put("unmee", title);
        v.put("unthum", "");
        return v;
    }

    @Before
    public void setUp() {
        // mMsglist is static, so it is replaced with an empty list. No notice, rate banner or
        // cached privacy text appears unless a test adds a Message.
        SplashActivity.mMsglist = new ArrayList<>();
        storeDefaults(ctx);
        // Consent is marked as given so the first-run dialog stays closed; the consent test clears
        // this again.
        ctx.getSharedPreferences("prefs", 0).edit().putBoolean("agreed", true).commit();
        // Background work runs inline; its result is posted to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(r -> {
            tasks++;
            r.run();
        });
    }

    /**
     * Builds and resumes the activity, then advances the main looper by one second so delayed
     * posts and inline task results are handled before the test looks at views.
     */
    private <T extends android.app.Activity> T start(Class<T> c) {
        T a = Robolectric.buildActivity(c).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Without this reset, a later isFinishing() assertion would be true whatever the test did.
        shadowOf(a).resetIsFinishing(); // the package-name check called finishAffinity
        return a;
    }

    /**
     * Returns the first shown dialog that is still showing and contains the view; throws if none
     * matches, which fails the test with the id.
     */
    private static Dialog dialogWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) return d;
        }
        throw new AssertionError("no dialog with view " + id);
    }

    /**
     * Reads a TextView's text from a dialog; a ClassCastException here means the id is not a
     * TextView.
     */
    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * performIdentifierAction runs the drawer's item handler as a tap would; the idle lets
     * whatever it posts run before assertions.
     */
    private void nav(HomeActivity a, int item) {
        NavigationView nav = a.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call takes the next started intent off Robolectric's queue, so repeated calls see
     * successive starts in order, and null means nothing further was started.
     */
    private static Intent next(android.app.Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Depth-first search for a TextView whose text equals s exactly; used to find snackbar text
     * anywhere under the content view.
     */
    private static boolean hasText(View v, String s) {
        if (v instanceof TextView && s.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), s)) return true;
            }
        }
        return false;
    }

    @Test
    public void tabsAreRecentWatchedThenOneCategoryPagePerStoredTab() {
        // One watched film is enough to add the Recent Watched tab before the stored tabs.
        new WatchedList(ctx).insert("watchedzz", film("7", "Seen Film"), null);
        HomeActivity a = start(HomeActivity.class);

        TabLayout tabs = a.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Recent Watched", tabs.getTabAt(0).getText().toString());
        assertEquals("Action", tabs.getTabAt(1).getText().toString());
        assertEquals("Drama", tabs.getTabAt(2).getText().toString());
        // The pager opens on the first category page, not on Recent Watched, even though that tab
        // exists.
        assertEquals(1, tabs.getSelectedTabPosition());
        ViewPager pager = a.findViewById(R.id.view_pager);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(1, pager.getCurrentItem());
        HomeFragment recent = (HomeFragment) pages.getItem(0);
        assertEquals(1, recent.mOneView.getAdapter().getItemCount());
        // The third page is built for the stored tab with id 20, the Drama row from storeDefaults.
        assertEquals(20, pages.getItem(2).getArguments().getInt("section_number"));
        new WatchedList(ctx).getWritableDatabase().delete("watchedzz", null, null);
        // Showing the fragment again reloads the watched list; with the table emptied, the list is
        // left with no adapter.
        recent.setUserVisibleHint(true); // shown again after the list was cleared
        assertNull(recent.mOneView.getAdapter());

        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void withoutWatchedFilmsTheStoredTabsAloneAreShown() {
        HomeActivity a = start(HomeActivity.class);
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        // With no watched film, only the two stored tabs exist, starting with Action.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Action", tabs.getTabAt(0).getText().toString());
    }

    @Test
    public void withNoStoredTabTheMaintenanceDialogShows() {
        // With no tab rows stored, Home shows the dialog titled "Woops!" in place of tabs, and
        // closing it finishes the activity.
        new AdConfig(ctx).clearTabs();
        HomeActivity a = start(HomeActivity.class);
        Dialog d = dialogWith(R.id.bt_close2);
        assertEquals("Woops!", text(d, R.id.title));
        d.findViewById(R.id.bt_close2).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void categoryPageRequestEndsInFailureBranchAndFabMenuStartsSortedRequest() {
        HomeActivity a = start(HomeActivity.class);
        // With no watched film, page 0 is the first category page.
        ContentFragment page = (ContentFragment) ((FragmentPagerAdapter)
                ((ViewPager) a.findViewById(R.id.view_pager)).getAdapter()).getItem(0);
        View root = page.getView();
        // The hidden URL reaches no server: no list, loading dialog gone.
        assertNull(page.mOneView.getAdapter());
        assertFalse(((Dialog) ShadowDialog.getLatestDialog()).isShowing());
        assertEquals(View.GONE, root.findViewById(R.id.progress).getVisibility());

        // The add button opens the sort menu with its backdrop. The rate option then starts one
        // new request, closes the menu and shows the second progress view.
        root.findViewById(R.id.fab_add).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.back_drop).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.lyt_rate).getVisibility());
        int before = tasks;
        root.findViewById(R.id.fab_rate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, tasks);
        assertEquals(View.GONE, root.findViewById(R.id.back_drop).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.progrezz).getVisibility());
        assertNull(page.mOneView.getAdapter());
    }

    @Test
    public void consentDialogOkStoresAgreementAndExitFinishes() {
        // Clearing prefs brings back the consent dialog. OK stores agreed true; Exit finishes Home
        // and leaves it unset.
        ctx.getSharedPreferences("prefs", 0).edit().clear().commit();
        start(HomeActivity.class);
        dialogWith(R.id.buttonOk).findViewById(R.id.buttonOk).performClick();
        assertTrue(ctx.getSharedPreferences("prefs", 0).getBoolean("agreed", false));

        ctx.getSharedPreferences("prefs", 0).edit().clear().commit();
        HomeActivity b = start(HomeActivity.class);
        dialogWith(R.id.buttonExit).findViewById(R.id.buttonExit).performClick();
        assertTrue(b.isFinishing());
        assertFalse(ctx.getSharedPreferences("prefs", 0).getBoolean("agreed", false));
    }

    @Test
    public void noticeDialogFromCachedMessageOpensItsLinkAndSkipsTheTabs() {
        Message m = new Message();
        m.setTitle("Update");
        m.setContent("A new version is out");
        m.setUrl("https://example.org/app");
        SplashActivity.mMsglist.add(m);
        // A cached Message makes Home show a notice with its title and content, and no tabs are
        // built while it is up.
        HomeActivity a = start(HomeActivity.class);

        Dialog d = dialogWith(R.id.bt_close2);
        assertEquals("Update", text(d, R.id.title));
        assertEquals("A new version is out", text(d, R.id.content));
        assertEquals(0, ((TabLayout) a.findViewById(R.id.tab_layout)).getTabCount());
        // Closing the notice opens the message's URL and finishes Home.
        d.findViewById(R.id.bt_close2).performClick();
        assertEquals("https://example.org/app", next(a).getDataString());
        assertTrue(a.isFinishing());
    }

    @Test
    public void noticeWithoutLinkOnlyFinishes() {
        // A notice with no URL: closing it starts nothing and finishes Home.
        Message m = new Message();
        m.setTitle("Update");
        SplashActivity.mMsglist.add(m);
        HomeActivity a = start(HomeActivity.class);
        dialogWith(R.id.bt_close2).findViewById(R.id.bt_close2).performClick();
        assertNull(next(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void rateBannerShowsMessageTextAndOpensFeedbackDialog() {
        Message m = new Message();
        // With an empty title and rate status "1", the rate banner shows the message content, and
        // tapping it opens the feedback dialog on its like section.
        m.setTitle("");
        m.setRateStatus("1");
        m.setContent("Enjoying it? Rate us");
        SplashActivity.mMsglist.add(m);
        HomeActivity a = start(HomeActivity.class);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rateathome).getVisibility());
        assertEquals("Enjoying it? Rate us", ((TextView) a.findViewById(R.id.movieName1)).getText().toString());

        a.findViewById(R.id.bt_transparent).performClick();
        assertEquals(View.VISIBLE, dialogWith(R.id.fblike).findViewById(R.id.fblike).getVisibility());
    }

    @Test
    public void rateStatusZeroHidesRateBanner() {
        Message m = new Message();
        // Rate status "0" keeps the rate banner hidden.
        m.setRateStatus("0");
        SplashActivity.mMsglist.add(m);
        HomeActivity a = start(HomeActivity.class);
        assertEquals(View.GONE, a.findViewById(R.id.rateathome).getVisibility());
    }

    @Test
    public void drawerCategoriesOpensGridOfStoredFilmsAndBackReturnsHome() {
        HomeActivity a = start(HomeActivity.class);
        // Categories opens GridListActivity. With no stored favourite it shows the not-found view;
        // one row in crankzr gives one grid item.
        nav(a, R.id.nav_categories);
        Intent i = next(a);
        assertEquals(GridListActivity.class.getName(), i.getComponent().getClassName());
        GridListActivity empty = start(GridListActivity.class);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.lyt_not_found).getVisibility());

        new FavoritesDb(ctx).insert("crankzr", film("3", "Kept Film"), null);
        GridListActivity g = start(GridListActivity.class);
        androidx.recyclerview.widget.RecyclerView list = g.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, g.findViewById(R.id.lyt_not_found).getVisibility());
        // Back from the grid starts Home with exactly CLEAR_TOP and SINGLE_TOP set, so no other
        // flag may be added.
        g.onBackPressed();
        Intent back = next(g);
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
    }

    @Test
    public void communityDialogButtonsOpenTheStoredLinks() {
        HomeActivity a = start(HomeActivity.class);
        // The community dialog takes its title from the titlecomm row. Each button opens the
        // matching stored link, read in click order through next().
        nav(a, R.id.nav_joinkomunitas);
        Dialog d = dialogWith(R.id.bt_fb);
        assertEquals("Join", text(d, R.id.title));
        d.findViewById(R.id.bt_fb).performClick();
        assertEquals("https://fb.example/p", next(a).getDataString());
        d.findViewById(R.id.bt_ig).performClick();
        assertEquals("https://ig.example/p", next(a).getDataString());
        d.findViewById(R.id.bt_tg).performClick();
        assertEquals("https://t.example/p", next(a).getDataString());
    }

    @Test
    public void communityEntryHiddenWithoutFacebookLink() {
        // The drawer entry is hidden when the fb row is stored empty.
        store(ctx, "fb", "");
        HomeActivity a = start(HomeActivity.class);
        NavigationView nav = a.findViewById(R.id.nav_view);
        assertFalse(nav.getMenu().findItem(R.id.nav_joinkomunitas).isVisible());
    }

    @Test
    public void ratingAboveFourOpensStorePageAndStoresNotRateApp() {
        HomeActivity a = start(HomeActivity.class);
        nav(a, R.id.nav_ratings);
        Dialog d = dialogWith(R.id.ratingbar);
        assertEquals(View.VISIBLE, d.findViewById(R.id.assb_content1).getVisibility());
        RatingBar bar = d.findViewById(R.id.ratingbar);
        // The listener is called directly with fromUser true, as a user change would be.
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, 5f, true);
        // A rating of 5 opens the store page for this package, stores NOT_RATE_APP as "TRUE" and
        // hides the rate banner.
        assertEquals("market://details?id=" + ctx.getPackageName(), next(a).getDataString());
        assertEquals("TRUE", ctx.getSharedPreferences("prefs", 0).getString("NOT_RATE_APP", null));
        assertEquals(View.GONE, a.findViewById(R.id.rateathome).getVisibility());
    }

    @Test
    public void lowRatingShowsFeedbackPartAndSendButtonsShowTheirSnackbars() {
        HomeActivity a = start(HomeActivity.class);
        nav(a, R.id.nav_feedback);
        Dialog d = dialogWith(R.id.ratingbar);
        RatingBar bar = d.findViewById(R.id.ratingbar);
        // A rating of 3 shows the feedback section, hides the like section and starts nothing.
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, 3f, true);
        assertEquals(View.VISIBLE, d.findViewById(R.id.rateus).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.fblike).getVisibility());
        assertNull(next(a));

        int before = tasks;
        // This send starts one request, shows the trr snackbar and stores NOT_RATE_APP. Decline in
        // a reopened dialog starts a second request and shows dfrr.
        d.findViewById(R.id.nagnye).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, tasks);
        assertTrue(hasText(a.findViewById(android.R.id.content), a.getString(R.string.trr)));
        assertEquals("TRUE", ctx.getSharedPreferences("prefs", 0).getString("NOT_RATE_APP", null));

        nav(a, R.id.nav_feedback);
        dialogWith(R.id.bt_decline).findViewById(R.id.bt_decline).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 2, tasks);
        assertTrue(hasText(a.findViewById(android.R.id.content), a.getString(R.string.dfrr)));
    }

    @Test
    public void shareSendsTextWithPackageName() {
        HomeActivity a = start(HomeActivity.class);
        // Share sends plain text made of the sharevia string followed by the package name.
        nav(a, R.id.nav_shareapp);
        Intent i = next(a);
        assertEquals(Intent.ACTION_SEND, i.getAction());
        assertEquals(a.getString(R.string.sharevia) + ctx.getPackageName(), i.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void privacyOpensAndItsRequestEndsInToast() {
        HomeActivity a = start(HomeActivity.class);
        nav(a, R.id.nav_policy);
        assertEquals(PrivacyActivity.class.getName(), next(a).getComponent().getClassName());

        // With no cached privacy text, PrivacyActivity requests it, and the failed request ends in
        // the failed_connect toast.
        start(PrivacyActivity.class);
        assertEquals(a.getString(R.string.failed_connect), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyShowsCachedPrivacyText() {
        Message m = new Message();
        m.setPrivacy("Our privacy words");
        m.setTerms("Our terms");
        SplashActivity.mMsglist.add(m);
        // Cached privacy text is loaded into the WebView with loadDataWithBaseURL.
        PrivacyActivity p = start(PrivacyActivity.class);
        android.webkit.WebView w = p.findViewById(R.id.webView);
        ShadowWebView web = shadowOf(w);
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("Our privacy words"));
        // The terms link shows the terms in place of the page it names.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(w, "https://site.example/term.html"));
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("Our terms"));
    }

    @Test
    public void submittedSearchOpensSearchActivityWithQuery() {
        HomeActivity a = start(HomeActivity.class);
        Toolbar bar = a.findViewById(R.id.toolbar);
        SearchView search = (SearchView) bar.getMenu().findItem(R.id.action_search).getActionView();
        // Submitting the query starts SearchActivity with the text in the ibalpunsamo extra.
        search.setQuery("matrix", true);
        Intent i = next(a);
        assertEquals(SearchActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("matrix", i.getStringExtra("ibalpunsamo"));
    }
}
