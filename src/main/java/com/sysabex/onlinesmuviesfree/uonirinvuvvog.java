/*
 * Runs the full-screen video player for one movie: it takes the movie's source names and links
 * from the launching intent, resolves the chosen source into one or more playable quality links,
 * and plays them in ExoPlayer with an optional SubRip subtitle track merged in. Control runs from
 * playSourceAt through a resolver or fetch task, then loadCallback or a loader method, then
 * setupDataSource, initializePlayer and preparePlayer; the quality, source and subtitle pickers
 * re-enter this chain at different points. Player errors drive a fallback path that drops the
 * failing quality or source, reports it to the backend and finally asks the backend for a fresh
 * source list. The source and quality lists, the current link, the resume point and a set of
 * one-shot fetch flags carry state between these steps, and several fields are static and so
 * shared with any other instance. Progress goes to the local watched list on Back and when
 * playback ends.
 */
package com.sysabex.onlinesmuviesfree;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.data.db.WatchedList;
import core.data.model.MovieItem;
import app.core.helper.ConnectionChecker;
import base.data.resolver.DriveLinkResolver;
import base.data.resolver.DriveSessionResolver;
import base.data.resolver.DriveStreamResolver;
import base.data.resolver.DropboxResolver;
import base.data.resolver.ForcePlayResolver;
import base.data.resolver.KeyDropResolver;
import base.data.resolver.KingFastxResolver;
import base.data.resolver.MixDropResolver;
import base.data.resolver.PixDropResolver;
import base.data.resolver.SourceResolver;
import base.data.resolver.VideoSource;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.google.android.exoplayer2.Player;
import com.google.android.material.snackbar.Snackbar;
import com.ralnemex.util.HashUtil;
import app.core.helper.LinkFetcher;
import com.ralnemex.util.NetUtil;
import com.ralnemex.util.UrlBuilder;

import java.io.IOException;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Objects;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class uonirinvuvvog extends Activity {


    /**
     * Resume point passed to player.seekTo in preparePlayer; a window of -1 means start fresh. It
     * is filled from the watched list in onCreate, updated by savePlaybackPosition and reset by
     * clearResumePosition. Because the int field starts at 0, a movie with no saved row still
     * seeks to window 0, position 0.
     */
    private int resumeWindow;
    private long resumePosition;

    String description, releaseDate, thumbnailUrl, movieId, contentUrl, ageLabel, rating;
    ArrayList<String> subtitleNames, allLinks, sourceNames, sourceNameList,
            sourceLinks, qualityLabels, qualityLinks, subtitleUrls;
    String currentLink, selectedQuality, currentSource, currentSourceLink,
            subtitleUrl, subtitleName, title;
    private SpinKitView loadingView;
    private PlayerView playerView;
    private SimpleExoPlayer player;
    TextView titleView;
    Button subtitleButton, sourceButton, qualityButton;
    private long startTimeMillis, exitTimeMillis;
    private SourceResolver.Callback loadCallback;

    WatchedList watchedDb;
    /**
     * One-shot guards for the fetch tasks: needsLinkFetch and mirrorFetchPending gate the
     * background fetch, while linkFetchEnabled and mirrorFetchEnabled gate the load in
     * onPostExecute. Each task clears its own flag after running, so every path that retries a
     * source (startInitialPlayback, showSourcePicker, reportBrokenLink, onPlayerError) sets all
     * four back to true first.
     */
    private boolean linkFetchEnabled = true;
    private boolean needsLinkFetch = true;
    /**
     * Last known HTTP status as text. PlayLinkFetchTask's probe and onPlayerError set it, and
     * reportBrokenLink sends it when its own probe of the link fails.
     */
    String responseCode;
    private boolean mirrorFetchEnabled = true;
    private boolean mirrorFetchPending = true;
    /**
     * Makes preparePlayer send the play counter once per startInitialPlayback, not again on each
     * quality or subtitle change that re-prepares the player.
     */
    private boolean counterPending = true;
    /**
     * Passed to DefaultHttpDataSourceFactory so media requests may follow redirects that switch
     * between http and https.
     */
    boolean allowCrossProtocolRedirects = true;
    /**
     * Static, so shared by every instance. userAgent comes from an intent extra in onCreate and is
     * sent on every media request and on the probe in reportBrokenLink. sessionToken is appended
     * only to requests made for the bic_drive source and is handed to DriveSessionResolver.
     */
    public static String userAgent;
    public static String sessionToken;

    public static String firefoxUserAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:100.0) " +
            "Gecko/20100101 Firefox/100.0";

    /**
     * setupDataSource turns these into the Cookie header. playSourceAt replaces the list with an
     * empty one before most resolvers run. setupDataSource calls isEmpty on it, so the field must
     * never be null when a link is loaded.
     */
    public static ArrayList<HttpCookie> cookies;
    /**
     * Intent extra "prior". For a source link without "http", 0 selects MirrorLinkFetchTask and
     * any other value selects PlayLinkFetchTask.
     */
    int priorIndex;

    private DefaultTrackSelector trackSelector;
    private DefaultTrackSelector.Parameters trackParameters;
    private TrackGroupArray lastTrackGroups;
    /**
     * playWhenReady is applied in preparePlayer and forced back to true by releasePlayer and
     * onNewIntent. positionSavePending is set by onPlayerError and cleared by preparePlayer, so
     * only discontinuities after an error update the resume point.
     */
    private boolean playWhenReady, positionSavePending;
    private MergingMediaSource mediaSource;

    /**
     * Set only when the dropbox source is dispatched and cleared by startInitialPlayback. While
     * set, onPlayerError steps through the source's qualities instead of dropping the whole
     * source.
     */
    private boolean isDropbox = false;
    ContentValues watchedValues;
    ProgressDialog progressDialog;
    View contentView;
    ArrayList<MovieItem> movieItems = new ArrayList<>();

    /**
     * Limits the first-load hint toast in initializePlayer to one showing per activity instance.
     */
    private boolean firstLoad = true;

    /**
     * Shows the shared dialog layout as an exit prompt. Confirming stops and releases the player
     * and finishes the activity, and cancelling leaves everything as it was. It is the end point
     * when no source remains or the source list cannot be loaded.
     */
    private void showExitDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_box);
        dialog.setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        TextView title = dialog.findViewById(R.id.title);
        title.setText(R.string.dialog_exit_title);
        TextView content = dialog.findViewById(R.id.content);
        content.setText(R.string.dialog_exit_message);

        View dialogConfirm = dialog.findViewById(R.id.btn_confirm);
        dialogConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopPlayback();
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Lets the buffering hint in PlayerEventListener appear at most once per instance, and not at
     * all while qualityLabels holds an entry exactly equal to "HD".
     */
    private boolean showHdHint = true;

    /**
     * Shown two seconds after a player error while the device is offline. The resume point is
     * copied into the fields first; the only action stops playback, which resets those fields, and
     * finishes the activity.
     */
    private void showReconnectDialog() {
        savePlaybackPosition();

        final Dialog reDialog = new Dialog(this);
        reDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reDialog.setContentView(R.layout.dialogue_box);
        reDialog.setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(reDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        TextView title = reDialog.findViewById(R.id.title);
        title.setText(R.string.dialog_connection_title);
        TextView content = reDialog.findViewById(R.id.content);
        content.setText(R.string.dialog_connection_message);

        View dialogConfirm = reDialog.findViewById(R.id.btn_confirm);
        dialogConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reDialog.dismiss();
                stopPlayback();
                finish();
            }
        });
        reDialog.show();
        reDialog.getWindow().setAttributes(lp);
    }


    /**
     * Handles a resolver result that is not from cache by playing only that source's URL as a
     * single quality. A null source, which onFailure and a null cached result pass in, goes
     * straight to reportBrokenLink so that the next source is tried.
     */
    private void useSingleLink(VideoSource fallbackSource) {
        String directUrl = fallbackSource != null ? fallbackSource.getUrl() : null;
        if (directUrl != null) {
            qualityLabels = new ArrayList<>();
            qualityLinks = new ArrayList<>();
            qualityLabels.add(getString(R.string.quality_single));
            qualityLinks.add(fallbackSource.getUrl());
            currentLink = qualityLinks.get(0);
            selectedQuality = getString(R.string.quality_single);
            qualityButton.setText(getString(R.string.quality_single));
            loadingView.setVisibility(View.VISIBLE);
            setupDataSource();
        } else reportBrokenLink();
    }

    /**
     * Static bandwidth meter. setupDataSource replaces it with a new instance before building each
     * HTTP factory, and buildDataSourceFactory(true) passes whichever instance is current at the
     * time.
     */
    private static DefaultBandwidthMeter transferListener = new DefaultBandwidthMeter();

    private com.google.android.exoplayer2.upstream.DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        return createDataSourceFactory(useBandwidthMeter ? transferListener : null);
    }

    /**
     * Rebuilt by each setupDataSource call with the current user agent and cookies, so it always
     * matches the source being loaded.
     */
    DefaultHttpDataSourceFactory httpDataSourceFactory;



    /**
     * Builds the media source for currentLink and prepares the existing player without rebuilding
     * it; this is how quality and subtitle changes keep the same player. It needs
     * mediaDataSourceFactory from setupDataSource and a player from initializePlayer. prepare gets
     * resetPosition = !haveResumePosition and resetState = false, so the seek issued just before
     * survives preparation.
     */
    private void preparePlayer() {

        // SubRip text format tagged "en" for the external subtitle file. The same format is used
        // whichever subtitle language was picked.
        com.google.android.exoplayer2.Format textFormat = com.google.android.exoplayer2.Format.createTextSampleFormat(null,
                "application/x-subrip", null, -1,
                -1, "en", null, Long.MAX_VALUE);
        boolean haveResumePosition;

        // Only -1, set by clearResumePosition, skips the seek; any other value, including the
        // default 0, seeks first. Example: resumeWindow 0 and resumePosition 125000 seek to 2:05
        // before prepare.
        haveResumePosition = resumeWindow != -1;
        if (haveResumePosition) {
            player.seekTo(resumeWindow, resumePosition);
        }


        // The dropbox and HLS sources are played as HLS streams, and every other source as a
        // progressive file through ExtractorMediaSource. Each branch then either merges the
        // subtitle track into the video or prepares the video alone when subtitleUrl is the
        // sentinel set in onCreate.
        if (currentSource.equals(getString(R.string.source_dropbox))) {

            com.google.android.exoplayer2.source.hls.HlsMediaSource mediaSource = new com.google.android.exoplayer2.source.hls.HlsMediaSource.Factory(mediaDataSourceFactory)
                    .createMediaSource(Uri.parse(currentLink));


            // the pastebin address stands for "no subtitle selected"
            if (!subtitleUrl.equals("https://pastebin.com/raw/")) {

                // The subtitle sample is given the duration -9223372036854775807, ExoPlayer's
                // TIME_UNSET, and MergingMediaSource plays it alongside the video so that the text
                // renderer shows it over the whole timeline.
                SingleSampleMediaSource subtitleSource = new SingleSampleMediaSource.Factory(mediaDataSourceFactory)
                        .createMediaSource(Uri.parse(subtitleUrl), textFormat, -9223372036854775807L);

                // Only the merged source is kept in the field; the plain video source stays a
                // local in each branch.
                this.mediaSource = new MergingMediaSource(mediaSource, subtitleSource);

                player.prepare(this.mediaSource, !haveResumePosition, false);
            } else {

                player.prepare(mediaSource, !haveResumePosition, false);
            }

        } else if (currentSource.equals(getString(R.string.source_hls))){
            Log.w("exo", "callthis: hlsMediaSource");
            com.google.android.exoplayer2.source.hls.HlsMediaSource mediaSource = new com.google.android.exoplayer2.source.hls.HlsMediaSource.Factory(mediaDataSourceFactory)
                    .createMediaSource(Uri.parse(currentLink));

            if (!subtitleUrl.equals("https://pastebin.com/raw/")) {


                SingleSampleMediaSource subtitleSource = new SingleSampleMediaSource.Factory(mediaDataSourceFactory)
                        .createMediaSource(Uri.parse(subtitleUrl), textFormat, -9223372036854775807L);

                this.mediaSource = new MergingMediaSource(mediaSource, subtitleSource);

                player.prepare(this.mediaSource, !haveResumePosition, false);

            } else {
                player.prepare(mediaSource, !haveResumePosition, false);

            }


        } else {

            Log.w("exo", "callthis: extractorMediaSource");
            ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(mediaDataSourceFactory)
                    .createMediaSource(Uri.parse(currentLink));

            if (!subtitleUrl.equals("https://pastebin.com/raw/")) {


                SingleSampleMediaSource subtitleSource = new SingleSampleMediaSource.Factory(mediaDataSourceFactory)
                        .createMediaSource(Uri.parse(subtitleUrl), textFormat, -9223372036854775807L);

                Log.w("exo","callthis: sub merge " + subtitleUrl);

                this.mediaSource = new MergingMediaSource(mediaSource, subtitleSource);

                player.prepare(this.mediaSource, !haveResumePosition, false);


            } else {

                player.prepare(mediaSource, !haveResumePosition, false);

            }


        }
        Log.w("exo", "callthis : player " + this.playWhenReady);
        playerView.setPlayer(player);

        // Applies the stored playWhenReady, which releasePlayer and onNewIntent set to true, so a
        // re-prepared player starts playing once it has buffered.
        player.setPlayWhenReady(this.playWhenReady);



        // The picker listeners are attached again on every prepare. Each picker reads the current
        // lists when it opens, not when it is attached.
        qualityButton.setOnClickListener((view) -> showQualityPicker());
        sourceButton.setOnClickListener((view) -> showSourcePicker());

        subtitleButton.setOnClickListener((view) -> showSubtitlePicker());

        // Clears the error flag so that later discontinuities stop saving the resume point. It
        // also restarts the clock that showSaveProgressDialog measures watched time from.
        positionSavePending = false;
        startTimeMillis = System.currentTimeMillis();

        // Sends the play counter once per startInitialPlayback. The URL is built from decoded
        // resource parts plus the current source link, movie id, device and network info and the
        // access keys; only the bic_drive source adds the session token part.
        if (this.counterPending) {
            this.counterPending = false;

            if (currentSource.equals(getString(R.string.source_bic_drive))) {
                Log.w("exo", "callthis: update counter");

                new CounterUpdateTask().execute(
                        UrlBuilder.decode(getString(R.string.base_url), MovieApp.getInstance().getApiKey(1)) +
                                UrlBuilder.decode(getString(R.string.param_action_counter), MovieApp.getInstance().getApiKey(1)) + currentSourceLink +
                                UrlBuilder.decode(getString(R.string.param_session), MovieApp.getInstance().getApiKey(1)) +sessionToken +
                                UrlBuilder.decode(getString(R.string.param_identity), MovieApp.getInstance().getApiKey(1)) + movieId +
                                UrlBuilder.decode(getString(R.string.param_app_info), MovieApp.getInstance().getApiKey(1)) + DeviceConfig.get() + UrlBuilder.decode(getString(R.string.param_network), MovieApp.getInstance().getApiKey(1)) + NetworkInfo.get(this) +
                                UrlBuilder.decode(getString(R.string.param_key_part), MovieApp.getInstance().getApiKey(1))  + MovieApp.getInstance().getAccessKey() + MovieApp.getInstance().getApiKey(2) +
                                UrlBuilder.decode(getString(R.string.param_rebuild), MovieApp.getInstance().getApiKey(1)) + MovieApp.getInstance().getAccessNum()
                );
            } else {
                new CounterUpdateTask().execute(
                        UrlBuilder.decode(getString(R.string.base_url), MovieApp.getInstance().getApiKey(1)) +
                                UrlBuilder.decode(getString(R.string.param_action_counter), MovieApp.getInstance().getApiKey(1)) + currentSourceLink +
                                UrlBuilder.decode(getString(R.string.param_identity), MovieApp.getInstance().getApiKey(1)) +movieId +
                                UrlBuilder.decode(getString(R.string.param_app_info), MovieApp.getInstance().getApiKey(1)) + DeviceConfig.get() + UrlBuilder.decode(getString(R.string.param_network), MovieApp.getInstance().getApiKey(1)) + NetworkInfo.get(this) +
                                UrlBuilder.decode(getString(R.string.param_key_part), MovieApp.getInstance().getApiKey(1))  + MovieApp.getInstance().getAccessKey() + MovieApp.getInstance().getApiKey(2) +
                                UrlBuilder.decode(getString(R.string.param_rebuild), MovieApp.getInstance().getApiKey(1)) + MovieApp.getInstance().getAccessNum()
                );
            }

        }

    }

    DefaultDataSourceFactory mediaDataSourceFactory;


    /**
     * Builds the HTTP and generic data source factories for the current link and then rebuilds the
     * player. Each call creates a new bandwidth meter and an HTTP factory with 8-second connect
     * and read timeouts and the static userAgent. Every loader and resolver callback ends here
     * before playback starts.
     */
    private void setupDataSource() {

        Log.w("exo", "changes: URL " + currentLink);
        Log.w("exo", "changes: URL id " + currentSourceLink);
        transferListener = new DefaultBandwidthMeter();

        httpDataSourceFactory = new DefaultHttpDataSourceFactory(
                userAgent, transferListener,
                8000,
                8000,
                allowCrossProtocolRedirects);


        // Each stored cookie is added to a throwaway CookieManager store, and the store's cookies
        // are joined with ";" into one Cookie header that is sent on every request made by this
        // factory. An empty list leaves the header unset.
        if (!cookies.isEmpty()) {
            CookieManager cookieManager = new CookieManager();
            for (HttpCookie cookie : cookies) {
                cookieManager.getCookieStore().add(null, cookie);
            }
            String cookiess = TextUtils.join(";", cookieManager.getCookieStore().getCookies());
            Log.d("Cookie", cookiess);
            httpDataSourceFactory.getDefaultRequestProperties().set("Cookie", cookiess);
        }


        // DefaultDataSourceFactory hands http and https URIs to the HTTP factory above and serves
        // local schemes itself. No transfer listener is set at this level.
        mediaDataSourceFactory = new DefaultDataSourceFactory(
                uonirinvuvvog.this, null, httpDataSourceFactory
        );


        // initializePlayer releases any current player first, so this call always ends with a new
        // player prepared on currentLink.
        initializePlayer();

    }


    /**
     * Marks that there is no resume point: preparePlayer then skips the seek and prepares with
     * resetPosition true. It is called on a behind-live-window error and by stopPlayback.
     */
    private void clearResumePosition() {
        Log.w("exo", "sedang Clear Resume Position");
        resumeWindow = -1;
        resumePosition = -9223372036854775807L;
    }

    /**
     * Used only for dropbox errors. List.remove(Object) drops the first entry equal to the failed
     * label and the failed link, and the first remaining entry is then played on the existing
     * player from the saved position. Example: labels [480p, 720p] with 480p failing leave [720p],
     * which is played. With only one entry left, the whole source is reported broken instead.
     */
    private void switchToNextQuality() {

        if (qualityLabels.size() > 1) {

            qualityLabels.remove(selectedQuality);
            qualityLinks.remove(currentLink);

            showToast("Quality " + selectedQuality + " Broken, load new quality");

            loadingView.setVisibility(View.VISIBLE);
            Log.w("exo","executedblink link 1: " + qualityLabels.get(0));
            selectedQuality = qualityLabels.get(0);
            currentLink = qualityLinks.get(0);
            qualityButton.setText(selectedQuality);

            savePlaybackPosition();
            preparePlayer();

        } else {
            reportBrokenLink();
        }
    }


    /**
     * Drops the current source after a failure and moves on. A background thread probes the
     * failing link and then posts a broken-link report on the main thread. With more than one
     * source left, the current one is removed from both lists by value and startInitialPlayback
     * picks the next. With exactly one left, it is removed and the backend is asked for a new
     * source list that carries every link tried so far. With none left, nothing more happens.
     */
    private void reportBrokenLink() {

        // All fetch flags are reopened so the fetch tasks run again for whichever source is played
        // next.
        needsLinkFetch = true;
        linkFetchEnabled = true;
        mirrorFetchEnabled = true;
        mirrorFetchPending = true;


        // the link is probed off the main thread; the report follows on it
        final String brokenLink = currentSourceLink;
        // Both values are copied before the thread starts because the lists and these fields
        // change right after, when the next source is chosen.
        final String lastCode = responseCode;
        new Thread(() -> {
            String code = lastCode;
            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(brokenLink);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setConnectTimeout(8000);
                urlConnection.setReadTimeout(8000);
                // Redirects are not followed, so a 3xx from the host is reported as is rather than
                // the status of the redirect target.
                urlConnection.setInstanceFollowRedirects(false);
                urlConnection.setUseCaches(false);
                urlConnection.addRequestProperty("User-Agent", userAgent);
                code = String.valueOf(urlConnection.getResponseCode());

            } catch (Exception e) {
                // the previous response code is kept
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }

            Log.w("exo", "onPlayerError: nonaktif link " + brokenLink + ", responcode=" + code);

            String report = UrlBuilder.decode(getString(R.string.base_url), MovieApp.getInstance().getApiKey(1)) +
                    UrlBuilder.decode(getString(R.string.param_report_broken), MovieApp.getInstance().getApiKey(1))  + brokenLink +
                    UrlBuilder.decode(getString(R.string.param_response_code), MovieApp.getInstance().getApiKey(1))  + code +
                    UrlBuilder.decode(getString(R.string.param_app_info), MovieApp.getInstance().getApiKey(1)) + DeviceConfig.get() + UrlBuilder.decode(getString(R.string.param_network), MovieApp.getInstance().getApiKey(1)) + NetworkInfo.get(uonirinvuvvog.this) +
                    UrlBuilder.decode(getString(R.string.param_key_part), MovieApp.getInstance().getApiKey(1))  + MovieApp.getInstance().getAccessKey() + MovieApp.getInstance().getApiKey(2) +
                    UrlBuilder.decode(getString(R.string.param_rebuild), MovieApp.getInstance().getApiKey(1)) + MovieApp.getInstance().getAccessNum();
            // AsyncTask.execute has to be called on the main thread, so the report task is posted
            // back through runOnUiThread.
            runOnUiThread(() -> new CounterUpdateTask().execute(report));
        }).start();


        if (sourceNames.size() > 1) {

            Log.w("exo", "onPlayerError: src size " + sourceNames);
            if (qualityLabels != null && !qualityLabels.isEmpty()) {
                Log.w("exo", "onPlayerError: clear film quality");
                qualityLabels.clear();
            }
            if (qualityLinks != null && !qualityLinks.isEmpty()) {
                Log.w("exo", "onPlayerError: clear film link");
                qualityLinks.clear();
            }
            Log.w("exo", "onPlayerError: prior " + priorIndex);
            // The name and the link are removed separately by value. The two lists stay
            // index-aligned only while each name and each link is unique.
            sourceNames.remove(currentSource);
            Log.w("exo", "onPlayerError: remove src " + currentSource);

            sourceLinks.remove(currentSourceLink);
            Log.w("exo", "onPlayerError: remove link " + currentSourceLink);

            loadingView.setVisibility(View.VISIBLE);
            startInitialPlayback();

        } else if (sourceNames.size() == 1) {

            Log.w("exo", "onPlayerError: src size = 1 " + sourceNames);
            sourceNames.remove(currentSource);
            sourceLinks.remove(currentSourceLink);

            // Joins every link seen so far, including links added by earlier refreshes, with ", "
            // for the link id parameter; for example, links a and b give "a, b".
            String test = StringUtils.join(allLinks, ", ");

            Log.w("exo","executeserver: " + test);

            if (test.isEmpty()) {
               test = "";
            }

            // SourceListFetchTask puts in new empty source lists before the request and calls
            // startInitialPlayback once the reply has been parsed.
            new SourceListFetchTask().execute(

                    UrlBuilder.decode(getString(R.string.base_url), MovieApp.getInstance().getApiKey(1)) +
                            UrlBuilder.decode(getString(R.string.param_refresh_sources), MovieApp.getInstance().getApiKey(1)) + movieId +
                            UrlBuilder.decode(getString(R.string.param_link_id), MovieApp.getInstance().getApiKey(1)) + test +
                            UrlBuilder.decode(getString(R.string.param_app_info), MovieApp.getInstance().getApiKey(1)) + DeviceConfig.get() + UrlBuilder.decode(getString(R.string.param_network), MovieApp.getInstance().getApiKey(1)) + NetworkInfo.get(uonirinvuvvog.this) +
                            UrlBuilder.decode(getString(R.string.param_key_part), MovieApp.getInstance().getApiKey(1))  + MovieApp.getInstance().getAccessKey() + MovieApp.getInstance().getApiKey(2) +
                            UrlBuilder.decode(getString(R.string.param_rebuild), MovieApp.getInstance().getApiKey(1)) + MovieApp.getInstance().getAccessNum()
            );

        }

    }


    /**
     * Asks whether to save progress after Back. Yes sets the activity result if at least 300
     * seconds have passed since the last preparePlayer, sends the watched counter for the current
     * source, and leaves the finish to the next CounterUpdateTask that completes. No only closes
     * the dialog and playback continues; onBackPressed has already written the watched row in both
     * cases.
     */
    private void showSaveProgressDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(uonirinvuvvog.this, R.style.AlertDialogCustom);
        builder.setMessage(getString(R.string.save_progress_message)).setTitle(getString(R.string.save_progress_title)).setCancelable(true)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int id) {

                        exitTimeMillis = System.currentTimeMillis();
                        // Seconds since the last preparePlayer, not total watch time. Example: a
                        // start at 1,000,000 ms and an exit at 1,360,000 ms give 360 s, which
                        // passes the 300 s check, but a quality change two minutes before exit
                        // restarts the clock.
                        long watchedTime = (exitTimeMillis - startTimeMillis) / 1000;

                        if (watchedTime >= 300) {


                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("editTextValue", "OK");
                            setResult(RESULT_OK, returnIntent);
                        }

                        // The listener and the flag are static, so the finish runs when the next
                        // CounterUpdateTask of any kind completes, normally the watched request
                        // just below. A request that fails with an IOException completes with null
                        // and still finishes the activity.
                        setFinishListener(new PlaybackFinishListener() {
                            @Override
                            public void onFinished() {
                                stopPlayback();
                                dialog.dismiss();
                                finish();
                            }
                        });

                        finishRequested = true;

                        // Only the bic_drive source carries the session token part. Both variants
                        // end with the watched id and rebuild parts.
                        if (getString(R.string.source_bic_drive).equals(currentSource)) {
                            new CounterUpdateTask().execute(
                                    UrlBuilder.decode(getString(R.string.base_url), MovieApp.getInstance().getApiKey(1)) +
                                            UrlBuilder.decode(getString(R.string.param_action_watched), MovieApp.getInstance().getApiKey(1)) + currentSourceLink +
                                            UrlBuilder.decode(getString(R.string.param_session), MovieApp.getInstance().getApiKey(1)) + sessionToken +
                                            UrlBuilder.decode(getString(R.string.param_app_info), MovieApp.getInstance().getApiKey(1)) + DeviceConfig.get() + UrlBuilder.decode(getString(R.string.param_network), MovieApp.getInstance().getApiKey(1)) + NetworkInfo.get(uonirinvuvvog.this) +
                                            UrlBuilder.decode(getString(R.string.param_key_part), MovieApp.getInstance().getApiKey(1))  + MovieApp.getInstance().getAccessKey() + MovieApp.getInstance().getApiKey(2) +
                                            UrlBuilder.decode(getString(R.string.param_watched_id), MovieApp.getInstance().getApiKey(1)) + movieId +
                                            UrlBuilder.decode(getString(R.string.param_rebuild), MovieApp.getInstance().getApiKey(1)) + MovieApp.getInstance().getAccessNum()
                            );
                        } else {
                            new CounterUpdateTask().execute(
                                    UrlBuilder.decode(getString(R.string.base_url), MovieApp.getInstance().getApiKey(1)) +
                                            UrlBuilder.decode(getString(R.string.param_action_watched), MovieApp.getInstance().getApiKey(1)) + currentSourceLink +
                                            UrlBuilder.decode(getString(R.string.param_app_info), MovieApp.getInstance().getApiKey(1)) + DeviceConfig.get() + UrlBuilder.decode(getString(R.string.param_network), MovieApp.getInstance().getApiKey(1)) + NetworkInfo.get(uonirinvuvvog.this) +
                                            UrlBuilder.decode(getString(R.string.param_key_part), MovieApp.getInstance().getApiKey(1))  + MovieApp.getInstance().getAccessKey() + MovieApp.getInstance().getApiKey(2) +
                                            UrlBuilder.decode(getString(R.string.param_watched_id), MovieApp.getInstance().getApiKey(1)) + movieId + UrlBuilder.decode(getString(R.string.param_rebuild), MovieApp.getInstance().getApiKey(1)) + MovieApp.getInstance().getAccessNum()
                            );
                        }
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                    }

                });

        // Kept in a field so that onStop can dismiss it on API 24 and above.
        alertDialog = builder.create();
        alertDialog.show();
    }

    private AlertDialog alertDialog;


    /**
     * Handles a cached resolver result that has one VideoSource per quality. Labels and links are
     * filled in step, so index i in each belongs to the same source. For bic_drive and dropbox the
     * last label containing "480" is chosen, otherwise the first; for example, [360p, 480p, 720p]
     * picks index 1. Other sources start on the first entry. An empty result reports the source
     * broken.
     */
    private void loadSourceList(ArrayList<VideoSource> cachedSources) {
        qualityLabels = new ArrayList<>();
        qualityLinks = new ArrayList<>();

        for (int va = 0; va < cachedSources.size(); va++) {
            qualityLabels.add(cachedSources.get(va).getQuality());
            qualityLinks.add(cachedSources.get(va).getUrl());
        }

        if (currentSource.equals(getString(R.string.source_bic_drive)) ||
                currentSource.equals(getString(R.string.source_dropbox))) {
            if (!qualityLinks.isEmpty()) {
                int selectedIndex = -1;
                for (int i = 0; i < qualityLabels.size(); i++) {

                    if (qualityLabels.get(i).toUpperCase().contains("480")) {
                        selectedIndex = i;
                    }
                }
                if (selectedIndex == -1) {
                    selectedIndex = 0;
                }

                currentLink = qualityLinks.get(selectedIndex);
                selectedQuality = qualityLabels.get(selectedIndex);
            } else {
                reportBrokenLink();
                return;
            }

        } else {
            if (!qualityLinks.isEmpty()) {
                currentLink = qualityLinks.get(0);
            } else {
                reportBrokenLink();
                return;
            }
            if (!qualityLabels.isEmpty()) {
                selectedQuality = qualityLabels.get(0);
            } else {
                qualityLabels.add(getString(R.string.quality_single));
                selectedQuality = getString(R.string.quality_single);
            }
        }
        qualityButton.setText(selectedQuality);
        loadingView.setVisibility(View.VISIBLE);
        setupDataSource();


    }
    /**
     * Chooses a source and starts it. It runs from onResume when there is no player, after a
     * source has been dropped, and after a source list refresh. It resets the per-source flags,
     * releases the player (which saves the resume point) and starts the source named by linkPrior,
     * or the first source when that name is absent. With no sources left it sends the movie report
     * and shows the exit dialog.
     */
    private void startInitialPlayback() {
        Log.w("exo","initial ");
        linkFetchEnabled = true;
        needsLinkFetch = true;
        mirrorFetchPending = true;
        mirrorFetchEnabled = true;
        counterPending = true;

        isDropbox = false;

        Log.w("exo","array src " + sourceNames);
        Log.w("exo", "array link " + sourceLinks);
        Log.w("exo","initial quality: " + qualityLabels);

        releasePlayer();
        Log.w("exo", "initial: Release Player");

        // A single subtitle entry leaves nothing to switch to, so the button is hidden. When there
        // are no subtitles at all, onCreate has already hidden it.
        if (subtitleNames.size() == 1) {
            subtitleButton.setVisibility(View.GONE);
        }

        if (sourceNames.isEmpty()) {

            new ReportTask().execute(
                    UrlBuilder.decode(getString(R.string.base_url), MovieApp.getInstance().getApiKey(1)) +
                            UrlBuilder.decode(getString(R.string.param_report_movie), MovieApp.getInstance().getApiKey(1)) + reportMessage +
                            UrlBuilder.decode(getString(R.string.param_report_title), MovieApp.getInstance().getApiKey(1)) + title +
                            UrlBuilder.decode(getString(R.string.param_report_key), MovieApp.getInstance().getApiKey(1)) + MovieApp.getInstance().getAccessKey() + MovieApp.getInstance().getApiKey(2) +
                            UrlBuilder.decode(getString(R.string.param_app_info), MovieApp.getInstance().getApiKey(1)) + DeviceConfig.get() + UrlBuilder.decode(getString(R.string.param_network), MovieApp.getInstance().getApiKey(1)) + NetworkInfo.get(this) +
                            UrlBuilder.decode(getString(R.string.param_key_part), MovieApp.getInstance().getApiKey(1))  + MovieApp.getInstance().getAccessKey() + MovieApp.getInstance().getApiKey(2) +
                            UrlBuilder.decode(getString(R.string.param_rebuild), MovieApp.getInstance().getApiKey(1)) + MovieApp.getInstance().getAccessNum()
            );

            showExitDialog();

        } else {

            Log.w("exo", "initial: link prior " + linkPrior);

            // Sets a permit-all StrictMode policy on the main thread, so later network or disk
            // work done on that thread is not flagged.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            loadingView.setVisibility(View.VISIBLE);

            if (linkPrior != null) {

                // The loop finds the index of linkPrior so that the name and the link at the same
                // index are used together; sourceLinks must stay aligned with sourceNames.
                if (sourceNames.contains(linkPrior)) {

                    for (int vf = 0; vf < sourceNames.size(); vf++) {
                        if (linkPrior.equals(sourceNames.get(vf))) {
                            currentSourceLink = sourceLinks.get(vf);
                            currentSource = sourceNames.get(vf);
                            playSourceAt(vf);
                            break;
                        }
                    }
                } else {
                    Log.w("exo", "initial: src gak contain link prior");
                    currentSourceLink = sourceLinks.get(0);
                    currentSource = sourceNames.get(0);
                    playSourceAt(0);
                }
            } else {
                Log.w("exo", "initial: linkprior null");
                currentSourceLink = sourceLinks.get(0);
                currentSource = sourceNames.get(0);
                playSourceAt(0);
            }

            titleView.setText(title);
        }
    }


    /**
     * Returns true when a source error (type 0, ExoPlaybackException.TYPE_SOURCE) has a
     * BehindLiveWindowException anywhere in its cause chain, meaning playback fell behind a live
     * stream's window. onPlayerError then reloads the same link without a resume point instead of
     * dropping the source.
     */
    private static boolean isBehindLiveWindow(com.google.android.exoplayer2.ExoPlaybackException e) {
        if (e.type != 0) {
            return false;
        }
        Throwable cause = e.getSourceException();
        while (cause != null) {
            if (cause instanceof BehindLiveWindowException) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }

    /**
     * Sends the current source to the matching loader or resolver; currentSource and
     * currentSourceLink must already hold the entry at index. When offline it returns after a
     * toast. Branches are checked in order and the first match wins: a link without "http" goes to
     * the fetch tasks whatever its name, direct is matched as a regex and mirrored as a substring.
     * Resolvers report back through loadCallback, and the other branches load directly.
     */
    private void playSourceAt(int index) {
        if (!isNetworkAvailable()) {
            return;
        }

        String entry = currentSourceLink;

        // Example: a link that is a bare id with no scheme goes to MirrorLinkFetchTask when
        // priorIndex is 0 and to PlayLinkFetchTask otherwise.
        if (!entry.contains("http")) {

            if (priorIndex == 0) {
                new MirrorLinkFetchTask().execute();
            } else {
                new PlayLinkFetchTask().execute();
            }
        } else if (currentSource.equals(getString(R.string.source_mirror_play))) {
            sourceButton.setText(R.string.source_mirror_play);


            loadItagQualities(sourceLinks.get(index));

        } else if (currentSource.matches(getString(R.string.source_direct))) {
            Log.w("exo","listli: " + currentSource +  currentSourceLink);
            sourceButton.setText(R.string.source_direct);

            loadDirectLink(sourceLinks.get(index));

        } else if (currentSource.equals(getString(R.string.source_external))) {

            // External sources play in VideoWebActivity, so a watched row with zero resume fields
            // is written first if the movie has none. This activity then stops playback and
            // finishes before the web activity starts.
            if (!watchedDb.isWatched(movieId)) {

                watchedValues = new ContentValues();
                watchedValues.put("unid", movieId);
                watchedValues.put("unmee", title);
                watchedValues.put("ratun", rating);
                watchedValues.put("contun", contentUrl);
                watchedValues.put("yago", ageLabel);
                watchedValues.put("unthum", thumbnailUrl);
                watchedValues.put("detum", releaseDate);
                watchedValues.put("descun", description);
                watchedValues.put("reswindow", 0);
                watchedValues.put("resposition", 0);
                watchedDb.insert("watchedzz", watchedValues, null);

            }

            Intent intent = new Intent(uonirinvuvvog.this, VideoWebActivity.class);
            intent.putExtra("url", sourceLinks.get(index));

            stopPlayback();
            finish();
            startActivity(intent);
        } else if (currentSource.equals(getString(R.string.source_bic_drive2))) {
            sourceButton.setText(R.string.source_bic_drive2);

            // Each resolver run starts with a new, empty cookie list, so cookies from a previous
            // source are not sent. The bic_drive5, mirror_play, direct and HLS branches keep
            // whatever list is already there.
            cookies = new ArrayList<>();

            LinkFetcher.resolve(sourceLinks.get(index), "play", loadCallback);
        } else if (currentSource.equals(getString(R.string.source_bic_drive3))) {
            sourceButton.setText(R.string.source_bic_drive3);

            cookies = new ArrayList<>();

            LinkFetcher.resolve(sourceLinks.get(index), "play", loadCallback);
        } else if (currentSource.equals(getString(R.string.source_hls))) {
            sourceButton.setText(R.string.source_hls);

            loadHlsLink(sourceLinks.get(index));

        } else if (currentSource.equals(getString(R.string.source_bic_drive4))) {
            sourceButton.setText(R.string.source_bic_drive4);

            cookies = new ArrayList<>();

            DriveLinkResolver.resolve(sourceLinks.get(index), loadCallback);
        } else if (currentSource.equals(getString(R.string.source_bic_drive5))) {
            sourceButton.setText(R.string.source_bic_drive5);


            DriveStreamResolver.resolve(sourceLinks.get(index), loadCallback);
        } else if (currentSource.equals(getString(R.string.source_bic_drive))) {
            sourceButton.setText(R.string.source_bic_drive);

            cookies = new ArrayList<>();

            DriveSessionResolver.resolve(uonirinvuvvog.this, sourceLinks.get(index), sessionToken, loadCallback);
        } else if (currentSource.equals(getString(R.string.source_mix_drop))) {
            sourceButton.setText(R.string.source_mix_drop);

            cookies = new ArrayList<>();

            MixDropResolver.resolve(sourceLinks.get(index), loadCallback);
        } else if (currentSource.equals(getString(R.string.source_force_play))) {
            sourceButton.setText(R.string.source_force_play);

            cookies = new ArrayList<>();


            ForcePlayResolver.resolve(sourceLinks.get(index), loadCallback);
        } else if (currentSource.equals(getString(R.string.source_key_drop))) {
            sourceButton.setText(R.string.source_key_drop);

            cookies = new ArrayList<>();


            KeyDropResolver.resolve(uonirinvuvvog.this, sourceLinks.get(index), loadCallback);
        } else if (currentSource.equals(getString(R.string.source_king_fastx))) {
            sourceButton.setText(R.string.source_king_fastx);

            cookies = new ArrayList<>();


            new KingFastxResolver().resolve(uonirinvuvvog.this, sourceLinks.get(index), loadCallback);
        } else if (currentSource.equals(getString(R.string.source_pix_drop))) {
            sourceButton.setText(R.string.source_pix_drop);

            cookies = new ArrayList<>();


            PixDropResolver.resolve(sourceLinks.get(index), loadCallback);
        } else if (currentSource.contains(getString(R.string.source_mirrored))) {
            sourceButton.setText(R.string.source_mirrored);

            cookies = new ArrayList<>();


            if (priorIndex == 0) {
                new MirrorLinkFetchTask().execute();
            } else {
                new PlayLinkFetchTask().execute();
            }

        } else if (currentSource.equals(getString(R.string.source_dropbox))) {
            Log.w("exo","listli: DROPBOX");
            cookies = new ArrayList<>();
            sourceButton.setText(R.string.source_dropbox);


            // Makes player errors for this source step through its qualities via
            // switchToNextQuality.
            isDropbox = true;

            DropboxResolver.resolve(this, sourceLinks.get(index), loadCallback);

        }


    }


    /**
     * Releases the player but keeps what is needed to rebuild it: the track parameters, the resume
     * point, and playWhenReady forced to true so that the rebuilt player starts playing. Without a
     * player it does nothing, so a second call has no effect.
     */
    private void releasePlayer() {
        if (player != null) {
            saveTrackParameters();
            playWhenReady = true;
            savePlaybackPosition();
            player.release();
            player = null;
            trackSelector = null;
        }

    }


    /**
     * Creates a new player and hands it to preparePlayer, which uses the data source factory that
     * setupDataSource built. Any existing player is released first, which also saves its resume
     * point for the seek in preparePlayer.
     */
    private void initializePlayer() {


         if (firstLoad && sourceNames.size() > 0) {
                firstLoad = false;
                showMessageRes(R.string.play_first_load_hint);
        }

        releasePlayer();
        boolean preferExtensionDecoders = getIntent().getBooleanExtra("prefer_extension_decoders", false);
        // useExtensionRenderers returns false, so the mode is 0 (extensions off) whatever the
        // prefer_extension_decoders extra says; 1 would turn extensions on and 2 would prefer
        // them.
        int extensionRendererMode =
                useExtensionRenderers()
                        ? (preferExtensionDecoders ? 2 : 1)
                        : 0;
        com.google.android.exoplayer2.DefaultRenderersFactory renderersFactory = new com.google.android.exoplayer2.DefaultRenderersFactory(uonirinvuvvog.this, extensionRendererMode);

        com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory trackSelectionFactory = new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory();


        // Every new player starts from default track parameters, which replaces the parameters
        // saved by releasePlayer.
        trackParameters = new DefaultTrackSelector.ParametersBuilder().build();


        trackSelector = new DefaultTrackSelector(trackSelectionFactory);
        trackSelector.setParameters(trackParameters);
        lastTrackGroups = null;

        new com.google.android.exoplayer2.DefaultLoadControl();
        new com.google.android.exoplayer2.util.EventLogger(trackSelector);


        player = com.google.android.exoplayer2.ExoPlayerFactory.newSimpleInstance(this, renderersFactory, trackSelector);
        // PlayerEventListener drives the loading view, the progress save at the end of playback
        // and the error fallbacks.
        player.addListener(new PlayerEventListener());


        player.addAnalyticsListener(new com.google.android.exoplayer2.util.EventLogger(trackSelector));

        playerView.setPlayer(this.player);


        // Subtitles are drawn in yellow on a transparent background and window, with edge type 2
        // (drop shadow) in black and the default typeface.
        playerView.getSubtitleView().setStyle(new com.google.android.exoplayer2.text.CaptionStyleCompat(Color.YELLOW, 0, 0, 2, Color.BLACK, null));

        preparePlayer();

    }


    /**
     * Fetches the quality list for a source whose link is an id when priorIndex is not 0.
     * onPreExecute clears the lists and responseCode; doInBackground probes the play URL and
     * parses the reply only when the status contains 200; onPostExecute picks a quality and calls
     * setupDataSource, or reports the source broken. The two flags let each fetch and each load
     * happen once until a retry path resets them.
     */
    @SuppressLint("StaticFieldLeak")
    private class PlayLinkFetchTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {

            if (needsLinkFetch) {
                String url = UrlBuilder.decode(getString(R.string.param_video_url), MovieApp.getInstance().getApiKey(1)) + currentSourceLink +
                        UrlBuilder.decode(getString(R.string.param_action_play), MovieApp.getInstance().getApiKey(1))
                        ;
                HttpURLConnection urlConnection = null;
                try {
                    URL myUrl = new URL(url);
                    urlConnection = (HttpURLConnection) myUrl.openConnection();
                    responseCode = String.valueOf(urlConnection.getResponseCode());
                } catch (Exception e) {
                    // the response code stays empty
                } finally {
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }

                // Checks the status as text. If the host cannot be reached, the empty string set
                // in onPreExecute stays in place and parsing is skipped.
                if (responseCode.contains("200")) {

                    Log.w("exo", "respon rguroinugrvvn "+responseCode);
                    String response = new LinkFetcher().fetch(url, "play");

                    if (response != null && !response.isEmpty()) {
                        String[] entries = response.split(",");

                        // each entry has the form "quality|link"
                        for (String entry : entries) {
                            String[] result = entry.split(Pattern.quote("|"));
                            qualityLabels.add(result[0]);
                            qualityLinks.add(result[1].replace("\\u003d", "=").replace("\\u0026", "&").replace("%2C", ","));
                        }


                    }


                }

                // Cleared even when the probe or the fetch fails, so running this task again does
                // nothing until a retry path sets the flag once more.
                needsLinkFetch = false;
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.w("exo","onPreExecute gas myxx");
            loadingView.setVisibility(View.VISIBLE);

            qualityLabels = new ArrayList<>();
            qualityLinks = new ArrayList<>();
            responseCode = "";

        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);

            // Only the first task to complete after a reset loads a link. A broken result clears
            // the flag before reportBrokenLink, which reopens it for the next source.
            if (linkFetchEnabled) {

                Log.w("exo","onPostExecute: myxx link " + qualityLinks);
                Log.w("exo","onPostExecute:  myxx quality " + qualityLabels);

                if (qualityLinks != null && !qualityLinks.isEmpty()) {

                    if (qualityLabels != null && !qualityLabels.isEmpty()) {

                        int selectedIndex = -1;


                        // itag numbers are replaced by their resolution
                        for (int h = 0; h < qualityLabels.size(); h++) {


                            // Example: labels ["18", "22", "37"] become ["360", "720", "1080"] and
                            // index 1 is selected; when no "22" is present, the first entry is
                            // played.
                            if (qualityLabels.get(h).equals("37")) {
                                qualityLabels.set(h, "1080");
                            }
                            if (qualityLabels.get(h).equals("22")) {
                                qualityLabels.set(h, "720");
                                selectedIndex = h;
                            }
                            if (qualityLabels.get(h).equals("18")) {
                                qualityLabels.set(h, "360");

                            }

                            if (qualityLabels.get(h).equals("59")) {
                                qualityLabels.set(h, "480");

                            }

                        }
                        if (selectedIndex == -1) {
                            selectedIndex = 0;
                        }

                        currentLink = qualityLinks.get(selectedIndex);
                        selectedQuality = qualityLabels.get(selectedIndex);
                        qualityButton.setText(qualityLabels.get(selectedIndex));


                    } else {

                        // Links with no labels fall back to a fixed default video URL decoded from
                        // resources, played as a single quality.
                        currentLink = UrlBuilder.decode(getString(R.string.url_default_video), MovieApp.getInstance().getApiKey(1));
                        selectedQuality = getString(R.string.quality_single);
                        qualityButton.setText(getString(R.string.quality_single));

                    }

                    loadingView.setVisibility(View.VISIBLE);
                    setupDataSource();

                } else {

                    Log.w("exo", "onPostExecute: myxx link rusak " + currentSourceLink);

                    linkFetchEnabled = false;
                    reportBrokenLink();

                }

            }
        }
    }


    /**
     * Builds quality variants for a mirror_play link by replacing its last two characters. A link
     * ending in 22 gets 720p and 360p entries, one ending in 37 gets 1080p, 720p and 360p, and one
     * ending in 18 gets only 360p; any other link is played as is under the single label. 720p is
     * preferred when present. Example: a link ending "itag=37" yields links ending 37, 22 and 18
     * and starts on the one ending 22.
     */
    private void loadItagQualities(String linkk) {
        qualityLabels = new ArrayList<>();
        qualityLinks = new ArrayList<>();
        loadingView.setVisibility(View.VISIBLE);

        // the last two characters of the link hold the itag
        char[] chars = linkk.toCharArray();
        String itag = "" + chars[chars.length - 2] + "" + chars[chars.length - 1];

        switch (itag) {
            case "18":
                qualityLabels.add("360p");
                qualityLinks.add(linkk);
                break;
            case "22":
                qualityLabels.add("720p");
                qualityLabels.add("360p");


                StringBuilder SB = new StringBuilder();
                // Copies everything except the last two characters; this prefix is shared by the
                // derived links.
                for (int j = 0; j < chars.length - 2; j++) {
                    SB.append(chars[j]);
                }


                qualityLinks.add(SB + "22");
                qualityLinks.add(SB + "18");
                break;
            case "37":
                qualityLabels.add("1080p");
                qualityLabels.add("720p");
                qualityLabels.add("360p");

                StringBuilder SB2 = new StringBuilder();
                for (int j = 0; j < chars.length - 2; j++) {
                    SB2.append(chars[j]);

                }

                qualityLinks.add(SB2 + "37");
                qualityLinks.add(SB2 + "22");
                qualityLinks.add(SB2 + "18");
                break;
            default:
                qualityLabels.add(getString(R.string.quality_single));
                qualityLinks.add(linkk);
                break;
        }

        int selectedIndex = -1;

        for (int ur = 0; ur < qualityLabels.size(); ur++) {

            // Compares in upper case so that "720p" and "720P" both match; if there are several
            // matches, the last one wins.
            if (qualityLabels.get(ur).toUpperCase().equals("720P")) {
                selectedIndex = ur;
            }
        }

        if (selectedIndex == -1) {
            selectedIndex = 0;
        }


        currentLink = qualityLinks.get(selectedIndex);
        getString(R.string.source_mirror_play);

        selectedQuality = qualityLabels.get(selectedIndex);
        qualityButton.setText(qualityLabels.get(selectedIndex));
        loadingView.setVisibility(View.VISIBLE);
        setupDataSource();
    }


    /**
     * Builds a signed play URL for a source whose link is an id; it is used when priorIndex is 0.
     * No request is made: the link is the decoded base URL plus the id, followed by a second
     * decoded part and HashUtil's signature of that first URL. The load waits one second on the
     * main thread and falls back to loadFallbackLink when no link was built.
     */
    @SuppressLint("StaticFieldLeak")
    private class MirrorLinkFetchTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {

            // Runs once until a retry path sets mirrorFetchPending again. When the flag is already
            // false, the lists from an earlier load are left in place.
            if (mirrorFetchPending) {
                qualityLabels = new ArrayList<>();
                qualityLinks = new ArrayList<>();

                String url = UrlBuilder.decode(getString(R.string.param_video_url_io), MovieApp.getInstance().getApiKey(1)) +
                        currentSourceLink;
                HashUtil hashUtil = new HashUtil();
                String myUrl = hashUtil.sign(url, "play");
                qualityLinks.add(url + UrlBuilder.decode(getString(R.string.param_video_url_zz), MovieApp.getInstance().getApiKey(1)) + myUrl);
                qualityLabels.add(getString(R.string.quality_single));
                selectedQuality = getString(R.string.quality_single);
                mirrorFetchPending = false;
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.w("exo","onPreExecute gas myzz");
            loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);

            if (mirrorFetchEnabled) {
                // The flag is cleared when the delayed load is scheduled, not when it runs, so a
                // second completion within that second schedules nothing.
                new Handler().postDelayed(() -> {
                    if (qualityLinks != null && !qualityLinks.isEmpty()) {
                        currentLink = qualityLinks.get(0);
                        loadingView.setVisibility(View.VISIBLE);
                        qualityButton.setText(qualityLabels.get(0));
                        setupDataSource();

                    } else {
                        loadFallbackLink(currentSourceLink);
                    }
                }, 1000);
                mirrorFetchEnabled = false;
            }
        }
    }

    /**
     * Places the source id between a decoded prefix and a decoded suffix and plays the result as a
     * single quality. It runs when the mirror fetch produced no link.
     */
    private void loadFallbackLink(String url) {
        qualityLabels = new ArrayList<>();
        qualityLinks = new ArrayList<>();

        qualityLabels.add(getString(R.string.quality_single));
        qualityLinks.add(UrlBuilder.decode(getString(R.string.url_video_prefix), MovieApp.getInstance().getApiKey(1)) + url + UrlBuilder.decode(getString(R.string.url_video_fallback), MovieApp.getInstance().getApiKey(1)));
        currentLink = qualityLinks.get(0);
        getString(R.string.source_fallback);

        selectedQuality = getString(R.string.quality_single);
        qualityButton.setText(getString(R.string.quality_single));
        loadingView.setVisibility(View.VISIBLE);
        setupDataSource();

    }


    /**
     * Plays the source link unchanged as a single quality, with no resolving or probing first.
     */
    private void loadDirectLink(String url) {
        qualityLabels = new ArrayList<>();
        qualityLinks = new ArrayList<>();

        qualityLabels.add(getString(R.string.quality_single));
        qualityLinks.add(url);
        currentLink = qualityLinks.get(0);
        getString(R.string.source_direct);

        selectedQuality = getString(R.string.quality_single);
        qualityButton.setText(getString(R.string.quality_single));
        loadingView.setVisibility(View.VISIBLE);
        setupDataSource();
    }

    /**
     * Uses the same single-entry setup as loadDirectLink. The HLS branch in preparePlayer is
     * chosen by currentSource, and the stream's own variants are picked later through the quality
     * dialog.
     */
    private void loadHlsLink(String url) {
        qualityLabels = new ArrayList<>();
        qualityLinks = new ArrayList<>();

        qualityLabels.add(getString(R.string.quality_single));
        qualityLinks.add(url);
        currentLink = qualityLinks.get(0);
        getString(R.string.source_hls);

        selectedQuality = getString(R.string.quality_single);
        qualityButton.setText(getString(R.string.quality_single));
        loadingView.setVisibility(View.VISIBLE);
        setupDataSource();

    }


    /**
     * For HLS, the stream's variants are chosen with ExoPlayer's TrackSelectionView on renderer 0,
     * the first renderer DefaultRenderersFactory builds, which is video; the button label is reset
     * and nothing opens before the tracks are mapped. For any other source it lists qualityLabels,
     * and picking a different entry re-prepares the existing player on the matching link from the
     * saved position. Picking the current quality only shows a message.
     */
    private void showQualityPicker() {

        if (currentSource.equals(getString(R.string.source_hls))) {
            qualityButton.setText("Quality");

            if (player == null) {
                return;
            }

            com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            if (mappedTrackInfo == null) {
                return;
            }

            int videoRendererIndex = 0;

            int rendererType = mappedTrackInfo.getRendererType(videoRendererIndex);
            // Type 2 is video and type 1 is audio. Adaptive switching is offered for video, or for
            // audio when the video type has no tracks (support 0).
            boolean allowAdaptiveSelections = rendererType == 2
                    || rendererType == 1 && mappedTrackInfo.getTypeSupport(2) == 0;

            Pair<AlertDialog, TrackSelectionView> dialogPair =
                    TrackSelectionView.getDialog(uonirinvuvvog.this, "Quality", trackSelector, videoRendererIndex);
            dialogPair.second.setShowDisableOption(false);
            dialogPair.second.setAllowAdaptiveSelections(allowAdaptiveSelections);
            dialogPair.first.show();
        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(uonirinvuvvog.this, R.style.AlertDialogCustom);
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(uonirinvuvvog.this, R.layout.item_picker);
            builder.setTitle(R.string.quality_picker_title);
            for (int i = 0; i < qualityLabels.size(); i++) {
                arrayAdapter.add(qualityLabels.get(i));
            }

            builder.setAdapter(arrayAdapter, (dialog, which) -> {
                String strName = arrayAdapter.getItem(which);

                Log.d("TAG", String.valueOf(which));
                // qualityLabels and qualityLinks are indexed together, so the picked position maps
                // straight to its link.
                for (int it = 0; it < qualityLabels.size(); it++) {
                    if (which == it) {
                        Log.d("TAG", qualityLabels.get(it));
                        if (!selectedQuality.equals(qualityLabels.get(it))) {
                            currentLink = qualityLinks.get(it);
                            selectedQuality = qualityLabels.get(it);
                            loadingView.setVisibility(View.VISIBLE);
                            savePlaybackPosition();

                            Log.w("exo", "showQuality: " + selectedQuality);

                            qualityButton.setText(selectedQuality);

                            preparePlayer();
                        } else {
                            showMessageRes(R.string.current_quality_message);
                        }

                    }
                }

            });
            builder.show();
        }

    }


    /**
     * Lists the remaining sources and reopens the fetch flags so that the chosen source's fetch
     * tasks can run. Picking a different source releases the player, sends the watched counter for
     * the source being left, then switches currentSource and currentSourceLink and dispatches
     * through playSourceAt. The counter has to be built before the switch because it reads the old
     * source and link.
     */
    private void showSourcePicker() {
        linkFetchEnabled = true;
        needsLinkFetch = true;
        mirrorFetchPending = true;
        mirrorFetchEnabled = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(uonirinvuvvog.this, R.style.AlertDialogCustom);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(uonirinvuvvog.this, R.layout.item_picker);
        builder.setTitle(R.string.source_picker_title);
        for (int ih = 0; ih < sourceNames.size(); ih++) {
            arrayAdapter.add(sourceNames.get(ih));
        }

        builder.setAdapter(arrayAdapter, (dialog, which) -> {
            String strName = arrayAdapter.getItem(which);
            Log.d("TAG", String.valueOf(which));
            for (int ig = 0; ig < sourceNames.size(); ig++) {
                if (which == ig) {
                    Log.d("TAG", sourceNames.get(ig));
                    if (!currentSource.equals(sourceNames.get(ig))) {

                        releasePlayer();

                        Log.w("exo", "Show server : release player " + sourceLinks.get(ig));



                        if (currentSource.equals(getString(R.string.source_bic_drive))) {
                            new CounterUpdateTask().execute(
                                    UrlBuilder.decode(getString(R.string.base_url), MovieApp.getInstance().getApiKey(1)) +
                                            UrlBuilder.decode(getString(R.string.param_action_watched), MovieApp.getInstance().getApiKey(1))
                                    + currentSourceLink +
                                            UrlBuilder.decode(getString(R.string.param_session), MovieApp.getInstance().getApiKey(1))
                                    + sessionToken +
                                            UrlBuilder.decode(getString(R.string.param_app_info), MovieApp.getInstance().getApiKey(1))
                                    + DeviceConfig.get() + UrlBuilder.decode(getString(R.string.param_network), MovieApp.getInstance().getApiKey(1))
                                    + NetworkInfo.get(uonirinvuvvog.this) +
                                    UrlBuilder.decode(getString(R.string.param_key_part), MovieApp.getInstance().getApiKey(1))
                                    + MovieApp.getInstance().getAccessKey() + MovieApp.getInstance().getApiKey(2) +
                            UrlBuilder.decode(getString(R.string.param_rebuild), MovieApp.getInstance().getApiKey(1)) + MovieApp.getInstance().getAccessNum()
                            );
                        } else {

                            new CounterUpdateTask().execute(
                                    UrlBuilder.decode(getString(R.string.base_url), MovieApp.getInstance().getApiKey(1)) +
                                            UrlBuilder.decode(getString(R.string.param_action_watched), MovieApp.getInstance().getApiKey(1))
                                            + currentSourceLink +
                                            UrlBuilder.decode(getString(R.string.param_app_info), MovieApp.getInstance().getApiKey(1))
                                            + DeviceConfig.get() + UrlBuilder.decode(getString(R.string.param_network), MovieApp.getInstance().getApiKey(1))
                                            + NetworkInfo.get(uonirinvuvvog.this) +
                                            UrlBuilder.decode(getString(R.string.param_key_part), MovieApp.getInstance().getApiKey(1))
                                            + MovieApp.getInstance().getAccessKey() + MovieApp.getInstance().getApiKey(2) +
                                            UrlBuilder.decode(getString(R.string.param_rebuild), MovieApp.getInstance().getApiKey(1)) + MovieApp.getInstance().getAccessNum()
                            );
                        }



                        currentSourceLink = sourceLinks.get(ig);

                        currentSource = sourceNames.get(ig);




                        // The resume point that releasePlayer saved above carries over, so the new
                        // source seeks to where the old one stopped.
                        playSourceAt(ig);

                    } else {
                        showMessageRes(R.string.current_source_message);
                    }
                }
            }

        });

        builder.show();


    }

    /**
     * Switches the subtitle by URL and re-prepares the existing player from the saved position;
     * preparePlayer merges the new subtitle file with the video. Picking the current subtitle only
     * shows a message. subtitleUrls must be index-aligned with subtitleNames.
     */
    private void showSubtitlePicker() {
        AlertDialog.Builder builder = new AlertDialog.Builder(uonirinvuvvog.this, R.style.AlertDialogCustom);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(uonirinvuvvog.this, R.layout.item_picker);
        builder.setTitle(R.string.subtitle_picker_title);
        for (int p = 0; p < subtitleNames.size(); p++) {
            arrayAdapter.add(subtitleNames.get(p));
        }


        builder.setAdapter(arrayAdapter, (dialog, which) -> {
            String strName = arrayAdapter.getItem(which);
            Log.w("TAG", String.valueOf(which));
            for (int k = 0; k < subtitleNames.size(); k++) {
                if (which == k) {
                    Log.w("TAG", subtitleNames.get(k));
                    if (!subtitleName.equals(subtitleNames.get(k))) {
                        subtitleUrl = subtitleUrls.get(k);
                        subtitleName = subtitleNames.get(k);
                        Log.w("Subtitle ", subtitleUrl);

                        savePlaybackPosition();
                        subtitleButton.setText(subtitleNames.get(k));
                        loadingView.setVisibility(View.VISIBLE);

                        preparePlayer();

                    } else {
                        showMessageRes(R.string.current_subtitle_message);
                    }
                }
            }

        });


        builder.show();


    }





    private void showMessageRes(int messageId) {
        showToast(getString(messageId));

    }

    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();

    }



    /**
     * Copies the player's window index and content position into the resume fields; without a
     * player, the fields keep their last values. The position is clamped at 0, so a negative value
     * is never stored.
     */
    private void savePlaybackPosition() {
        if (player != null) {
            resumeWindow = player.getCurrentWindowIndex();
            resumePosition = Math.max(0, player.getContentPosition());
        }
    }


    /**
     * Keeps the selector parameters before release; initializePlayer replaces them with defaults
     * afterwards.
     */
    private void saveTrackParameters() {

        if (trackSelector != null) {
            trackParameters = trackSelector.getParameters();
        }
    }






    /**
     * Writes the resume point to the watched list under movieId. When no row exists it inserts one
     * with the movie's details; otherwise it updates only the resume fields. It stores whatever
     * the fields hold, so callers run it before stopPlayback, which resets them to -1 and the
     * unset time.
     */
    public void saveWatchedProgress() {


        Log.w("exo","addwatchedlist: "+resumeWindow+" "+ resumePosition);

        watchedDb = new WatchedList(getApplicationContext());
        boolean notSaved = !watchedDb.isWatched(movieId);

        if (notSaved) {

            watchedValues = new ContentValues();
            watchedValues.put("unid", movieId);
            watchedValues.put("unmee", title);
            watchedValues.put("ratun", rating);
            watchedValues.put("contun", contentUrl);
            watchedValues.put("yago", ageLabel);
            watchedValues.put("unthum", thumbnailUrl);
            watchedValues.put("detum", releaseDate);
            watchedValues.put("descun", description);
            watchedValues.put("reswindow", resumeWindow);
            watchedValues.put("resposition", resumePosition);
            watchedDb.insert("watchedzz", watchedValues, null);
        } else {
            watchedValues = new ContentValues();
            watchedValues.put("unid", movieId);
            watchedValues.put("reswindow", resumeWindow);
            watchedValues.put("resposition", resumePosition);
            watchedDb.update("watchedzz", watchedValues, movieId, null);
        }

    }





    /**
     * Builds a data source factory for any URI scheme, with the given listener and an HTTP factory
     * that uses the static userAgent and the library's default timeouts. setupDataSource builds
     * its own factories instead.
     */
    public com.google.android.exoplayer2.upstream.DataSource.Factory createDataSourceFactory(com.google.android.exoplayer2.upstream.TransferListener listener) {
        return new DefaultDataSourceFactory(
                this,
                listener,
                createHttpFactory(listener));
    }

    public HttpDataSource.Factory createHttpFactory(com.google.android.exoplayer2.upstream.TransferListener listener) {
        return new com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory(userAgent, listener);
    }

    /**
     * Returns whether extension renderers should be used.
     */
    public boolean useExtensionRenderers() {
        return false;
    }

    /**
     * Checks connectivity with ConnectionChecker and shows a short toast when offline.
     * playSourceAt stops on false and does not retry.
     */
    public boolean isNetworkAvailable() {
        ConnectionChecker SrcCheck = new ConnectionChecker(uonirinvuvvog.this);
        boolean isAvailable = false;
        if (SrcCheck.isConnected()) {

            isAvailable = true;
        } else {
            Toast t = Toast.makeText(this, "No internet connection!", Toast.LENGTH_SHORT);
            t.show();
        }

        return isAvailable;
    }









    /**
     * Ends playback for good. Unlike releasePlayer it resets the resume point and saves nothing,
     * so anything that must be kept has to be written first.
     */
    public void stopPlayback() {
        if (player != null) {
            clearResumePosition();
            player.stop();
            player.setPlayWhenReady(false);
            player.release();
            player = null;
            trackSelector = null;
        }
    }




    /**
     * Gives the player view the first chance at each key so the playback controls can handle it;
     * keys the view does not handle go to the activity.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (playerView.dispatchKeyEvent(event)) {
            return true;
        }

        return super.dispatchKeyEvent(event);
    }


    /**
     * Stores the callback that every resolver in playSourceAt reports to. onCreate sets it before
     * onResume starts playback.
     */
    public void setLoadCallback(SourceResolver.Callback callback) {
        this.loadCallback = callback;
    }

    /**
     * Static so that CounterUpdateTask, a static nested class, can reach them. They are shared by
     * every instance, and onCreate resets finishRequested.
     */
    private static PlaybackFinishListener finishListener;
    private static boolean finishRequested = false;


    public void setFinishListener(PlaybackFinishListener listener) {
        finishListener = listener;
    }

    public interface PlaybackFinishListener {
        void onFinished();
    }




    /**
     * Back never closes the player directly: the position is saved and written to the watched
     * list, and the save dialog then decides.
     */
    @Override
    public void onBackPressed() {



        savePlaybackPosition();

        saveWatchedProgress();

        showSaveProgressDialog();

    }



    /**
     * Reacts to player state, errors, track changes and discontinuities. initializePlayer attaches
     * a new instance to each player it builds.
     */
    private class PlayerEventListener extends Player.DefaultEventListener {

        // playback states: 1 idle, 2 buffering, 3 ready, 4 ended
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

           // Buffering and idle show the loading view and ready hides it. Ended writes progress
           // before stopPlayback resets the resume fields, then closes the activity.
           if (playbackState == 2) {

               loadingView.setVisibility(View.VISIBLE);


               // contains needs an exact list element, so a label such as "HD 720" does not
               // suppress the hint.
               if (showHdHint && !qualityLabels.contains("HD")) {
                    showHdHint = false;
                    showMessageRes(R.string.progress_hint_message);
                }

            } else if (playbackState == 1) {

                loadingView.setVisibility(View.VISIBLE);

            } else if (playbackState == 4) {
                Log.w("exo", "onPlayerStateChanged: player tutup");
                saveWatchedProgress();
                stopPlayback();
                finish();
            } else if (playbackState == 3) {
               loadingView.setVisibility(View.INVISIBLE);

           }

        }

        /**
         * Chooses a recovery for each error. Falling behind a live window reloads the same link
         * from the start, and a dropbox source tries its next quality. Otherwise, when online, the
         * source is reported broken with a status taken from the error message; when offline, a
         * reconnect dialog appears after two seconds. The fetch flags are reopened first because
         * any of these recoveries may run the fetch tasks again.
         */
        @Override
        public void onPlayerError(com.google.android.exoplayer2.ExoPlaybackException e) {

            String errorString = null;
            Log.w("exo","onplay error");
            linkFetchEnabled = true;
            needsLinkFetch = true;
            mirrorFetchPending = true;
            mirrorFetchEnabled = true;
            // Type 1 is a renderer error. For a decoder that failed to initialise without a name,
            // a message about the missing decoder or secure decoder for its MIME type is built and
            // only logged.
            if (e.type == 1) {
                Exception cause = e.getRendererException();

                if (cause instanceof com.google.android.exoplayer2.mediacodec.MediaCodecRenderer.DecoderInitializationException) {
                    com.google.android.exoplayer2.mediacodec.MediaCodecRenderer.DecoderInitializationException decoderInitializationException = (com.google.android.exoplayer2.mediacodec.MediaCodecRenderer.DecoderInitializationException) cause;
                    if (decoderInitializationException.decoderName == null) {
                        if (decoderInitializationException.getCause() instanceof com.google.android.exoplayer2.mediacodec.MediaCodecUtil.DecoderQueryException) {
                            errorString = null;
                        } else if (decoderInitializationException.secureDecoderRequired) {
                            errorString = getString(R.string.error_no_secure_decoder,
                                    decoderInitializationException.mimeType);
                        } else {
                            errorString = getString(R.string.error_no_decoder,
                                    decoderInitializationException.mimeType);
                        }
                    }

                }

            }

            if (errorString != null) {
                Log.w("exo", "onPlayerError string: " + errorString);
            }

            // From here until the next preparePlayer, position discontinuities update the resume
            // point.
            positionSavePending = true;

            if (isBehindLiveWindow(e)) {
                clearResumePosition();
                Log.w("exo", "Clear Resume Position");
                loadingView.setVisibility(View.VISIBLE);
                setupDataSource();
            } else if (isDropbox) {
                Log.w("exo", "onPlayerError: qualitydblink " + selectedQuality);
                switchToNextQuality();

            } else {
                // Online errors are treated as a broken link. For example, an error message ending
                // in 403 makes responseCode "403", which reportBrokenLink sends if its own probe
                // fails.
                if(NetUtil.isOnline(uonirinvuvvog.this)){
                    showMessageRes(R.string.video_broken_message);
                    // the last three characters of the message hold the HTTP response code
                    responseCode = Objects.requireNonNull(e.getMessage()).substring(e.getMessage().length() -3);
                    Log.w("exo", "onPlayerError responcode: " + responseCode);
                    reportBrokenLink();

                }else{
                    new Handler().postDelayed(() -> showReconnectDialog(), 2000);
                }

            }
        }

        /**
         * Runs the support check once per new track group array, compared by reference. Renderer
         * support 1 means tracks of that type exist but none can be played, so a message appears
         * when video (type 2) or audio (type 1) is unsupported.
         */
        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {

            if (trackGroups != lastTrackGroups) {
                com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
                if (mappedTrackInfo != null) {
                    if (mappedTrackInfo.getTrackTypeRendererSupport(2) == 1) {
                        showMessageRes(R.string.unsupported_video);
                    }
                    if (mappedTrackInfo.getTrackTypeRendererSupport(1) == 1) {
                        showMessageRes(R.string.unsupported_audio);
                    }
                }
                lastTrackGroups = trackGroups;
            }
        }

        /**
         * Only runs after an error, see positionSavePending; the saved point feeds the next
         * preparePlayer.
         */
        @Override
        public void onPositionDiscontinuity(int reason) {
            if (positionSavePending) {
                savePlaybackPosition();
            }
        }

    }


    /**
     * Reads the movie details, sources and subtitles from the intent, restores the resume point
     * from the watched list, and wires up the views and the resolver callback. Playback does not
     * start here: onResume finds no player and calls startInitialPlayback. The "src" and "link"
     * extras must be present as index-aligned lists, and "link" is copied into allLinks at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        // closes the app when the package name does not have the expected length
        int cica = getApplicationContext().getPackageName().length() * 55;
        if (cica != 1815) {
            finishAffinity();
        }
        setContentView(R.layout.activity_exo);


        subtitleNames = new ArrayList<>();
        ArrayList<String> subtitleUrlList = new ArrayList<>();
        allLinks = new ArrayList<>();
        subtitleUrls = new ArrayList<>();

        sourceNameList = new ArrayList<>();
        sourceLinks =new ArrayList<>();
        cookies = new ArrayList<>();
        qualityLabels = new ArrayList<>();
        sourceNames = new ArrayList<>();
        sessionToken = "";

        progressDialog = new ProgressDialog(this, R.style.ProgressDialogCustom);


        buildDataSourceFactory(true);

        movieId = getIntent().getStringExtra("unid");
        title = getIntent().getStringExtra("title");
        thumbnailUrl = getIntent().getStringExtra("unthum");
        description = getIntent().getStringExtra("descun");
        releaseDate = getIntent().getStringExtra("detum");
        rating = getIntent().getStringExtra("ratun");
        contentUrl = getIntent().getStringExtra("contun");
        ageLabel = getIntent().getStringExtra("yago");

        subtitleNames = getIntent().getStringArrayListExtra("subs");
        subtitleUrls = getIntent().getStringArrayListExtra("subs_url");


        sourceNames = getIntent().getStringArrayListExtra("src");
        ArrayList<String> linkType = getIntent().getStringArrayListExtra("type");
        sourceLinks = getIntent().getStringArrayListExtra("link");
        linkPrior = getIntent().getStringExtra("linkprior");
        allLinks.addAll(sourceLinks);
        sessionToken = getIntent().getStringExtra("cikidipap");
        priorIndex = getIntent().getIntExtra("prior", 0);
        userAgent = getIntent().getStringExtra("konciong");
        Log.w("exo", ": prior dan unid " + priorIndex + movieId);

        contentView = findViewById(android.R.id.content);

        watchedDb = new WatchedList(getApplicationContext());
        movieItems = new ArrayList<>();
        movieItems = watchedDb.getWatched(movieId);

        // The text fields of the first watched row are parsed as numbers. Without a row, the
        // fields keep their defaults of window 0 and position 0.
        if (!movieItems.isEmpty()) {
            MovieItem movieItem = movieItems.get(0);
            resumeWindow = Integer.parseInt(movieItem.getResumeWindow());
            resumePosition = Long.parseLong(movieItem.getResumePosition());
        }


        Log.w("exo","onCreate: "+ resumeWindow +resumePosition);


        loadingView = findViewById(R.id.progressBar3);

        titleView = findViewById(R.id.media_title);
        subtitleButton = findViewById(R.id.exo_subtitle);
        sourceButton = findViewById(R.id.exo_source);
        qualityButton = findViewById(R.id.exo_quality);


        playerView = findViewById(R.id.player_view);
        playWhenReady = true;
        playerView.requestFocus();




        reportMessage = "Report movie : all link cant stream";

        finishRequested = false;
        // Defaults to the subtitle named English in any letter case, the last match if there are
        // several, otherwise the first subtitle. With no subtitles, the sentinel URL stops
        // preparePlayer from merging a track, and "Off" is the name the picker compares against.
        if (subtitleNames != null && !subtitleNames.isEmpty()) {

            int selectedIndex = -1;


            for (int h = 0; h < subtitleNames.size(); h++) {


                if (subtitleNames.get(h).toUpperCase().equals("ENGLISH")) {
                    selectedIndex = h;
                }

            }
            if (selectedIndex == -1) {
                selectedIndex = 0;
            }

            subtitleButton.setText(subtitleNames.get(selectedIndex));
            subtitleUrl = subtitleUrls.get(selectedIndex);
            subtitleName = subtitleNames.get(selectedIndex);

            Log.w("exo","onCreate: "+ subtitleUrls.size());

        } else {
            subtitleButton.setVisibility(View.GONE);
            subtitleUrl = "https://pastebin.com/raw/";
            subtitleName = "Off";
        }

        Log.w("exo","subs " + subtitleUrl);

        Log.w("exo","subs2 " + subtitleName);

        Log.w("exo","initial pertama ");

        showMessageRes(R.string.first_load_toast);

        SourceResolver callFullApi = new SourceResolver(uonirinvuvvog.this);

        // Resolvers report here. A cached result is a full quality list for loadSourceList; a null
        // cached result or a failure reports the source broken; a fresh result uses only its first
        // entry.
        setLoadCallback(new SourceResolver.Callback() {
            @Override
            public void onFailure() {
                useSingleLink(null);
            }

            @Override
            public void onResult(ArrayList<VideoSource> cachedSources, boolean isFromCache) {
                if (isFromCache) {
                    if (cachedSources != null) {
                        loadSourceList(cachedSources);
                    } else {
                        useSingleLink(null);
                    }
                } else {
                    useSingleLink(cachedSources.get(0));
                }
            }
        });

    }


    /**
     * Static fields. linkPrior is the preferred source name from the intent, which
     * startInitialPlayback tries first; reportMessage is the text sent with the movie report when
     * no source is left.
     */
    private static String reportMessage;
    private static String linkPrior;


    /**
     * Only the progress dialog is dismissed here; the player is released in onPause or onStop,
     * depending on the API level.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * The new intent is not read; only playWhenReady is set, so the next prepare starts playing.
     */
    @Override
    public void onNewIntent(Intent intent) {
        Log.w("exo", "New Intent");
        playWhenReady = true;
    }




    /**
     * Up to API 23 the player is released here, which saves the resume point. From API 24 it is
     * only paused here and is released in onStop.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (Util.SDK_INT <= 23) {
            releasePlayer();
            Log.w("exo", "onPause : Release Player");

        } else {

            if (player != null) {
                player.setPlayWhenReady(false);
            }

        }
    }

    /**
     * Up to API 23, or whenever there is no player (on first start, and after onStop on API 24 and
     * above), source selection reruns through startInitialPlayback, which starts from linkPrior or
     * the first source and seeks to the saved point. Otherwise the existing player just resumes.
     */
    @Override
    public void onResume() {

        if (Util.SDK_INT <= 23 || player == null) {

            startInitialPlayback();
        } else {
            if (Util.SDK_INT >= 24 || player == null) {
                if (player != null) {
                    player.setPlayWhenReady(true);
                }
            }

        }
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

    }




    /**
     * From API 24 the player is released here, so onResume rebuilds it. The save dialog is
     * dismissed along with it.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (Util.SDK_INT > 23) {
            releasePlayer();
            Log.w("exo", "Release onStop ");

            if (alertDialog != null) {
                alertDialog.dismiss();
                alertDialog = null;
            }
        }
    }

    /**
     * Asks the backend for a fresh source list after the last source has failed. onPreExecute puts
     * in new empty source lists, so the old lists are gone even if the request fails. An empty or
     * failed reply shows a snackbar and the exit dialog. A parsed reply starts playback again, and
     * startInitialPlayback reports the movie and shows the exit dialog itself when no usable
     * source came back.
     */
    @SuppressLint("StaticFieldLeak")
    private class SourceListFetchTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.w("exo", "onPreExecute: fetch ulang");

            sourceNames = new ArrayList<>();
            sourceLinks = new ArrayList<>();

        }

        @Override
        protected String doInBackground(String... urls) {
            try {
                return NetUtil.fetch(urls[0]);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);


            if (json == null || json.length() == 0) {

                Snackbar

                        .make(contentView, R.string.error_login, Snackbar.LENGTH_SHORT)
                        .show();
                showExitDialog();
                return;
            }

                try {

                    JSONObject parseLink = new JSONObject(json);




                        JSONObject getKantong = parseLink.getJSONObject("kalbe");

                    JSONArray getKantongArray = getKantong.getJSONArray("gotyoudata");

                    // Only entries flagged NORMAL add sources. Their drecturl array is scanned,
                    // and each item whose src is neither DV nor DB adds its name and link to the
                    // playable lists and to the running sourceNameList and allLinks. A malformed
                    // drecturl array is logged and that entry is skipped.
                    for (int go = 0; go < getKantongArray.length(); go++) {

                        MovieItem obj1 = new MovieItem();
                        JSONObject getKantongObject = getKantongArray.getJSONObject(go);

                        if (!getKantongObject.getString("flag").equals("NORMAL")) {

                            obj1.setDirectUrl(getKantongObject.getString("drecturl"));
                        } else {


                            try {
                                JSONArray CCJArray = getKantongArray.getJSONObject(go).getJSONArray("drecturl");

                                for (int u = 0; u < CCJArray.length(); u++) {


                                    JSONObject CCJObj2 = CCJArray.getJSONObject(u);

                                    if (!"DV".equals(CCJObj2.getString("src")) && !"DB".equals(CCJObj2.getString("src"))) {


                                        sourceNames.add(CCJObj2.getString("src"));

                                        sourceLinks.add(CCJObj2.getString("link"));

                                        sourceNameList.add(CCJObj2.getString("src"));
                                        allLinks.add(CCJObj2.getString("link"));


                                    }

                                }
                            } catch (JSONException jbe) {
                                jbe.printStackTrace();
                            }


                        }


                    }

                    startInitialPlayback();
                } catch (JSONException e) {
                    e.printStackTrace();
                    showExitDialog();
                }


        }

    }

    /**
     * Fetches the URL and ignores the body. Its only later effect is the pending finish: if
     * finishRequested is set, the stored listener runs once and both fields are cleared, whether
     * the request succeeded or returned null on an IOException.
     */
    @SuppressLint("StaticFieldLeak")
    private static class CounterUpdateTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... urls) {
            try {

                return NetUtil.fetch(urls[0]);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);

            if (finishRequested) {
                finishRequested = false;
                finishListener.onFinished();
                finishListener = null;
            }
        }

    }

    /**
     * Sends the report that all of the movie's links have failed. The reply is ignored and nothing
     * waits on it.
     */
    @SuppressLint("StaticFieldLeak")
    private static class ReportTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.w("exo","onPreExecute: report movie");

        }

        @Override
        protected String doInBackground(String... urls) {
            try {

                return NetUtil.fetch(urls[0]);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);


        }

    }



}
