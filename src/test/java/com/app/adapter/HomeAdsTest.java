/*
 * Robolectric tests that drive HomeActivity's static ad entry points: reqiklan preloads
 * interstitials, adsforload runs the interstitial gate and showmybanner places banners. Every test
 * starts Home through home(). home() stores extra settings over the ones setUp writes, builds the
 * activity and drains the main looper so the preloads land. The test then calls the gate with a
 * listener that appends "closed " or "failed " to calls. Assertions check that callback string,
 * the ADCOUNT row the gate keeps in AdConfig, and which static ad field ended up holding an ad.
 */
package com.app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;
import com.gartetra.ui.fragments.HomeFragment;
import com.sysabex.onlinesmuviesfree.HomeActivity;
import com.sysabex.onlinesmuviesfree.HomeActivityTest;
import core.data.ads.AdEvents;
import core.data.storage.AdConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;

/** HomeActivity's interstitial gate, network order, preloads and banners on the ad stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class HomeAdsTest {

    /**
     * The application context from Robolectric; settings written through it are the ones
     * HomeActivity reads when it starts.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Records callbacks in the order they arrive, each word followed by a space, so "failed closed
     * " means one failure report and then one close.
     */
    private final StringBuilder calls = new StringBuilder();
    /**
     * Listener handed to adsforload; it only appends to calls, so the assertions compare the whole
     * string instead of counting hits.
     */
    private final AdEvents.Listener rec = new AdEvents.Listener() {
        @Override
        public void onAdClosed() {
            calls.append("closed ");
        }

        @Override
        public void onAdFailed() {
            calls.append("failed ");
        }
    };

    @Before
    public void setUp() {
        // Defaults are stored first, then the ad rows below. A test's own settings passed to
        // home() are stored after these, and the tests expect the last value stored for a key to
        // win, e.g. IDS "2" over "1".
        HomeActivityTest.storeDefaults(ctx);
        // Consent is marked as given up front, so the first-run dialog does not open over Home.
        ctx.getSharedPreferences("prefs", 0).edit().putBoolean("agreed", true).commit();
        HomeActivityTest.store(ctx, "STATUSIKLAN", "true", "IDS", "1", "INTERADMOB", "ca-inter",
                "APPLOVININTER", "max-inter", "BANNERADMOB", "ca-banner", "APPLOVINBANNER", "max-banner");
        // These ad fields and the counter are static on HomeActivity and outlive a single
        // activity, so they are cleared before each test to start with nothing preloaded and a
        // zero count.
        HomeActivity.aInterstitialAd = null;
        HomeActivity.interstitialAd = null;
        HomeActivity.finterstitialAd = null;
        HomeActivity.AD_COUNT = 0;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // category pages' requests run inline
    }

    /** Starts Home on the stored settings (which fills its static ad fields) and preloads. */
    private HomeActivity home(String... settings) {
        // settings is read as key/value pairs, so it needs an even length.
        HomeActivityTest.store(ctx, settings);
        // setup() runs create, start and resume; the stored settings are read while the activity
        // is created.
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        // Preloading happens here, after creation. The idle that follows lets the load callbacks
        // post their results, so the static ad fields are set by the time home() returns.
        HomeActivity.reqiklan(a);
        idle();
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the ADCOUNT row that the gate writes; the count is stored as text.
     */
    private String adCount() {
        return new AdConfig(ctx).getValue("ADCOUNT");
    }

    @Test
    public void gateCountsToIdsThenShowsAndReportsClosed() {
        // With IDS 2 the gate needs two calls. The first raises ADCOUNT to 1 and fails at once;
        // the second shows the preloaded ad and writes 0 back.
        HomeActivity a = home("IDS", "2");
        HomeActivity.adsforload(a, true, rec);
        assertEquals("failed ", calls.toString());
        assertEquals("1", adCount());
        HomeActivity.adsforload(a, true, rec);
        assertEquals("0", adCount());
        // Showing the ad reports nothing by itself; the close arrives only once the main looper
        // runs.
        assertEquals("failed ", calls.toString());
        idle(); // the AdMob stand-in closes its ad
        assertEquals("failed closed ", calls.toString());
    }

    @Test
    public void adsOffFailsAtOnceWithoutCounting() {
        // With ads off, the gate fails before it touches the count or loads any ad.
        HomeActivity a = home("STATUSIKLAN", "false");
        HomeActivity.adsforload(a, true, rec);
        assertEquals("failed ", calls.toString());
        assertEquals("", adCount());
        assertNull(HomeActivity.aInterstitialAd);
        assertNull(HomeActivity.interstitialAd);
    }

    @Test
    public void contentFlagOffCountsButFails() {
        // IDS is 1 from setUp, so this call reaches the limit. Passing false still records the
        // count but ends in failure, and the count is left at 1 instead of being reset.
        HomeActivity a = home();
        HomeActivity.adsforload(a, false, rec);
        assertEquals("failed ", calls.toString());
        assertEquals("1", adCount());
    }

    @Test
    public void status0ShowsAdMob() {
        // STATUS 0 preloads only the AdMob interstitial.
        HomeActivity a = home("STATUS", "0");
        assertNotNull(HomeActivity.aInterstitialAd);
        assertNull(HomeActivity.interstitialAd);
        HomeActivity.adsforload(a, true, rec);
        idle();
        assertEquals("closed ", calls.toString());
    }

    @Test
    public void status0FallsBackToAppLovinWhenAdMobUnitIsEmpty() {
        // An empty AdMob unit leaves aInterstitialAd null, so the AppLovin ad is loaded instead.
        // isReady turning false after the close shows that this ad was the one used.
        HomeActivity a = home("STATUS", "0", "INTERADMOB", "");
        assertNull(HomeActivity.aInterstitialAd);
        assertTrue(HomeActivity.interstitialAd.isReady());
        HomeActivity.adsforload(a, true, rec);
        idle();
        assertEquals("closed ", calls.toString());
        assertFalse(HomeActivity.interstitialAd.isReady());
    }

    @Test
    public void status1ShowsAppLovin() {
        // STATUS 1 leaves the AdMob field empty and uses the AppLovin ad, which is no longer ready
        // once shown.
        HomeActivity a = home("STATUS", "1");
        assertNull(HomeActivity.aInterstitialAd);
        HomeActivity.adsforload(a, true, rec);
        idle();
        assertEquals("closed ", calls.toString());
        assertFalse(HomeActivity.interstitialAd.isReady());
    }

    @Test
    public void status1FallsBackToAdMobWhenAppLovinUnitIsEmpty() {
        // The reverse fallback: with no AppLovin unit, the AdMob ad is preloaded and shown.
        HomeActivity a = home("STATUS", "1", "APPLOVININTER", "");
        assertNull(HomeActivity.interstitialAd);
        assertNotNull(HomeActivity.aInterstitialAd);
        HomeActivity.adsforload(a, true, rec);
        idle();
        assertEquals("closed ", calls.toString());
    }

    @Test
    public void otherStatusGoesAudienceNetworkThenAppLovin() {
        // dataload stores no Audience Network unit, so that network fails over to AppLovin.
        HomeActivity a = home("STATUS", "2");
        assertNull(HomeActivity.finterstitialAd);
        assertTrue(HomeActivity.interstitialAd.isReady());
        HomeActivity.adsforload(a, true, rec);
        idle();
        assertEquals("closed ", calls.toString());
        assertFalse(HomeActivity.interstitialAd.isReady());
    }

    @Test
    public void otherStatusShowsAudienceNetworkAdWhenItsUnitLoads() {
        // With an Audience Network unit set and no AppLovin unit, IDS 1 lets each of the two calls
        // through the gate.
        HomeActivity a = home("STATUS", "2", "INTERSTITIALFB", "fb-inter", "APPLOVININTER", "");
        HomeActivity.adsforload(a, true, rec); // the preloaded ad
        idle();
        assertEquals("closed ", calls.toString());
        HomeActivity.finterstitialAd = null; // not preloaded: callmebabe loads and shows it
        HomeActivity.adsforload(a, true, rec);
        // Unlike the preloaded case, the close is not reported yet, because the ad still has to
        // load once the looper runs.
        assertEquals("closed ", calls.toString());
        idle();
        assertEquals("closed closed ", calls.toString());
        // The count is written back to 0 each time the gate lets a call through.
        assertEquals("0", adCount());
    }

    @Test
    public void otherStatusFallsThroughToAdMobWhenAppLovinHasNone() {
        home("STATUS", "0"); // an AdMob ad preloaded earlier
        // This second Home starts without the static fields being cleared, so aInterstitialAd
        // still holds the first activity's AdMob ad. With STATUS 2 and no AppLovin ad, the gate
        // uses that ad.
        HomeActivity a = home("STATUS", "2", "APPLOVININTER", "");
        assertNull(HomeActivity.interstitialAd);
        HomeActivity.adsforload(a, true, rec);
        idle();
        assertEquals("closed ", calls.toString());
    }

    @Test
    public void noAdAnywhereFails() {
        // Both interstitial units are empty, so neither static field is filled and the gate has
        // nothing to show.
        HomeActivity a = home("STATUS", "0", "INTERADMOB", "", "APPLOVININTER", "");
        assertNull(HomeActivity.aInterstitialAd);
        assertNull(HomeActivity.interstitialAd);
        HomeActivity.adsforload(a, true, rec);
        idle();
        assertEquals("failed ", calls.toString());
        assertEquals("1", adCount()); // not reset: the next call tries again
    }

    @Test
    public void bannerAdMobFirstWithAppLovinOnFailureAndTheReverse() {
        // Banners need STATUSBANNER true. With STATUS 0 and both units set, a single AdView is
        // added to rel.
        HomeActivity a = home("STATUSBANNER", "true", "STATUS", "0");
        RelativeLayout rel = new RelativeLayout(a);
        HomeActivity.showmybanner(a, new LinearLayout(a), rel);
        idle();
        assertEquals(1, rel.getChildCount());
        assertTrue(rel.getChildAt(0) instanceof AdView);

        // With an empty AdMob unit, rel ends with two children, the second of them a MaxAdView.
        a = home("STATUSBANNER", "true", "STATUS", "0", "BANNERADMOB", "");
        rel = new RelativeLayout(a);
        HomeActivity.showmybanner(a, new LinearLayout(a), rel);
        idle();
        assertEquals(2, rel.getChildCount());
        assertTrue(rel.getChildAt(1) instanceof MaxAdView);

        // STATUS 1 reverses the order: the MaxAdView comes first and, with its unit empty, an
        // AdView is added after it.
        a = home("STATUSBANNER", "true", "STATUS", "1", "APPLOVINBANNER", "", "BANNERADMOB", "ca-banner");
        rel = new RelativeLayout(a);
        HomeActivity.showmybanner(a, new LinearLayout(a), rel);
        idle();
        assertEquals(2, rel.getChildCount());
        assertTrue(rel.getChildAt(0) instanceof MaxAdView);
        assertTrue(rel.getChildAt(1) instanceof AdView);
    }

    @Test
    public void noBannerWhenBannersAreOff() {
        // With STATUSBANNER false, showmybanner adds nothing to rel.
        HomeActivity a = home("STATUSBANNER", "false");
        RelativeLayout rel = new RelativeLayout(a);
        HomeActivity.showmybanner(a, new LinearLayout(a), rel);
        idle();
        assertEquals(0, rel.getChildCount());
    }

    @Test
    public void kontentHomeFlagReachesTheHomeListAdapters() throws Exception {
        // A watched film makes page 0 the Recent Watched HomeFragment, whose list uses
        // VideoAdapter.
        new app.data.db.WatchedList(ctx).insert("watchedzz", HomeActivityTest.film("7", "Seen"), null);
        HomeActivity a = home("KONTENTHOME", "false");
        androidx.viewpager.widget.ViewPager pager = a.findViewById(com.sysabex.onlinesmuviesfree.R.id.view_pager);
        HomeFragment recent = (HomeFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        // check is private, so it is read by reflection; renaming the field breaks this test. Its
        // value is expected to follow KONTENTHOME, which is false here.
        Field check = VideoAdapter.class.getDeclaredField("check");
        check.setAccessible(true);
        assertEquals(Boolean.FALSE, check.get(recent.mOneView.getAdapter()));
    }
}
