/*
 * Shows one movie's detail screen. onCreate reads the movie fields from the launching intent and
 * starts DetailLoadTask, whose JSON fills the cast, category, related and play sections. The play
 * tap runs passred, then proceedAction, then startPlayback, which opens uonirinvuvvog or an
 * external viewer. The download tap runs ServerLoadTask to rebuild serverSources and serverLinks,
 * then the same passred path, where showServer lets the user pick a source and openServer sends it
 * to a resolver, a web activity or an external viewer. Resolver results go to resultListener, then
 * onLinkResolved, checkFileSize, onFileSizeResult and finally Downloader. Every ad-gated step
 * stores its listener with onFinished before it calls HomeActivity.adsforload, which is handed the
 * stored adListener field.
 */
package com.sysabex.onlinesmuviesfree;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import core.data.model.CategoryItem;
import core.data.model.MovieItem;
import core.data.model.Message;
import app.core.helper.ConnectionChecker;
import app.core.helper.ExternalResolver;
import app.core.helper.FileHostResolver;
import app.core.helper.LinkFetcher;
import app.core.helper.StreamResolver;
import app.core.helper.Downloader;
import app.core.helper.HostResolver;
import app.core.helper.MirrorResolver;
import app.core.helper.ServerResolver;
import app.core.helper.LinkCollector;
import app.core.helper.CloudResolver;
import app.core.helper.LinkItem;
import app.core.helper.TokenResolver;
import app.core.helper.PrefsHelper;
import core.data.ads.AdEvents;
import core.data.storage.AdConfig;
import app.core.storage.FavoritesDb;

import com.applovin.mediation.ads.MaxAdView;
import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.snackbar.Snackbar;
import com.prongbang.eptv.ExpandableTextView;
import com.safedk.android.utils.Logger;
import com.gartetra.ui.fragments.RelatedFragment;
import com.ralnemex.network.VpnChecker;
import com.app.adapter.CategoryAdapter;
import com.app.adapter.GenreAdapter;
import com.app.adapter.OnItemClickListener;
import com.ralnemex.util.HashUtil;
import com.ralnemex.util.NetUtil;
import com.ralnemex.util.UrlBuilder;

import java.io.IOException;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor stores each new instance in a static field. Many fields are static or shared
 * between the async tasks and the dialogs, so the order in which the tasks finish decides what the
 * dialogs see.
 */
public class MovieDetailActivity extends AppCompatActivity {

    // Declare instance
    private static MovieDetailActivity mInstance = null;
    // Variables
    public static String appTitle;
    private static final String TAG = "detailmovie";
    /**
     * Replaced with an empty list in every onCreate and filled from the "morelike" array by
     * DetailLoadTask. setupRelated passes it to RelatedFragment.
     */
    public static ArrayList<MovieItem> mListItemRelated;
    /**
     * Replaced with an empty list in onCreate. This class does not otherwise read or write it.
     */
    public static ArrayList<HttpCookie> cook;
    /**
     * Taken from SplashActivity only when that list is non-null and non-empty. Because the field
     * is static, a value set by an earlier instance stays if the splash list is empty later.
     */
    public static ArrayList<Message> mMsglist;
    /**
     * Ad switches read in onCreate with Boolean.parseBoolean, so any config value other than a
     * case-insensitive "true", including null, gives false. playButton gates the ad before
     * playback, and downButton gates it before downloads and most server openings.
     */
    private static Boolean adsRelated = false, adsCate = false, adsCast = false, playButton = false, downButton = false;
    /**
     * When true, onDestroy unregisters the downloader and ignores any exception from that call.
     * This class only reads the flag.
     */
    public static Boolean regis = false;
    private MaterialRippleLayout rippleLayout;
    private SpinKitView spin;
    private LinearLayout categoryContainer, relatedLayout, castContainer, materialLayout, materialLayout2;
    private ExpandableTextView tvDescription;
    /**
     * showServerOption starts true in onCreate and is cleared on paths that have no usable server,
     * which changes showProblemDialog's button. ready is true after a play tap and false after a
     * download tap, and proceedAction reads it to choose between the two.
     */
    private boolean showServerOption, ready;
    private LinearLayout nativeLayout, adView;
    RecyclerView categoryView, castView;
    private RelativeLayout mainLayout;
    TextView txt_rate, txt_view, txt_year, txt_channel_detail, contentalert;
    /**
     * Movie fields come from intent extras. priority, linkPrior, auth and extraTag come from the
     * "gotyoudata" JSON. serverLink and selectedSource hold the user's last pick in showServer,
     * and openServer and FilmUrlTask read them.
     */
    String statusRate, returnedStatus, movieId, movieTitle, thumbUrl, description, channel, rating, views, year, uri, url, adIds, bannerId, bannerFbId, appId, interstitialId,
            interstitialFbId, nativeFbId, status, playDownload, serverLink, linkPrior, auth, extraTag, reportText, ratingText, exitTitle, selectedSource;
    ImageView imgPlay, imgChannel, imgChannel2;
    View parent_view, lyt_parent;
    FancyButton favButton, downloadButton, reportButton, viewAll, shareButton;
    CategoryAdapter categoryAdapter;
    GenreAdapter castAdapter;
    AdConfig adConfig;
    NativeAd nativeAd;
    ProgressDialog progressDialog;
    Dialog exitDialog, dialog;
    FavoritesDb favDb;
    ContentValues favValues;
    /**
     * Gets one add per "gotyoudata" entry. setupDetails reads only element 0.
     */
    ArrayList<MovieItem> mListItem;
    ArrayList<CategoryItem> castList, categoryList;
    /**
     * Parallel lists that fetchFilmUrls rebuilds on each run with one name and one URL.
     * FilmUrlTask's onPostExecute reads index 0 of both.
     */
    ArrayList<String> films, filmUrls;
    public InterstitialAd fInterstitial;
    DownloadManager downloadManager;
    private NativeAdLayout nativeAdContainer;
    LinkFetcher fetchURL;
    String filmUrl;
    /**
     * Kept so onDestroy can cancel a FilmUrlTask that is still pending.
     */
    private AsyncTask filmUrlTask;
    Downloader downloader;
    MovieItem objBean;
    private FragmentManager fragmentManager;
    private DialogInterface dialogInterface;
    /**
     * Set once through onFinish in onCreate. Every resolver call in openServer reports back
     * through it.
     */
    LinkFetcher.ResultListener resultListener;
    /**
     * Overwritten by onFinished just before each HomeActivity.adsforload call, so each ad gets the
     * listener for the action it gates.
     */
    AdEvents.Listener adListener;
    /**
     * Target for updateLaunchCount. With the value 1, the stored counter, which defaults to 1,
     * already equals the target on the first check.
     */
    Integer launchTarget = 1, priority;
    /**
     * isNeverShow mirrors the default-preferences key NEVER_SHOW that ExitApp sets after a high
     * rating. isRunning becomes true once a rating dialog is scheduled, and onRestart then stops
     * counting.
     */
    boolean isNeverShow, isRunning = false;
    String appNames;
    /**
     * Static accessor for the instance the constructor last stored. It can be null before any
     * instance exists.
     */
    public static synchronized MovieDetailActivity getInstance() {
        return mInstance;
    }
    /**
     * Parallel lists of subtitle names and URLs, one pair per "cnsubtitle" entry, passed to the
     * player as the "subs" and "subs_url" extras.
     */
    ArrayList<String> subtitles = new ArrayList<>();
    ArrayList<String> subtitleUrls = new ArrayList<>();
    /**
     * sourceNames, types and links stay index-aligned. DetailLoadTask adds one entry to each per
     * "drecturl" item of a NORMAL movie, and launchPlayer passes all three to the player.
     */
    ArrayList<String> sourceNames = new ArrayList<>();
    ArrayList<String> types = new ArrayList<>();
    ArrayList<String> links = new ArrayList<>();
    /**
     * These lists are only swapped for new empty lists in onRestart.
     */
    ArrayList<String> urlList = new ArrayList<>();
    ArrayList<String> urlList2 = new ArrayList<>();
    ArrayList<String> loadedSources = new ArrayList<>();
    ArrayList<String> switchSources = new ArrayList<>();
    /**
     * Parallel source names and links. Each ServerLoadTask replaces both, and showServer prunes
     * them at matching indexes. openServer indexes serverLinks with the position picked from
     * serverSources, so the two must stay aligned.
     */
    ArrayList<String> serverSources = new ArrayList<>();
    ArrayList<String> serverLinks = new ArrayList<>();
    WebView webView;
    /**
     * The last link handed to downloadFile.
     */
    LinkItem model = null;
    /**
     * Records this instance as the one getInstance returns.
     */
    public MovieDetailActivity() {
        mInstance = this;
    }

    /**
     * One click handler shared by the detail buttons. The download tap clears ready before
     * loadDetailsAlt because ServerLoadTask ends in passred and then proceedAction, which reads
     * ready. The play tap sets ready and goes the same way through clickplay. The report tap opens
     * ExitApp with the rating layout and without finishing the activity.
     */
    public View.OnClickListener clickme = v -> {

        switch (v.getId()) {
            case R.id.download_button:
                ready = false;
                loadDetailsAlt();
                break;
            case R.id.play_button:
                ready = true;
                clickplay();
                break;
            case R.id.show_less:
                tvDescription.cycleTextViewExpansion();
                break;
            case R.id.fav_button:
                favclick();
                break;
            case R.id.report_button:
                ExitApp(false, true);
                break;
            case R.id.share_button:
                shareApp();
                break;
            case R.id.get_similar:
                getsimilar();
        }
    };

    /**
     * Builds the labels in list order, so the dialog's "which" index maps straight back to items.
     * Picking an entry sends that link to onLinkResolved. OK only closes the dialog, and nothing
     * is probed.
     */
    private void showQualityPicker(ArrayList<LinkItem> items) {
        final CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < items.size(); i++) labels[i] = items.get(i).getLabel();
        new AlertDialog.Builder(this)
            .setTitle("Quality!")
            .setItems(labels, (d, which) -> onLinkResolved(items.get(which)))
            .setPositiveButton("OK", null)
            .show();
    }

    /**
     * The shared text is watch_now, a space, the movie title, a space, play_against and the
     * package name, joined in that order. It is sent as plain text without a chooser.
     */
    private void shareApp() {
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.watch_now) + " " + movieTitle + " " + getResources().getString(R.string.play_against) + getPackageName());
        sharingIntent.setType("text/plain");
        startActivityLogged(this, sharingIntent);
    }

    /**
     * Central point for every resolved link. Null shows the problem dialog, which may offer the
     * server list again. A non-null link goes to the background size probe, and a download starts
     * only after that probe.
     */
    private void onLinkResolved(LinkItem found) {
        if (found != null) {
            Log.w(TAG, "success: " + found.getUrl());
            checkFileSize(found);
        } else {
            Log.w(TAG, "fail: ");
            showProblemDialog();
        }
    }

    /**
     * Picks the unit from the base-1024 logarithm. For example, 1,572,864 bytes gives
     * log10(1572864)/log10(1024) ≈ 2.06, so digitGroups is 2, and 1572864/1048576 = 1.5 formats as
     * "1.5 MB". A size of 500 gives a ratio near 0.9, so digitGroups is 0 and the result is "500
     * B".
     */
    private String calculateFileSize(long size) {
        // Zero returns "0", which onFileSizeResult treats as failure. URLConnection reports -1
        // when the server states no length, which returns "?".
        if (size == 0) return "0";
        if (size < 0) return "?";
        final String[] units = new String[]{
                "B",
                "kB",
                "MB",
                "GB",
                "TB"
        };

        // A content length below 1024^5 keeps digitGroups at 4 (TB) or below, inside units.
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        // The "#,##0.#" pattern keeps at most one decimal and groups thousands, so a value such as
        // 1023.96 kB prints as "1,024 kB".
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Sends the detail request only when VpnChecker reports a connection; otherwise only the
     * snackbar appears. DetailLoadTask shows the progress dialog before it fetches.
     */
    private void loadDetails() {
        if (VpnChecker.isConnected(this)) {
            // Each UrlBuilder.decode call derives a URL fragment from a string resource and API key
            // 1. The fragments and values must keep this order to form the request.
            new DetailLoadTask().execute(
                    UrlBuilder.decode(getString(R.string.susx), MovieApp.getInstance().getApiKey(1)) +
                            UrlBuilder.decode(getString(R.string.sasy), MovieApp.getInstance().getApiKey(1)) +
                            movieId +
                            UrlBuilder.decode(getString(R.string.aidEl), MovieApp.getInstance().getApiKey(1)) +
                            DeviceConfig.get() +
                            UrlBuilder.decode(getString(R.string.androidel), MovieApp.getInstance().getApiKey(1)) +
                            NetworkInfo.get(this) +
                            UrlBuilder.decode(getString(R.string.appnameel), MovieApp.getInstance().getApiKey(1)) +
                            MovieApp.getInstance().getAccessKey() +
                            MovieApp.getInstance().getApiKey(2) +
                            UrlBuilder.decode(getString(R.string.appversionel), MovieApp.getInstance().getApiKey(1)) +
                            MovieApp.getInstance().getAccessNum()
            );
        } else Snackbar.make(parent_view, R.string.problem_connection, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Builds the same request URL as loadDetails but runs ServerLoadTask, which keeps only the
     * server list and then continues into passred. This is how a download tap gets a fresh server
     * list each time.
     */
    private void loadDetailsAlt() {
        if (VpnChecker.isConnected(this)) {
            new ServerLoadTask().execute(
                    UrlBuilder.decode(getString(R.string.susx), MovieApp.getInstance().getApiKey(1)) +
                            UrlBuilder.decode(getString(R.string.sasy), MovieApp.getInstance().getApiKey(1)) +
                            movieId +
                            UrlBuilder.decode(getString(R.string.aidEl), MovieApp.getInstance().getApiKey(1)) +
                            DeviceConfig.get() +
                            UrlBuilder.decode(getString(R.string.androidel), MovieApp.getInstance().getApiKey(1)) +
                            NetworkInfo.get(this) +
                            UrlBuilder.decode(getString(R.string.appnameel), MovieApp.getInstance().getApiKey(1)) +
                            MovieApp.getInstance().getAccessKey() +
                            MovieApp.getInstance().getApiKey(2) +
                            UrlBuilder.decode(getString(R.string.appversionel), MovieApp.getInstance().getApiKey(1)) +
                            MovieApp.getInstance().getAccessNum()
            );
        } else Snackbar.make(parent_view, R.string.problem_connection, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Probes the link's size on a background thread before anything is downloaded. A null URL or
     * an IOException gives a null result, which onFileSizeResult treats as failure.
     */
    @SuppressLint("StaticFieldLeak")
    private void checkFileSize(final LinkItem link) {
        // Anonymous task: doInBackground does the network work and onPostExecute hands the result
        // back on the main thread.
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @SuppressLint("StaticFieldLeak")
            @Override
            protected String doInBackground(Void... voids) {
                URLConnection connection = null;
                if (link.getUrl() != null) {
                    try {
                        connection = new URL(link.getUrl()).openConnection();
                        // Sends the User-Agent string held by uonirinvuvvog, and the link's cookie
                        // when it has one, so the probe asks the host the same way the download
                        // will.
                        connection.addRequestProperty("User-Agent", uonirinvuvvog.firefoxUserAgent);
                        if (link.getCookie() != null) {
                            connection.setRequestProperty("Cookie", link.getCookie());
                        }
                        connection.connect();
                        // getContentLengthLong returns -1 when the server gives no length, so
                        // calculateFileSize turns that into "?" and the download still goes ahead.
                        return calculateFileSize(connection.getContentLengthLong());
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // Runs after the return value has been computed, so the HTTP connection is
                        // released on success and on failure.
                        if (connection instanceof HttpURLConnection) {
                            ((HttpURLConnection) connection).disconnect();
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // Runs on the main thread, so onFileSizeResult can show dialogs and start ads.
                onFileSizeResult(result, link);
            }
        };
        task.execute();
    }
    /**
     * Records the link in model, then passes the link and the movie title to the shared
     * Downloader.
     */
    private void downloadFile(LinkItem link) {
        this.model = link;
        downloader.download(link, movieTitle);
    }
    /**
     * A non-zero size, stated or not, leads to a download. When downButton is set, the download
     * waits for the ad to close or fail.
     */
    private void onFileSizeResult(String size, final LinkItem link) {
        if (size != null && !size.equals("0")) {
            if (downButton) {
                // The listener must be stored before adsforload runs, because adsforload is handed
                // the adListener field. Whether the ad closes or fails, the same link is
                // downloaded.
                onFinished(new AdEvents.Listener() {
                    @Override
                    public void onAdClosed() {
                        downloadFile(link);
                    }

                    @Override
                    public void onAdFailed() {
                        downloadFile(link);
                    }
                });
                HomeActivity.adsforload(this, downButton, adListener);
            } else {
                downloadFile(link);
            }
        } else {
            Log.w(TAG, "fail: ");
            showProblemDialog();
        }
    }

    /**
     * "NORMAL" movies go to uonirinvuvvog, after an ad when playButton is set. Any other flag
     * hands getDirectUrl2 to an external ACTION_VIEW handler.
     */
    private void startPlayback() {
        Log.w(TAG, "clickplay: play "+ objBean.getFlag());
        if (objBean.getFlag().equals("NORMAL")) {
            // onFinished must come before adsforload, for the same reason as in the download path.
            if (playButton) {
                onFinished(new AdEvents.Listener() {
                    @Override
                    public void onAdClosed() {
                        launchPlayer();
                    }

                    @Override
                    public void onAdFailed() {
                        launchPlayer();
                    }
                });
                HomeActivity.adsforload(this, playButton, adListener);
            } else {
                launchPlayer();
            }
        } else {
            // When nothing handles a bare ACTION_VIEW, a new intent is built with the URI;
            // otherwise the URI is set on the existing one. Both branches send an ACTION_VIEW with
            // getDirectUrl2 as its data.
            Intent vlc = new Intent(Intent.ACTION_VIEW);
            if (vlc.resolveActivity(getPackageManager()) == null) {
                vlc = new Intent(Intent.ACTION_VIEW, Uri.parse(objBean.getDirectUrl2()));
            } else {
                vlc.setData(Uri.parse(objBean.getDirectUrl2()));
            }
            startActivityLogged(this, vlc);
        }
    }

    /**
     * An "ABNORMAL" movie opens uri, which setupDetails built from the base URL and title, in an
     * external viewer. Any other flag needs storage permission and a non-empty server list before
     * showServer runs.
     */
    private void startDownload() {
        if (objBean.getFlag().equals("ABNORMAL")) {
            Intent vlc = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            startActivityLogged(this, vlc);
        } else {
            // permitAll lifts StrictMode's disk and network checks for the main thread from this
            // point on.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            // A false result means a permission dialog is showing. If the user allows it,
            // onRequestPermissionsResult calls showServer, so nothing more is done here.
            if (haveStoragePermission()) {
                if (!serverSources.isEmpty()) {
                    showServer();
                } else {
                    // Clearing the flag makes the problem dialog close-only, because there is no
                    // server list to offer.
                    showServerOption = false;
                    showProblemDialog();
                }
            }
        }
    }

    /**
     * Called from passred after connectivity and VPN checks. The ready flag set by the last button
     * tap decides between playing and downloading.
     */
    private void proceedAction() {
        if (ready) {
            startPlayback();
        } else {
            startDownload();
        }
    }

    /**
     * Opens MovieListActivity with a fixed "which" value and the similar-movies title.
     * HomeActivity.reqiklan runs before it starts.
     */
    private void getsimilar() {
        if (VpnChecker.isConnected(this)) {
            HomeActivity.reqiklan(this);
            Intent browse = new Intent(this, MovieListActivity.class);
            browse.putExtra("which", "09090909");
            browse.putExtra("title", getString(R.string.similarel));
            startActivityLogged(this, browse);
        } else {
            Snackbar.make(parent_view, R.string.problem_connection, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Safe to call when the dialog is already hidden, because it dismisses only a showing dialog.
     */
    private void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * index is a position in the pruned serverLinks. selectedSource has already been set by
     * showServer, and each branch compares it with a string resource. Resolver branches report
     * asynchronously through resultListener, and ad-gated branches store their listener before
     * adsforload. Connectivity and storage permission are checked first; a missing permission
     * shows its own dialog and this call returns.
     */
    private void openServer(final int index) {
        if (checkInternet() && haveStoragePermission()) {
            // This branch acts only when downButton is set. The collected list is read only when
            // the ad closes or fails, and its first link is downloaded.
            if (selectedSource.equals(getString(R.string.unnk))) {
                if (downButton) {
                    final ArrayList<LinkItem> collected = new ArrayList<>();
                    LinkCollector.collect(serverLinks.get(index), "Normal", collected);
                    onFinished(new AdEvents.Listener() {
                        @Override
                        public void onAdClosed() {
                            downloadFile(collected.get(0));
                        }

                        @Override
                        public void onAdFailed() {
                            downloadFile(collected.get(0));
                        }
                    });
                    HomeActivity.adsforload(this, downButton, adListener);
                }
            } else if (selectedSource.equals(getString(R.string.fembed))) {
                onFinished(new AdEvents.Listener() {
                    public void onAdClosed() {
                        Intent vlc = new Intent(Intent.ACTION_VIEW);
                        vlc.putExtra("url", serverLinks.get(index));
                        vlc.setData(Uri.parse(serverLinks.get(index)));
                        startActivityLogged(MovieDetailActivity.this, vlc);
                    }

                    public void onAdFailed() {
                        Intent vlc = new Intent(Intent.ACTION_VIEW);
                        vlc.putExtra("url", serverLinks.get(index));
                        vlc.setData(Uri.parse(serverLinks.get(index)));
                        startActivityLogged(MovieDetailActivity.this, vlc);
                    }
                });
                HomeActivity.adsforload(this, downButton, adListener);
            } else if (selectedSource.equals(getString(R.string.cikidipap))) {
                onFinished(new AdEvents.Listener() {
                    public void onAdClosed() {
                        Intent vlc = new Intent(Intent.ACTION_VIEW);
                        vlc.putExtra("url", serverLinks.get(index));
                        vlc.setData(Uri.parse(serverLinks.get(index)));
                        startActivityLogged(MovieDetailActivity.this, vlc);
                    }

                    public void onAdFailed() {
                        Intent vlc = new Intent(Intent.ACTION_VIEW);
                        vlc.putExtra("url", serverLinks.get(index));
                        vlc.setData(Uri.parse(serverLinks.get(index)));
                        startActivityLogged(MovieDetailActivity.this, vlc);
                    }
                });
                HomeActivity.adsforload(this, downButton, adListener);
            } else if (selectedSource.equals(getString(R.string.aormen))) {
                StreamResolver.resolve(serverLinks.get(index), resultListener);
            } else if (selectedSource.equals(getString(R.string.hickhf))) {
                FileHostResolver.resolve(serverLinks.get(index), resultListener);
            } else if (selectedSource.equals(getString(R.string.tokencim))) {
                TokenResolver.resolve(this, serverLinks.get(index), auth, resultListener);
            } else if (selectedSource.equals(getString(R.string.clolueber))) {
                CloudResolver.resolve(serverLinks.get(index), resultListener);
            } else if (selectedSource.equals(getString(R.string.gigeetree))) {
                MirrorResolver.resolve(serverLinks.get(index), resultListener);
            } else if (selectedSource.equals(getString(R.string.curnunor))) {
                HostResolver.resolve(this, serverLinks.get(index), resultListener);
            } else if (selectedSource.equals(getString(R.string.web))) {
                onFinished(new AdEvents.Listener() {
                    @Override
                    public void onAdClosed() {
                        Intent i = new Intent(MovieDetailActivity.this, VideoWebActivity.class);
                        i.putExtra("url", serverLinks.get(index));
                        i.putExtra("orientation", false);
                        startActivityLogged(MovieDetailActivity.this, i);
                    }

                    @Override
                    public void onAdFailed() {
                        Intent i = new Intent(MovieDetailActivity.this, VideoWebActivity.class);
                        i.putExtra("url", serverLinks.get(index));
                        i.putExtra("orientation", "false");
                        startActivityLogged(MovieDetailActivity.this, i);
                    }
                });
                HomeActivity.adsforload(this, downButton, adListener);
            } else if (selectedSource.equals(getString(R.string.bussd))) {
                ServerResolver.resolve(serverLinks.get(index), resultListener);
            } else if (selectedSource.contains(getString(R.string.crayndpup))) {
                filmUrlTask = new FilmUrlTask().execute();
            } else if (selectedSource.equals(getString(R.string.vlcu))) {
                ExternalResolver.resolve(this, serverLinks.get(index), resultListener);
            }

        }
    }



    /**
     * With 8 or more cast entries the horizontal grid uses two rows. For example, 10 entries lay
     * out as 2 rows of 5 columns, while 7 entries stay in one row. An empty list only logs and
     * leaves the container as it was.
     */
    private void setupCastList() {
        if (!castList.isEmpty()) {
            castContainer = findViewById(R.id.cast_list_container);
            castContainer.setVisibility(View.VISIBLE);
            castView = findViewById(R.id.cast_list_view);
            castView.setHasFixedSize(true);
            castView.setNestedScrollingEnabled(false);

            if (castList.size() >= 8) {
                castView.setLayoutManager(new GridLayoutManager(this, 2, LinearLayoutManager.HORIZONTAL, false));
            } else {
                castView.setLayoutManager(new GridLayoutManager(this, 1, LinearLayoutManager.HORIZONTAL, false));
            }
            // adsCast is passed to the adapter along with the list.
            castAdapter = new GenreAdapter(this, castList, adsCast);
            castView.setAdapter(castAdapter);
            castAdapter.setOnItemClickListener(new OnItemClickListener() {
            });
        } else {
            Log.w(TAG, "setResult: cast empty" );
        }
    }

    /**
     * Categories always use a single horizontal row, whatever their count. An empty list only
     * logs.
     */
    private void setupCategoryList() {

        if (!categoryList.isEmpty()) {
            categoryContainer = findViewById(R.id.category_list_container);
            categoryContainer.setVisibility(View.VISIBLE);
            categoryView = findViewById(R.id.category_list_view);
            categoryView.setHasFixedSize(true);
            categoryView.setNestedScrollingEnabled(false);
            categoryView.setLayoutManager(new GridLayoutManager(this, 1, LinearLayoutManager.HORIZONTAL, false));
            categoryAdapter = new CategoryAdapter(this, categoryList, adsCate);
            categoryView.setAdapter(categoryAdapter);
            categoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            });
        } else {
            Log.w(TAG, "setResult: kat empty" );
        }
    }

    /**
     * Shows the related block only when DetailLoadTask found related movies, and wires its
     * view-all button to clickme.
     */
    private void setupRelated() {
        if (!mListItemRelated.isEmpty()) {
            fragmentManager = getSupportFragmentManager();
            relatedLayout = findViewById(R.id.layoutRelated);
            relatedLayout.setVisibility(View.VISIBLE);
            viewAll = findViewById(R.id.get_similar);
            viewAll.setOnClickListener(clickme);
            RelatedFragment relatedFragment = RelatedFragment.newInstance(mListItemRelated, adsRelated);
            // commitAllowingStateLoss lets the replacement go through even when this runs from
            // onPostExecute after the activity's state has been saved, where a plain commit would
            // throw.
            fragmentManager.beginTransaction().replace(R.id.layout_related_fragment, relatedFragment).commitAllowingStateLoss();
        }
    }


    /**
     * While showServerOption is true, the button is relabelled "Select Server" and reopens
     * showServer; otherwise it only closes. The size attributes are applied after show, so they
     * act on the window that is already showing.
     */
    private void showProblemDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_error);
        dialog.setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        if (showServerOption) {
            ((TextView) dialog.findViewById(R.id.title)).setText("Woops!");
            ((TextView) dialog.findViewById(R.id.content)).setText(R.string.problem);
            ((Button) dialog.findViewById(R.id.bt_close)).setText("Select Server");
            dialog.findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    showServer();
                }
            });
        } else {
            dialog.findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        dialog.show();
        dialog.getWindow().setAttributes(lp);

    }

    /**
     * Starts uonirinvuvvog with request code 100. onActivityResult reads "editTextValue" only for
     * that code. The extra keys must match the names uonirinvuvvog reads.
     */
    private void launchPlayer() {
        // Logs the ID and priority that are about to be sent to the player.
        Log.w(TAG, "sendthis: " +movieId + priority);
        Intent i = new Intent(this, uonirinvuvvog.class);
        i.putExtra("unid", movieId);
        i.putExtra("title", movieTitle);
        i.putExtra("ratun", rating);
        i.putExtra("contun", views);
        i.putExtra("yago", year);
        i.putExtra("unthum", thumbUrl);
        i.putExtra("detum", channel);
        i.putExtra("descun", description);
        i.putExtra("subs", subtitles);
        i.putExtra("subs_url", subtitleUrls);
        i.putExtra("src", sourceNames);
        i.putExtra("type", types);
        i.putExtra("link", links);
        i.putExtra("linkprior", linkPrior);
        // The values from the "gotyoudata" JSON go along with the media lists. Without a
        // successful detail load they are still unset.
        i.putExtra("prior", priority);
        i.putExtra("cikidipap", auth);
        i.putExtra("konciong", extraTag);
        startActivityForResultLogged(this, i, 100);
    }
    /**
     * Runs only after the "gotyoudata" section parses. It wires the buttons and decides visibility
     * from the first movie's flag. It also closes the progress dialog that DetailLoadTask opened.
     */
    private void setupDetails() {
        favDb = new FavoritesDb(getApplicationContext());
        favValues = new ContentValues();
        // Checks the favorites store by movie ID so the icon matches the stored state before any
        // tap.
        if (favDb.isFavorite(movieId)) {
            favButton.setIconResource(R.drawable.fav_fill);
        }

        downloadButton.setOnClickListener(clickme);
        shareButton.setOnClickListener(clickme);
        favButton.setOnClickListener(clickme);
        imgPlay.setOnClickListener(clickme);
        reportButton.setOnClickListener(clickme);

        if (!mListItem.isEmpty()) {

            objBean = mListItem.get(0);
            // NORMAL movies get the play and download layouts. Any other flag hides the play
            // wrapper, the report button and the download button.
            if (objBean.getFlag().equals("NORMAL")) {
                materialLayout = findViewById(R.id.material_play_layout);
                materialLayout.setVisibility(View.VISIBLE);
                materialLayout2 = findViewById(R.id.material_download_layout);
                materialLayout2.setVisibility(View.VISIBLE);
            } else {
                rippleLayout.setVisibility(View.GONE);
                reportButton.setVisibility(View.GONE);
                downloadButton.setVisibility(View.GONE);
            }
            if (objBean.getFlag().equals("NORMAL")) {
                // The play button is revealed after 1000 ms, and only when at least one playable
                // link was parsed. uri takes the first link.
                if (links != null && !links.isEmpty()) {
                    uri = links.get(0);
                    new Handler().postDelayed(() -> {
                        rippleLayout.setVisibility(View.VISIBLE);
                        imgPlay.setVisibility(View.VISIBLE);
                    }, 1000);
                }
            } else {
                // Non-NORMAL movies get a uri made of the base URL, the movie title and a decoded
                // suffix. startDownload opens it for "ABNORMAL" movies.
                uri = objBean.getBaseUrl() + movieTitle + UrlBuilder.decode(this.getString(R.string.crownd), MovieApp.getInstance().getApiKey(1));
            }
        }
        hideProgress();
    }

    /**
     * Loads one native ad with media caching. Callbacks for any other Ad instance are ignored, so
     * a stale load cannot fill this screen.
     */
    private void showNativeAd() {
        nativeAd = new NativeAd(getBaseContext(), nativeFbId);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                if (nativeAd == ad) {
                    Log.d(TAG, "onMediaDownloaded");
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Clears any earlier registration before the inflated layout is registered again.
                nativeAd.unregisterView();
                nativeLayout.setVisibility(View.VISIBLE);
                nativeAdContainer = findViewById(R.id.native_ad_container);
                nativeAdContainer.setVisibility(View.VISIBLE);
                LayoutInflater inflater = LayoutInflater.from(MovieDetailActivity.this);
                adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeAdContainer, false);
                nativeAdContainer.addView(adView);
                // Add the AdChoices icon
                LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView = new AdOptionsView(MovieDetailActivity.this, nativeAd, nativeAdContainer);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);
                MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
                // Only the title and the call-to-action button take clicks. The media and icon
                // views are passed separately to registerViewForInteraction.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                        .build());
    }

    /**
     * Marks the last entry that matches "OL", "TB" and "TV" (case-insensitive), nulls that index
     * in both lists, and then removes the nulls. For example, sources [OL, A, TB, B] become [A,
     * B], and their links shrink the same way. Only the last match of each name is marked, because
     * each loop keeps overwriting its index.
     */
    private void showServer() {
        int removeIndex = -1;
        for (int i = 0; i < serverSources.size(); i++) {
            if (serverSources.get(i).toUpperCase().equals("OL")) {
                removeIndex = i;
            }
        }

        int removeIndex2 = -1;
        for (int i = 0; i < serverSources.size(); i++) {
            if (serverSources.get(i).toUpperCase().equals("TB")) {
                removeIndex2 = i;
            }
        }

        int removeIndex3 = -1;
        for (int i = 0; i < serverSources.size(); i++) {
            if (serverSources.get(i).toUpperCase().equals("TV")) {
                removeIndex3 = i;
            }
        }

        if (removeIndex3 != -1) {
            serverSources.set(removeIndex3, null);
            serverLinks.set(removeIndex3, null);
        }

        if (removeIndex != -1) {
            serverSources.set(removeIndex, null);
            serverLinks.set(removeIndex, null);
        }

        if (removeIndex2 != -1) {
            serverSources.set(removeIndex2, null);
            serverLinks.set(removeIndex2, null);
        }
        // The marked entries go together, so one removal cannot shift the indexes of the others.
        serverSources.removeAll(Collections.singleton(null));
        serverLinks.removeAll(Collections.singleton(null));


        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.item_lang);
        builder.setTitle(R.string.title_show_server);
        // The adapter is filled in list order, so the tapped position equals the index into
        // serverSources and serverLinks.
        for (int i = 0; i < serverSources.size(); i++) {
            arrayAdapter.add(serverSources.get(i));
        }
        builder.setAdapter(arrayAdapter, (dialog, which) -> {
            String strName = arrayAdapter.getItem(which);
            Log.d("TAG",String.valueOf(which));
            // Sets serverLink and selectedSource before openServer, because openServer and
            // FilmUrlTask read those fields.
            for (int i =0;i<serverSources.size();i++){
                if(which==i){
                    Log.d("TAG",serverSources.get(i));
                    Log.w(TAG, "Show server : release player " );
                    serverLink = serverLinks.get(i);
                    selectedSource = serverSources.get(i);
                    openServer(i);
                }
            }
        });

        builder.show();
    }
    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Configures and shows the dialog only when it is hidden, so nested loads do not stack
     * spinners. The user can cancel it.
     */
    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage("Loading...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
    }

    /**
     * Counts returns from the player in the "MyPref" file under "appLaunchCount", which starts at
     * 1. Reaching launchTarget schedules the rating dialog after 500 ms and resets the counter to
     * 1, unless NEVER_SHOW is set, in which case the count stays put. With a target of 3, the
     * stored value goes 1, 2, 3, and at 3 the dialog shows and the value is reset to 1.
     */
    private void updateLaunchCount() {
        int maxCount = launchTarget;
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        int newCount = 1;
        int currentCount = preferences.getInt("appLaunchCount", 1);
        if (currentCount == maxCount) {
            if (!isNeverShow) {
                isRunning = true;
                new Handler().postDelayed(() -> ExitApp(false, false), 500);
            } else {
                newCount = currentCount;
            }
        } else {
            newCount = currentCount + 1;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("appLaunchCount", newCount);
        editor.apply();
    }

    /**
     * finis makes cancel, back and feedback submission finish the activity. fllag shows the rating
     * layout, and without it the main layout shows. The dialog body shows exitTitle from the first
     * message.
     */
    public void ExitApp(final boolean finis, boolean fllag) {
        exitDialog = new Dialog(MovieDetailActivity.this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.dialog_exit);
        contentalert = exitDialog.findViewById(R.id.content);
        contentalert.setText(exitTitle);
        final PrefsHelper prefs1 = new PrefsHelper(getApplicationContext());
        LinearLayout llrate = exitDialog.findViewById(R.id.llrating);
        LinearLayout llmain = exitDialog.findViewById(R.id.llmain);
        LinearLayout llfeed = exitDialog.findViewById(R.id.llfeedback);
        if (fllag) {
            llrate.setVisibility(View.VISIBLE);
        } else {
            llmain.setVisibility(View.VISIBLE);
        }
        Button btn_yes = exitDialog.findViewById(R.id.buttonYes);
        Button btn_sub = exitDialog.findViewById(R.id.buttonsubmit);
        Button btn_cancel = exitDialog.findViewById(R.id.buttonCancel);
        Button btn_fb = exitDialog.findViewById(R.id.buttonfb);
        AppCompatRatingBar ratingBar = exitDialog.findViewById(R.id.ratingbar);
        Objects.requireNonNull(exitDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        exitDialog.setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(exitDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Cancel closes the dialog and, only when finis is set, the activity.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                if (finis) {
                    finish();
                }
            }
        });
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });

        final EditText mEditText = exitDialog.findViewById(R.id.edtfeedback);
        // Sends the typed report with the movie title through ReportTask, then thanks the user. It
        // never finishes the activity, whatever finis is.
        btn_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report URL carries the user's text and the movie title URL-encoded,
                // joined with fragments built from string resources.
                reportText = UrlBuilder.decode(getString(R.string.susx), MovieApp.getInstance().getApiKey(1))
                        + UrlBuilder.decode(getString(R.string.tax), MovieApp.getInstance().getApiKey(1))
                        + Uri.encode("Report movie: " + mEditText.getText().toString())
                        + UrlBuilder.decode(getString(R.string.ox), MovieApp.getInstance().getApiKey(1)) + Uri.encode(movieTitle) + UrlBuilder.decode(getString(R.string.lordel), MovieApp.getInstance().getApiKey(1))
                        + MovieApp.getInstance().getAccessKey() + MovieApp.getInstance().getApiKey(2)
                        + UrlBuilder.decode(getString(R.string.aidEl), MovieApp.getInstance().getApiKey(1))
                        + DeviceConfig.get() + UrlBuilder.decode(getString(R.string.androidel), MovieApp.getInstance().getApiKey(1))
                        + NetworkInfo.get(MovieDetailActivity.this)
                        + UrlBuilder.decode(getString(R.string.appnameel), MovieApp.getInstance().getApiKey(1))
                        + MovieApp.getInstance().getAccessKey() + MovieApp.getInstance().getApiKey(2)
                        + UrlBuilder.decode(getString(R.string.appversionel), MovieApp.getInstance().getApiKey(1))
                        + MovieApp.getInstance().getAccessNum();

                new ReportTask().execute(reportText);
                Snackbar.make(parent_view, R.string.thanks_feedback, Snackbar.LENGTH_SHORT).show();
                exitDialog.dismiss();

            }
        });

        final EditText mEditText1 = exitDialog.findViewById(R.id.edtfeedbackrating);
        // Marks NOT_RATE_APP in PrefsHelper and sends the rating feedback text without the movie
        // title, then honours finis.
        btn_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs1.put("NOT_RATE_APP", "TRUE");
                reportText = UrlBuilder.decode(getString(R.string.susx), MovieApp.getInstance().getApiKey(1))
                        + UrlBuilder.decode(getString(R.string.tax), MovieApp.getInstance().getApiKey(1))
                        + Uri.encode("Feedback rating detailmovie: " + mEditText1.getText().toString())
                        + UrlBuilder.decode(getString(R.string.lordel), MovieApp.getInstance().getApiKey(1))
                        + MovieApp.getInstance().getAccessKey() + MovieApp.getInstance().getApiKey(2)
                        + UrlBuilder.decode(getString(R.string.aidEl), MovieApp.getInstance().getApiKey(1))
                        + DeviceConfig.get() + UrlBuilder.decode(getString(R.string.androidel), MovieApp.getInstance().getApiKey(1))
                        + NetworkInfo.get(MovieDetailActivity.this)
                        + UrlBuilder.decode(getString(R.string.appnameel), MovieApp.getInstance().getApiKey(1))
                        + MovieApp.getInstance().getAccessKey() + MovieApp.getInstance().getApiKey(2)
                        + UrlBuilder.decode(getString(R.string.appversionel), MovieApp.getInstance().getApiKey(1))
                        + MovieApp.getInstance().getAccessNum();

                new ReportTask().execute(reportText);
                exitDialog.dismiss();

                if (finis) {
                    finish();

                }
            }
        });
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {

                if (fromUser) {

                    // Only a rating above 4 sent by the user opens the store page. The market
                    // scheme is tried first and the web page on ActivityNotFoundException.
                    // NEVER_SHOW is also stored, and onCreate reads it into isNeverShow. Lower
                    // ratings swap the main layout for the feedback form.
                    if (rating > 4) {
                        final String appPackageName = getApplication().getPackageName();
                        try {
                            startActivityLogged(MovieDetailActivity.this, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivityLogged(MovieDetailActivity.this, new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                        prefs1.put("NOT_RATE_APP", "TRUE");
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("NEVER_SHOW", true);
                        editor.apply();
                        exitDialog.dismiss();
                    } else {
                        if (llfeed != null)
                            llfeed.setVisibility(View.VISIBLE);
                        if (llmain != null)
                            llmain.setVisibility(View.GONE);

                    }
                } else {
                    Log.w(TAG, "onRatingChanged: other" );
                }
            }
        });
        // Back closes the dialog and, with finis, the activity. Returning false leaves the key
        // event unconsumed.
        exitDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    exitDialog.dismiss();
                    if (finis) {
                        finish();
                    }
                }
                return false;
            }
        });

        // Sets the size and animation before show, so the dialog opens full width.
        lp.windowAnimations = R.style.Theme_AppCompat_Dialog_Alert;
        exitDialog.getWindow().setAttributes(lp);
        exitDialog.show();
    }

    /**
     * Shows a toast as a side effect when offline, so callers only need the boolean.
     */
    public boolean checkInternet() {
        boolean connected = false;
        if (new ConnectionChecker(this).isConnected()) {
            connected = true;
        } else {
            Toast.makeText(this, "No internet connection!", Toast.LENGTH_SHORT).show();
        }
        return connected;
    }

    public void clickplay() {
        passred();
    }

    /**
     * Toggles the favorite. Removing is done by movie ID. Adding stores the same field values that
     * launchPlayer sends, with the title under "unmee", in the "crankzr" table.
     */
    public void favclick() {
        if (favDb.isFavorite(movieId)) {
            favDb.remove(movieId);
            favButton.setIconResource(R.drawable.fav_empty);
            Snackbar.make(parent_view, R.string.favourite_desc, Snackbar.LENGTH_SHORT).show();
        } else {
            favValues.put("unid", movieId);
            favValues.put("unmee", movieTitle);
            favValues.put("ratun", rating);
            favValues.put("contun", views);
            favValues.put("yago", year);
            favValues.put("unthum", thumbUrl);
            favValues.put("detum", channel);
            favValues.put("descun", description);
            favDb.insert("crankzr", favValues, null);
            favButton.setIconResource(R.drawable.fav_fill);
            Snackbar.make(parent_view, R.string.favourite, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * On API 23 and later the write permission is checked at runtime. When it is missing, this
     * returns false and shows a dialog whose Allow button leads to req, and a grant then reaches
     * showServer through onRequestPermissionsResult. Older versions always return true.
     */
    public boolean haveStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.e("Permission grandted", "You have permission");
                return true;
            } else {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                builder.setMessage("You need to give permission to continue download this file");
                builder.setNegativeButton("Deny", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        req();

                    }
                });
                builder.show();
                return false;
            }
        } else {
            Log.e("Permission error", "You already have the permission");
            return true;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.w(TAG, "onActivityResult: " + requestCode + resultCode);
        // Code 100 is the uonirinvuvvog launch. A non-null returnedStatus later lets onRestart
        // count the return.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                // onRestart reads the stored value when the activity comes back.
                returnedStatus = data.getStringExtra("editTextValue");
                Log.w(TAG, "onActivityResult: " + returnedStatus);

            }
        }
    }

    /**
     * Always moves to HomeActivity instead of popping the stack. When HomeActivity.recentwat is
     * set, the flags reuse an existing Home instance; otherwise they ask for a cleared task.
     * HomeActivity.reqiklan runs first, and this activity finishes afterwards.
     */
    @Override
    public void onBackPressed() {
        if (webView != null) {
            webView.destroy();
            webView.removeAllViews();
        }
        HomeActivity.reqiklan(this);
        Intent intent = new Intent(this, HomeActivity.class);
        if (HomeActivity.recentwat) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        startActivityLogged(this, intent);
        finish();
    }
    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(23)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hashes the package name. When the character at index 2 of the hash is not "F",
        // finishAffinity closes the task's activities, but the rest of this onCreate still runs.
        String md5 = HashUtil.hash(getApplicationContext().getPackageName(), "MD5");
        if (Objects.requireNonNull(md5).substring(2, 3).compareTo("F") != 0) {
            finishAffinity();
        }
        setContentView(R.layout.activity_detail);
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        Intent intent = getIntent();
        movieId = intent.getStringExtra("unid");
        movieTitle = intent.getStringExtra("unmee");
        thumbUrl = intent.getStringExtra("unthum");
        description = intent.getStringExtra("descun");
        channel = intent.getStringExtra("detum");
        rating = intent.getStringExtra("ratun");
        views = intent.getStringExtra("contun");
        year = intent.getStringExtra("yago");
        txt_rate = findViewById(R.id.txt_rate);
        // The rating text is the raw rating extra followed by the ratedel string.
        ratingText = rating + getString(R.string.ratedel);
        txt_rate.setText(ratingText);
        txt_view = findViewById(R.id.txt_view);
        txt_view.setText(views);
        txt_year = findViewById(R.id.txt_year);
        txt_year.setText(year);
        tvDescription = findViewById(R.id.show_less);
        // The description extra is read as HTML.
        tvDescription.setText(Html.fromHtml(description));
        lyt_parent = findViewById(R.id.lyt_parent);
        lyt_parent.setOnClickListener(clickme);
        txt_channel_detail = findViewById(R.id.txt_channel_detail);
        txt_channel_detail.setText(channel);
        imgChannel = findViewById(R.id.img_channel);
        DrawableCrossFadeFactory.Builder options = new DrawableCrossFadeFactory.Builder();
        options.setCrossFadeEnabled(true);
        options.build();
        Glide.with(this).load(thumbUrl)
                .transition(GenericTransitionOptions.with(R.anim.fade))
                .into(imgChannel);
        imgChannel2 = findViewById(R.id.image);
        LinearLayout adLayout = findViewById(R.id.lyt_ad);
        LinearLayout ads = findViewById(R.id.adsLayout);
        mainLayout = findViewById(R.id.mainLayout);
        Glide.with(this).load(thumbUrl).into(imgChannel2);
        rippleLayout = findViewById(R.id.play_button_wrap);
        parent_view = findViewById(android.R.id.content);
        favButton = findViewById(R.id.fav_button);
        downloadButton = findViewById(R.id.download_button);
        shareButton = findViewById(R.id.share_button);
        reportButton = findViewById(R.id.report_button);
        imgPlay = findViewById(R.id.play_button);
        nativeLayout = findViewById(R.id.native_ad_layout);
        spin = findViewById(R.id.spin_kit);

        // Starts with the server option on, so a first failed link offers the server list.
        showServerOption = true;
        appNames = getPackageName();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor1 = prefs.edit();
        isNeverShow = prefs.getBoolean("NEVER_SHOW", false);
        adConfig = new AdConfig(getBaseContext());
        adIds = adConfig.getValue("IDS");
        bannerId = adConfig.getValue("BANNER");
        bannerFbId = adConfig.getValue("BANNERFB");
        appId = adConfig.getValue("ID");
        interstitialId = adConfig.getValue("INTERSTITIAL");
        interstitialFbId = adConfig.getValue("INTERSTITIALFB");
        nativeFbId = adConfig.getValue("NATIVEFB");
        status = adConfig.getValue("STATUS");
        playDownload = adConfig.getValue("PLAYDOWNLOAD");
        // The per-section ad switches come from AdConfig strings, and anything but "true" turns a
        // switch off.
        adsRelated = Boolean.parseBoolean(adConfig.getValue("KONTENTRELATED"));
        adsCate = Boolean.parseBoolean(adConfig.getValue("KONTENTCAT"));
        adsCast = Boolean.parseBoolean(adConfig.getValue("KONTENTCAST"));
        playButton = Boolean.parseBoolean(adConfig.getValue("PLAY"));
        downButton = Boolean.parseBoolean(adConfig.getValue("DOWNLOAD"));

        // Empty status and play/download values default to "0".
        if (status.isEmpty()) {
            status = "0";
        }
        if (playDownload.isEmpty()) {
            playDownload = "0";
        }
        HomeActivity.showmybanner(this, ads, mainLayout);

        if (SplashActivity.mMsglist != null && !SplashActivity.mMsglist.isEmpty()) {
            mMsglist = SplashActivity.mMsglist;
        }
        // exitTitle and statusRate come from the first message. Without messages, statusRate stays
        // null, so onRestart never counts launches, and url becomes "*".
        if (mMsglist != null) {
            Message message = MovieDetailActivity.mMsglist.get(0);
            exitTitle = message.getTitle();
            statusRate = message.getRateStatus();
            url = message.getUrl();
        } else {
            url = "*";
        }


        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.md_white_1000));
        toolbar.setTitleTextAppearance(this, R.style.AmaranthTextViewStyle);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(movieTitle);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow);
        }
        showNativeAd();

        mListItem = new ArrayList<>();
        castList = new ArrayList<>();
        categoryList = new ArrayList<>();
        mListItemRelated = new ArrayList<>();
        films = new ArrayList<>();
        filmUrls = new ArrayList<>();
        cook = new ArrayList<>();
        appTitle = getString(R.string.app_name);
        // The detail request starts here, but its onPostExecute runs on the main thread only after
        // onCreate returns. So resultListener and downloader below are set before any result or
        // tap can use them.
        loadDetails();

        fetchURL = new LinkFetcher(this);
        // Routes resolver output. In auto mode a non-null list opens the quality picker and a null
        // list fails. Otherwise the first link is used directly. Any failure goes to
        // onLinkResolved(null) and the problem dialog.
        onFinish(new LinkFetcher.ResultListener() {
            @Override
            public void onResult(ArrayList<LinkItem> links, boolean auto) {
                if (auto) {
                    if (links != null) {
                        showQualityPicker(links);
                    } else {
                        onLinkResolved(null);
                    }
                } else {
                    onLinkResolved(links.get(0));
                }
            }

            @Override
            public void onFailure() {
                onLinkResolved(null);
            }
        });
        // The downloader gets a shared listener instance.
        downloader = new Downloader(this);
        downloader.setListener(SharedEmptyListener.INSTANCE);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        final MenuItem item = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) item.getActionView();
        // Losing focus collapses the search item and clears the text, so the next open starts
        // empty.
        searchView.setOnQueryTextFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                MenuItemCompat.collapseActionView(item);
                searchView.setQuery("", false);
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Sends the submitted query to SearchActivity under the "ibalpunsamo" key and
                // drops focus so the keyboard closes.
                Intent i = new Intent(MovieDetailActivity.this, SearchActivity.class);
                i.putExtra("ibalpunsamo", query);
                startActivityLogged(MovieDetailActivity.this, i);
                searchView.clearFocus();

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Cancels the film-URL task, releases the native ad and web view, and destroys the shared
     * banner held by HomeActivity. The progress dialog is dismissed and dropped, and AdConfig is
     * closed. The downloader is unregistered only after super.onDestroy and only when regis is
     * set.
     */
    @Override
    public void onDestroy() {
        if(filmUrlTask !=null){
            filmUrlTask.cancel(true);
        }
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
        if (webView!= null) {
            webView.destroy();
            webView = null;
        }
        MaxAdView bannerAdView = HomeActivity.adView;
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        adConfig.close();
        super.onDestroy();
        if(regis) {
            try {
                downloader.unregister(this);
            } catch (Exception ignored) {
            }
        }
    }
    /**
     * Stores the listener that every resolver in openServer reports to.
     */
    public void onFinish(LinkFetcher.ResultListener listener) {
        this.resultListener = listener;
    }
    /**
     * Stores the listener for the next ad. It must be called before HomeActivity.adsforload, which
     * receives this field.
     */
    public void onFinished(AdEvents.Listener listener) {
        this.adListener = listener;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow takes the same route as the back key, to HomeActivity.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Drops any tracked dialog so it does not outlive the paused window.
        if (dialogInterface != null) {
            dialogInterface.dismiss();
            dialogInterface = null;
        }
        if (webView != null) {
            webView.onPause();
            webView.pauseTimers();
        }
        super.onPause();
    }

    // Logs the call before starting the activity; a null intent is ignored.
    public static void startActivityLogged(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    // Logs the call before starting the activity for a result; a null intent is ignored.
    public static void startActivityForResultLogged(ComponentActivity componentActivity, Intent intent, int i) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        componentActivity.startActivityForResult(intent, i);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reacts to any request code. Only req asks for a permission here, and a grant on the
        // first entry reopens the server list.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showServer();

        }
    }

    /**
     * Resets the scraped URL lists on each return. The launch counter moves only when messages
     * enabled rating (statusRate not "0"), uonirinvuvvog returned a value and no rating dialog is
     * already scheduled.
     */
    @Override
    public void onRestart() {
        // The scraped URL lists are reset on every return to this screen, before the rating check.
        super.onRestart();
        urlList = new ArrayList<>();
        urlList2 = new ArrayList<>();
        loadedSources = new ArrayList<>();
        switchSources = new ArrayList<>();
        if (statusRate != null && !statusRate.equals("0")) {
            Log.w(TAG, "onActivityResult: " +returnedStatus);
            if (returnedStatus != null) {
                if (!isRunning) {
                    updateLaunchCount();
                }
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
    }
    /**
     * Gate for both buttons. Offline shows a snackbar. An active VPN shows a notice whose OK
     * button still continues to proceedAction, and without a VPN the action starts at once.
     */
    public void passred() {
        if (VpnChecker.isConnected(this)) {
            Log.w(TAG, "clickplay: play "+ playDownload + status);
            if (VpnChecker.isVpnActive(this)) {
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_error);
                dialog.setCancelable(true);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

                ((TextView) dialog.findViewById(R.id.title)).setText(R.string.vttd);
                ((TextView) dialog.findViewById(R.id.content)).setText(R.string.lp);
                ((Button) dialog.findViewById(R.id.bt_close)).setText("OK");
                dialog.findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        proceedAction();
                    }
                });
                dialog.show();
                dialog.getWindow().setAttributes(lp);
            } else {
                proceedAction();
            }
        } else {
            Snackbar.make(parent_view, R.string.no_connection, Snackbar.LENGTH_SHORT).show();
        }
    }
    /**
     * Requests write storage with code 1, and onRequestPermissionsResult handles the answer.
     */
    public void req() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    /**
     * Fetches the detail JSON for movieId off the main thread. Inner class, so it writes straight
     * into the activity's lists.
     */
    @SuppressLint("StaticFieldLeak")
    public class DetailLoadTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // Shown here and closed by setupDetails once the details have parsed.
            showProgress();
        }

        @Override
        protected String doInBackground(String... uri) {
            try {
                // Returns null on IOException, and onPostExecute treats that like an empty body.
                return NetUtil.fetch(uri[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Parses the same body four times, each section in its own try. A JSONException in one
            // section leaves its list as filled so far, and the other sections still load. Each
            // setup method runs even after its section fails.
            if (result != null && result.length() != 0) {
                try {
                    JSONObject jsonRootObject = new JSONObject(result);
                    // Cast entries come from "cates" under "kalbe", as id, name and image.
                    JSONArray jsonArray = jsonRootObject.getJSONObject("kalbe").getJSONArray("cates");
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            CategoryItem objItem = new CategoryItem();
                            objItem.setId(jsonObject.getString("cid"));
                            objItem.setTitle(jsonObject.getString("name"));
                            objItem.setImage(jsonObject.getString("imgs"));
                            castList.add(objItem);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                setupCastList();

                try {
                    JSONObject jsonRootObject = new JSONObject(result);
                    // Category entries come from "cates2" with the same three fields as the cast.
                    JSONArray jsonArray = jsonRootObject.getJSONObject("kalbe").getJSONArray("cates2");
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            CategoryItem objItem = new CategoryItem();
                            objItem.setId(jsonObject.getString("cid"));
                            objItem.setTitle(jsonObject.getString("name"));
                            objItem.setImage(jsonObject.getString("imgs"));
                            categoryList.add(objItem);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                setupCategoryList();
                try {
                    JSONObject jsonRootObject = new JSONObject(result);
                    // Related movies come from "morelike".
                    JSONArray jsonArray = jsonRootObject.getJSONObject("kalbe").getJSONArray("morelike");
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            MovieItem objItem = new MovieItem();
                            objItem.setId(jsonObject.getString("sisi_el"));
                            objItem.setTitle(jsonObject.getString("cname_el"));
                            objItem.setRating(jsonObject.getString("cnrat_el"));
                            objItem.setCount(jsonObject.getString("cncount_el"));
                            objItem.setThumbnail(jsonObject.getString("cntumb_el"));
                            objItem.setDescription(jsonObject.getString("cnsynop_el"));
                            objItem.setDetail(jsonObject.getString("cndetail_el"));
                            objItem.setYear(jsonObject.getString("yago_el"));
                            mListItemRelated.add(objItem);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                setupRelated();

                try {
                    JSONObject jsonRootObject = new JSONObject(result);
                    JSONArray jsonArray = jsonRootObject.getJSONObject("kalbe").getJSONArray("gotyoudata");
                    // One MovieItem is reused for every "gotyoudata" entry, and priority,
                    // linkPrior, auth and extraTag keep the values of the last entry read.
                    MovieItem objItem = new MovieItem();
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            objItem.setId(jsonObject.getString("unid"));
                            priority = jsonObject.getInt("pr");
                            linkPrior = jsonObject.getString("lp");
                            auth = jsonObject.getString("auth");
                            extraTag = jsonObject.getString("konciong");
                            objItem.setDirectUrl2(jsonObject.getString("drecturl2"));
                            objItem.setTrailerUrl(jsonObject.getString("trailurl"));
                            objItem.setFlag(jsonObject.getString("flag"));
                            // Non-NORMAL entries carry "drecturl" as a single string. NORMAL
                            // entries carry an array of sources.
                            if (!jsonObject.getString("flag").equals("NORMAL")) {
                                objItem.setDirectUrl(jsonObject.getString("drecturl"));
                            } else {
                                try {
                                    JSONArray jsonArray1 = jsonArray.getJSONObject(i).getJSONArray("drecturl");
                                    if (jsonArray1.length() > 0) {
                                        int serverNumber = 1;
                                        for (int j = 0; j < jsonArray1.length(); j++) {
                                            JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
                                            // "DV" sources are renamed "Source 1", "Source 2" and
                                            // so on in order, with type "one". Other sources keep
                                            // their own name and type. For example, src values DV,
                                            // XY, DV give the names "Source 1", "XY", "Source 2".
                                            if ("DV".equals(jsonObject1.getString("src"))) {
                                                sourceNames.add("Source " + serverNumber);
                                                types.add("one");
                                                links.add(jsonObject1.getString("link"));
                                                serverNumber++;
                                            } else {
                                                sourceNames.add(jsonObject1.getString("src"));
                                                types.add(jsonObject1.getString("type"));
                                                links.add(jsonObject1.getString("link"));
                                            }
                                        }
                                    }
                                    Log.w(TAG, "onPostExecute: src " + sourceNames);
                                    Log.w(TAG, "onPostExecute: prior " + linkPrior);
                                    Log.w(TAG, "onPostExecute: prior [redacted]");

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            mListItem.add(objItem);

                            // Read from every entry. A missing "cnsubtitle" array throws and skips
                            // setupDetails below.
                            JSONArray jsonArray1 = jsonArray.getJSONObject(i).getJSONArray("cnsubtitle");
                            if (jsonArray1.length() > 0) {
                                for (int j = 0; j < jsonArray1.length(); j++) {
                                    JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
                                    subtitles.add(jsonObject1.getString("cnsub_cuc"));
                                    subtitleUrls.add(jsonObject1.getString("cnsub_curl"));
                                }
                            }

                        }
                    }
                    // Runs only when every "gotyoudata" entry parsed without an exception.
                    setupDetails();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Snackbar.make(parent_view, R.string.problem_connection, Snackbar.LENGTH_SHORT).show();
            }


        }


    }


    /**
     * Rebuilds the download server list from the same detail endpoint and then resumes the tap
     * through passred, where ready is false, so startDownload runs.
     */
    @SuppressLint("StaticFieldLeak")
    private class ServerLoadTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
            // Fresh lists on every run, so servers from an earlier tap and the indexes showServer
            // pruned are not reused.
            serverSources = new ArrayList<>();
            serverLinks = new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... uri) {

            try {
                return NetUtil.fetch(uri[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null && result.length() != 0) {
                try {
                    JSONObject jsonRootObject = new JSONObject(result);
                    JSONArray jsonArray = jsonRootObject.getJSONObject("kalbe").getJSONArray("gotyoudata");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        MovieItem objItem = new MovieItem();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.getString("flag").equals("NORMAL")) {
                            JSONArray jsonArray1 = jsonArray.getJSONObject(i).getJSONArray("drecturl");
                            for (int j = 0; j < jsonArray1.length(); j++) {
                                JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
                                // "DV" and "DB" sources are left out of the download choices,
                                // while DetailLoadTask keeps them for playback.
                                if (!"DV".equals(jsonObject1.getString("src")) && !"DB".equals(jsonObject1.getString("src"))) {
                                    serverSources.add(jsonObject1.getString("src"));
                                    serverLinks.add(jsonObject1.getString("link"));

                                }
                            }
                        } else {
                            objItem.setDirectUrl(jsonObject.getString("drecturl"));
                        }
                    }
                    hideProgress();
                    // Runs only when parsing succeeds. passred repeats the connectivity and VPN
                    // checks before proceedAction.
                    passred();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                hideProgress();
                Snackbar.make(parent_view, R.string.problem_connection, Snackbar.LENGTH_SHORT).show();
            }
            // Runs on every outcome, so the play button is visible after any download attempt.
            imgPlay.setVisibility(View.VISIBLE);


        }


    }

    /**
     * Builds a signed download URL from serverLink off the main thread, then feeds it into the
     * size probe like a resolved link.
     */
    @SuppressLint("StaticFieldLeak")
    public class FilmUrlTask extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            return fetchFilmUrls(voids);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Reads the result one second later: the built URL goes on to the size probe like a
            // resolved link, and an empty filmUrls shows the problem dialog without the server
            // option.
            new Handler().postDelayed(() -> {
                if (filmUrls != null && !filmUrls.isEmpty()) {
                    filmUrl = filmUrls.get(0);
                    spin.setVisibility(View.VISIBLE);
                    onLinkResolved(new LinkItem(films.get(0), filmUrl, null));

                } else {
                    showServerOption = false;
                    showProblemDialog();
                }
            }, 1000);

        }

        /**
         * The URL is a decoded prefix plus serverLink. HashUtil.sign with "down" makes a key from
         * that URL, and the final URL appends a decoded separator and the key. films gets the
         * single matching display name, so both lists have exactly one entry.
         */
        protected Void fetchFilmUrls(Void... voids) {
            films = new ArrayList<>();
            filmUrls = new ArrayList<>();
            String encodedUrl = UrlBuilder.decode(getString(R.string.encodec), MovieApp.getInstance().getApiKey(1)) + serverLink;
            String serverKey = new HashUtil().sign(encodedUrl, "down");
            ArrayList<String> links = new ArrayList<>();
            filmUrls.add(encodedUrl + UrlBuilder.decode(getString(R.string.modder), MovieApp.getInstance().getApiKey(1)) + serverKey);
            films.add(getString(R.string.fenix));
            return null;
        }
    }

    /**
     * Sends a report or feedback URL built in ExitApp and ignores the response. A failed fetch
     * only prints its stack trace.
     */
    @SuppressLint("StaticFieldLeak")
    private class ReportTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {
            try {
                return NetUtil.fetch(urls[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }}
