/*
 * Robolectric tests that launch uonirinvuvvog with the Intent built by start, whose links point at
 * pages and media served by VideoHostServer. Source resolving and playback run off the main
 * thread, so each test first polls with waitUntil (usually through waitPlaying) and only then
 * reads the activity's public fields, its button text, dialogs and toasts. pick drives whichever
 * picker dialog a button opens, and dialogTitle reads the title of the latest dialog. The private
 * player field, and the listener list inside SimpleExoPlayer, are reached by reflection to seek,
 * to check release and to fire the end of playback.
 */
package com.sysabex.onlinesmuviesfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.data.db.WatchedList;
import videohost.VideoHostServer;

/** The player started with the extras MovieDetailActivity.launchPlayer puts, its links on the video-host stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * JUnit makes a fresh instance for each test method, so this runs once per test and each test
     * gets its own base.
     */
    final String base = VideoHostServer.start();
    final String page = base + "player/";
    final String media = base + "media/sample.mp4";

    /**
     * Resolves a string resource through the test application, so expected source names and
     * messages follow the app's resources.
     */
    static String s(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Returns a growable ArrayList, which can go into an extra as a Serializable; List.equals
     * still compares it with any list the activity holds.
     */
    static ArrayList<String> list(String... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /** Starts the player as launchPlayer does: names[i] is the source of links[i]; subs are name, url pairs. */
    static uonirinvuvvog start(String prior, List<String> names, List<String> links, String... subs) {
        // subs is a flat list of pairs, e.g. ("English", u1, "Off", u2) gives subNames [English,
        // Off] and subUrls [u1, u2]; an odd count throws at subs[i + 1].
        ArrayList<String> subNames = new ArrayList<>(), subUrls = new ArrayList<>(), types = new ArrayList<>();
        for (int i = 0; i < subs.length; i += 2) {
            subNames.add(subs[i]);
            subUrls.add(subs[i + 1]);
        }
        // Adds one "NORMAL" entry per source name, so the type list is as long as the name list.
        for (String ignored : names) types.add("NORMAL");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), uonirinvuvvog.class);
        i.putExtra("unid", "m7");
        i.putExtra("title", "Film");
        i.putExtra("ratun", "8");
        i.putExtra("contun", "120");
        i.putExtra("yago", "2020");
        i.putExtra("unthum", "thumb.jpg");
        i.putExtra("detum", "Channel");
        i.putExtra("descun", "About");
        i.putExtra("subs", subNames);
        i.putExtra("subs_url", subUrls);
        // Copies are made because the parameters are typed List, which putExtra cannot take; an
        // ArrayList goes in as Serializable.
        i.putExtra("src", new ArrayList<>(names));
        i.putExtra("type", types);
        i.putExtra("link", new ArrayList<>(links));
        // Most tests pass null here; the first test passes the second source's name and expects
        // that source to be the one that plays.
        i.putExtra("linkprior", prior);
        i.putExtra("prior", 0);
        i.putExtra("cikidipap", "token");
        i.putExtra("konciong", "agent");
        // setup() drives create, start, resume and visible, then returns before the background
        // resolving has finished.
        return Robolectric.buildActivity(uonirinvuvvog.class, i).setup().get();
    }

    /** Runs the main looper (and its delayed posts) until cond holds; the resolvers and the player work on threads. */
    static void waitUntil(BooleanSupplier cond) throws InterruptedException {
        // At most 300 rounds, each sleeping 20 ms of real time for the worker threads and then
        // advancing the looper clock 100 ms, which runs posts delayed up to about 30 s in all.
        for (int n = 0; n < 300 && !cond.getAsBoolean(); n++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Turns a timeout into a test failure instead of a silent return.
        assertTrue(cond.getAsBoolean());
    }

    /** Playing: the player stand-in fetched the media and reported ready, which hides the spinner. */
    static boolean playing(uonirinvuvvog a) {
        // Only INVISIBLE counts; a spinner set to GONE would never read as playing.
        return a.findViewById(R.id.progressBar3).getVisibility() == View.INVISIBLE;
    }

    static void waitPlaying(uonirinvuvvog a) throws InterruptedException {
        waitUntil(() -> playing(a));
    }

    static SimpleExoPlayer player(uonirinvuvvog a) throws Exception {
        // Reads the private field by name, so renaming it breaks these tests with
        // NoSuchFieldException; a released player reads as null.
        Field f = uonirinvuvvog.class.getDeclaredField("player");
        f.setAccessible(true);
        return (SimpleExoPlayer) f.get(a);
    }

    /** Picks item which of the picker the button opens. */
    static void pick(View button, int which) {
        // Expects the click to show an AlertDialog at once; which is the zero-based row of its
        // list, and idle then runs the work posted by the item click.
        button.performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(d.getListView()).performItemClick(which);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String dialogTitle() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null when no dialog was shown or it was dismissed; otherwise the dialog's layout
        // must have a TextView with id title.
        return d != null && d.isShowing() ? ((TextView) d.findViewById(R.id.title)).getText().toString() : null;
    }

    @Test
    public void priorSourceResolvesAndPlaysWithEnglishSubtitle() throws Exception {
        // Force Play is listed second but named as the prior source, and English is listed after
        // Indonesian, yet both are expected to be chosen; 720p is expected as the first of the two
        // qualities and sets the link to media?q=720.
        uonirinvuvvog a = start(s(R.string.source_force_play),
                list(s(R.string.source_direct), s(R.string.source_force_play)),
                list(media, page + "forceplay.html"),
                "Indonesian", base + "media/none.srt", "English", base + "media/sample.srt");
        waitPlaying(a);
        assertEquals(s(R.string.source_force_play), a.currentSource);
        assertEquals(list("720p", "360p"), a.qualityLabels);
        assertEquals(media + "?q=720", a.currentLink);
        assertEquals("720p", a.qualityButton.getText().toString());
        assertEquals("English", a.subtitleButton.getText().toString());
        assertEquals(base + "media/sample.srt", a.subtitleUrl);
    }

    @Test
    public void eachSourceNameRoutesToItsLoaderOrResolver() throws Exception {
        // Each row is source name, link given, and the currentLink expected once it plays, e.g.
        // the drive-list page resolves to media?q=720.
        String[][] cases = {
                {s(R.string.source_direct), media, media},
                {s(R.string.source_hls), media, media},
                {s(R.string.source_bic_drive), page + "drivesession.html", media + "?q=480"},
                {s(R.string.source_bic_drive2), page + "drivelist.txt", media + "?q=720"},
                {s(R.string.source_bic_drive4), page + "drivefile.html", media + "?export=download&confirm=t"},
                {s(R.string.source_bic_drive5), page + "drivestream.html", media + "?q=720"},
                {s(R.string.source_mix_drop), page + "mixdrop.html", media},
                {s(R.string.source_key_drop), page + "keydrop.html", media + "?q=720"},
                {s(R.string.source_king_fastx), page + "kingfastx.html", media + "?q=1080"},
                {s(R.string.source_pix_drop), page + "pixdrop.html", media},
        };
        for (String[] c : cases) {
            uonirinvuvvog a = start(null, list(c[0]), list(c[1]));
            waitPlaying(a);
            assertEquals(c[0], c[2], a.currentLink);
            assertEquals(c[0], a.sourceButton.getText().toString());
            // No subtitle pairs are passed, so the subtitle button is expected to be hidden
            // altogether.
            assertEquals(View.GONE, a.subtitleButton.getVisibility());
        }
        uonirinvuvvog hls = start(null, list(s(R.string.source_hls)), list(media));
        waitPlaying(hls);
        // HLS gets one check of its own: its quality button still opens a picker, titled Quality.
        hls.qualityButton.performClick();
        assertEquals("Quality", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void externalSourceStoresTheFilmAndOpensTheWebScreen() {
        // No wait here: storing the film as watched and starting VideoWebActivity with the link as
        // url are expected to happen during setup.
        uonirinvuvvog a = start(null, list(s(R.string.source_external)), list(page + "forceplay.html"));
        assertTrue(new WatchedList(a).isWatched("m7"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(page + "forceplay.html", next.getStringExtra("url"));
    }

    @Test
    public void pickersSwitchAndSayWhenTheCurrentOneIsPicked() throws Exception {
        uonirinvuvvog a = start(null, list(s(R.string.source_force_play), s(R.string.source_direct)),
                list(page + "forceplay.html", media), "English", base + "media/sample.srt", "Off", base + "media/sample.srt?off");
        waitPlaying(a);
        // Row 1 of the quality picker is 360p, which moves currentLink to media?q=360; picking the
        // same row again only shows the current-quality toast.
        pick(a.qualityButton, 1);
        assertEquals("360p", a.qualityButton.getText().toString());
        assertEquals(media + "?q=360", a.currentLink);
        pick(a.qualityButton, 1);
        assertEquals(s(R.string.current_quality_message), ShadowToast.getTextOfLatestToast());
        // Row 1 of the subtitle picker is the "Off" pair, whose url ends in ?off; picking it again
        // gives the current-subtitle toast.
        pick(a.subtitleButton, 1);
        assertEquals(base + "media/sample.srt?off", a.subtitleUrl);
        pick(a.subtitleButton, 1);
        assertEquals(s(R.string.current_subtitle_message), ShadowToast.getTextOfLatestToast());
        waitPlaying(a);
        // Row 1 of the source picker is Direct, so after it plays again currentLink is the bare
        // media URL.
        pick(a.sourceButton, 1);
        waitPlaying(a);
        assertEquals(s(R.string.source_direct), a.currentSource);
        assertEquals(media, a.currentLink);
        pick(a.sourceButton, 1);
        assertEquals(s(R.string.current_source_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void brokenDropboxQualityFallsBackToTheNextQuality() throws Exception {
        uonirinvuvvog a = start(null, list(s(R.string.source_dropbox)), list(page + "dropbox.html"));
        // Waits for both labels as well as playback; per the test name the first quality tried is
        // broken, and the expected result lists 360p first and plays its ?dl=1 link.
        waitUntil(() -> a.qualityLabels.size() == 2 && playing(a));
        assertEquals(list("360p", "720p"), a.qualityLabels);
        assertEquals(page + "dropbox/film-360p.mp4?dl=1", a.currentLink);
    }

    @Test
    public void brokenSourcesFallBackToTheNextThenTheRefreshRequestAndExit() throws Exception {
        // "Source N" (the detail page's name for its "DV" sources) goes to the mirror task by name,
        // a link without "http" whatever its name
        uonirinvuvvog a = start(null, list("Source 1", "Source 2", s(R.string.source_direct), s(R.string.source_pix_drop)),
                list(base + "media/f91.mp4", "f92", base + "media/missing.mp4", page + "missing.html"));
        // All four links are expected to fail, one after another, until the exit dialog shows; by
        // then every source name has been removed and the last toast is the broken-video message.
        waitUntil(() -> s(R.string.dialog_exit_title).equals(dialogTitle()));
        assertTrue(a.sourceNames.isEmpty());
        assertEquals(s(R.string.video_broken_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noSourceSendsTheReportAndShowsTheExitDialog() {
        // With no sources the exit dialog shows during setup, so no wait is needed.
        uonirinvuvvog a = start(null, list(), list());
        assertEquals(s(R.string.dialog_exit_title), dialogTitle());
        // back with no player or source keeps the stored position, and saving it goes on
        a.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(s(R.string.save_progress_message), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Nothing is asserted after this click; the test only requires that confirming the save
        // with no player throws nothing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backSavesThePositionAndReopeningResumesThere() throws Exception {
        uonirinvuvvog a = start(null, list(s(R.string.source_direct)), list(media));
        waitPlaying(a);
        // Window 0 at 42000 ms; back stores the position as the string "42000" before the confirm
        // dialog is answered.
        player(a).seekTo(0, 42000);
        a.onBackPressed();
        assertEquals("42000", new WatchedList(a).getWatched("m7").get(0).getResumePosition());
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(s(R.string.save_progress_message), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming is expected to release the player, which shows as the private field going
        // back to null.
        waitUntil(() -> {
            try {
                return player(a) == null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        uonirinvuvvog again = start(null, list(s(R.string.source_direct)), list(media));
        waitPlaying(again);
        // Same film id m7, so the new activity is expected to resume at the stored 42000 ms.
        assertEquals(42000, player(again).getContentPosition());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void endOfPlaybackSavesAndCloses() throws Exception {
        uonirinvuvvog a = start(null, list(s(R.string.source_direct)), list(media));
        waitPlaying(a);
        // Reaches SimpleExoPlayer's own listener list by reflection and takes the first entry,
        // expected to be the activity's listener.
        Field f = SimpleExoPlayer.class.getDeclaredField("listeners");
        f.setAccessible(true);
        ((List<Player.DefaultEventListener>) f.get(player(a))).get(0).onPlayerStateChanged(true, 4);
        assertTrue(new WatchedList(a).isWatched("m7"));
        assertNull(player(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void mirrorItagPicksQualitiesAnd720() throws Exception {
        // The test's expectations map itag 37, 22 and 18 to 1080p, 720p and 360p; with all three
        // listed, the itag=22 link is the one expected to play.
        uonirinvuvvog a = start(null, list(s(R.string.source_mirror_play)), list(media + "?itag=37"));
        waitPlaying(a);
        assertEquals(list("1080p", "720p", "360p"), a.qualityLabels);
        assertEquals(list(media + "?itag=37", media + "?itag=22", media + "?itag=18"), a.qualityLinks);
        assertEquals(media + "?itag=22", a.currentLink);
        // A link with only itag=18 is expected to yield just 360p and no 720p entry.
        uonirinvuvvog one = start(null, list(s(R.string.source_mirror_play)), list(media + "?itag=18"));
        waitPlaying(one);
        assertEquals(list("360p"), one.qualityLabels);
        assertFalse(one.qualityLabels.contains("720p"));
    }
}
