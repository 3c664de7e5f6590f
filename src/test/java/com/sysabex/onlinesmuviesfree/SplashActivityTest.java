/*
 * Robolectric tests of SplashActivity: the dialogs its offline and launch checks end in,
 * VpnChecker's interface-name rule, and how the settings reply is stored and leads on to
 * HomeActivity. Static state outlives a test (SplashActivity.vpn, HomeActivity's two
 * interstitials), so it is reset before use. Tests that need the reply or the next step go offline
 * first, so the splash starts no request of its own, then call the private getJSONString and
 * reqiklan by reflection. Stored values are read back through a new AdConfig on the same
 * application.
 */
package com.sysabex.onlinesmuviesfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.ralnemex.network.VpnChecker;
import com.sun.net.httpserver.HttpServer;

import core.data.model.MovieItem;
import core.data.storage.AdConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * App start: the splash's checks, its settings request and what dataload stores.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Each of the four arrays is expected to land in storage: e.g. STATUS "1" and NATIVEFB "fn"
     * under their own keys, community's title as "titlecomm", the two nmtithme rows as categories
     * with ids 7 and 12, and beatpop's drects as the content of the first message.
     */
    private static final String REPLY = "{\"kalbe\":{"
            + "\"yhemi\":[{\"STATUS\":\"1\",\"PLAYDOWNLOAD\":\"2\",\"IDS\":\"3\",\"STATUSIKLAN\":\"false\","
            + "\"HOME\":\"true\",\"KONTENTHOME\":\"true\",\"KONTENTRELATED\":\"false\",\"KONTENTCAT\":\"true\","
            + "\"KONTENTCAST\":\"false\",\"PLAY\":\"true\",\"DOWNLOAD\":\"false\",\"STATUSBANNER\":\"true\","
            + "\"SEARCHIKLAN\":\"true\",\"BANNERADMOB\":\"ba\",\"INTERADMOB\":\"ia\",\"APPLOVINBANNER\":\"lb\","
            + "\"APPLOVININTER\":\"li\",\"INTERSTITIALFB\":\"fi\",\"NATIVEFB\":\"fn\"}],"
            + "\"beatpop\":[{\"titledrect\":\"\",\"statusrate\":\"0\",\"drect\":\"*\",\"beat\":\"b\","
            + "\"drects\":\"Rate us\",\"termc\":\"T\",\"priv\":\"P\",\"gdpr\":\"G\"}],"
            + "\"community\":[{\"title\":\"Join\",\"content\":\"Links\",\"fb\":\"f\",\"ig\":\"i\",\"tele\":\"t\"}],"
            + "\"nmtithme\":[{\"idtext\":\"7\",\"nmes\":\"Action\"},{\"idtext\":\"12\",\"nmes\":\"Drama\"}]}}";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() {
        // vpn is static; a fresh process starts with null.
        SplashActivity.vpn = null;
    }

    @Test
    public void launcherStartEndsInMaintenanceDialogWhenSettingsRequestGetsNothing() throws Exception {
        // Confirms the manifest's application class is in use, since the splash works against it.
        assertTrue(app instanceof MovieApp);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The request is built from hidden (empty) pieces, so it reaches no server.
        Dialog dialog = awaitDialog();
        // Decided by the real host's network interfaces at run time, so either dialog is accepted.
        if (VpnChecker.isVpnActive(app)) {
            // A host with a tunnel interface up takes the VPN branch first.
            assertEquals("VPN Connection Detect", text(dialog, R.id.title));
        } else {
            assertEquals("Woops!", text(dialog, R.id.title));
            assertEquals("Server under maintenance, please come back later.", text(dialog, R.id.content));
        }
        assertNotNull(splash.findViewById(R.id.loading_home));
    }

    @Test
    public void offlineShowsConnectionErrorDialog() throws Exception {
        // Must come before the build, since the connectivity check runs during setup.
        goOffline();
        Robolectric.buildActivity(SplashActivity.class).setup();

        Dialog dialog = awaitDialog();
        assertEquals(app.getString(R.string.dialog_error_title), text(dialog, R.id.title));
        assertEquals(app.getString(R.string.dialog_error_message), text(dialog, R.id.content));
    }

    @Test
    public void tunnelInterfaceNamesMeanVpn() {
        // Interface names such as tun0 or ppp0 count as a VPN; lo, eth0 and wlan0 do not.
        assertTrue(VpnChecker.isVpnActive(Arrays.asList("lo", "tun0")));
        assertTrue(VpnChecker.isVpnActive(Arrays.asList("ppp0", "wlan0")));
        assertFalse(VpnChecker.isVpnActive(Arrays.asList("lo", "eth0", "wlan0")));
    }

    @Test
    public void settingsReplyIsStoredAndHomeOpens() throws Exception {
        // Offline, the splash starts no request of its own; the reply is then fetched from a local
        // server through the splash's own download method.
        goOffline();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Port 0 lets the system pick a free port, which getAddress().getPort() then reports.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = REPLY.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // The assertions below read AdConfig without any other call, so they expect this
            // download to have parsed and stored the reply as well as returning it unchanged.
            Method download = SplashActivity.class.getDeclaredMethod("getJSONString", String.class);
            download.setAccessible(true);
            assertEquals(REPLY, download.invoke(splash, "http://127.0.0.1:" + server.getAddress().getPort() + "/"));
        } finally {
            // Stops the server even when the call fails, with no delay.
            server.stop(0);
        }

        AdConfig config = new AdConfig(app);
        assertEquals("1", config.getValue("STATUS"));
        assertEquals("3", config.getValue("IDS"));
        assertEquals("li", config.getValue("APPLOVININTER"));
        assertEquals("fi", config.getValue("INTERSTITIALFB"));
        assertEquals("fn", config.getValue("NATIVEFB"));
        // Stored as the string "true" and expected back as a boolean.
        assertTrue(config.getBoolean("KONTENTHOME"));
        assertEquals("Join", config.getValue("titlecomm"));
        assertEquals("t", config.getValue("tele"));
        List<MovieItem> tabs = config.getCategories();
        assertEquals(2, tabs.size());
        assertEquals("Action", tabs.get(0).getTitle());
        // The id arrives as the string "12" and is expected as the int 12.
        assertEquals(12, tabs.get(1).getCategoryId());
        assertEquals("Rate us", SplashActivity.mMsglist.get(0).getContent());

        // With STATUSIKLAN false the stored settings send the user straight on to Home, once.
        Method next = SplashActivity.class.getDeclaredMethod("reqiklan");
        next.setAccessible(true);
        next.invoke(splash);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Runs five seconds of posted work and expects no second start, so Home opens only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void splashPreloadFallsBackToAppLovinWhenAdMobUnitIsEmptyThenHomeOpens() throws Exception {
        goOffline();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Empty AdMob unit with an AppLovin unit set; the static interstitials are cleared so only
        // this run's load is seen.
        HomeActivityTest.store(app, "STATUSIKLAN", "true", "STATUS", "0", "INTERADMOB", "", "APPLOVININTER", "max-inter");
        HomeActivity.aInterstitialAd = null;
        HomeActivity.interstitialAd = null;
        Method next = SplashActivity.class.getDeclaredMethod("reqiklan");
        next.setAccessible(true);
        next.invoke(splash);
        // Runs the posted load callback, after which only the AppLovin ad is expected to exist and
        // be ready, while Home has not opened yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(HomeActivity.aInterstitialAd == null && HomeActivity.interstitialAd.isReady());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Home is expected to open only after five seconds of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(HomeActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    private void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the app sees the device as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    private static Dialog awaitDialog() throws InterruptedException {
        // Up to 200 rounds of 25 ms (about 5 s), running main-looper posts between sleeps, then
        // requires a showing dialog.
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String text(Dialog dialog, int id) {
        // Expects a TextView with this id in the dialog's layout.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
