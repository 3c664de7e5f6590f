/*
 * Runs the home screen (category tabs, a navigation drawer, search, and feedback, consent and
 * notice dialogs) and the interstitial and banner ad logic that other screens reach through static
 * methods. onCreate reads ad unit IDs, the network order in status, the ad switches, the show
 * threshold and the categories from AdConfig, then either shows a blocking server notice or builds
 * the drawer and the tabbed pager. reqiklan preloads an interstitial into the static slot of the
 * first network in the status order, moving to another network when a load fails. adsforload
 * counts calls and, through callmebabe, shows whichever slot is ready, reporting the result to the
 * static onComplete listener. showmybanner adds a banner from one network to a layout and adds the
 * other network's banner if the first fails, so onCreate must have filled the static fields before
 * any static method runs.
 */
package com.sysabex.onlinesmuviesfree;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import core.data.model.MovieItem;
import core.data.model.Message;
import core.data.ads.AdEvents;
import app.core.helper.PrefsHelper;
import core.data.storage.AdConfig;
import app.data.db.WatchedList;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAdListener;
import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.ads.mediation.facebook.FacebookExtras;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.safedk.android.internal.special.SpecialsBridge;
import com.ralnemex.fragments.ContentFragment;
import com.gartetra.ui.fragments.HomeFragment;
import com.ralnemex.util.NetUtil;
import com.ralnemex.util.UrlBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class HomeActivity extends AppCompatActivity {
    /**
     * Listener for the ad request in progress. Every adsforload call overwrites it, and all show
     * callbacks read it when they fire, so a close or failure is reported to whichever caller
     * registered last, even if an earlier caller started the show.
     */
    public static AdEvents.Listener onComplete;
    /**
     * Number of counted adsforload calls needed before an interstitial is shown. onCreate sets it
     * from the stored IDS value, or to 2 when that value is null or empty.
     */
    public static int AD_COUNT_SHOW = 0;
    /**
     * Running count of adsforload calls since the last shown interstitial. It is saved under the
     * ADCOUNT type so it outlasts the process, and every show path resets it to 0 and saves it
     * before showing.
     */
    public static int AD_COUNT = 0;
    /**
     * extras and request are rebuilt on each AdMob load and banner setup; these fields hold
     * whichever request was built last, shared by all callers.
     */
    public static Bundle extras;
    public static AdRequest request;
    /**
     * Master ad switch read from STATUSIKLAN. When false, adsforload reports failure at once, and
     * reqiklan and showmybanner do nothing.
     */
    static Boolean statusads = false;
    /**
     * Banner switch read from STATUSBANNER; showmybanner needs both this and statusads.
     */
    static Boolean statusbanner = false;
    public static Boolean admo = true;
    public static Boolean fbad = true;
    /**
     * Preloaded Audience Network interstitial. reqiklan sets it when status is neither "0" nor
     * "1", its load error sets it back to null, and callmebabe replaces it when it must request a
     * fresh one.
     */
    public static com.facebook.ads.InterstitialAd finterstitialAd;
    /**
     * Preloaded AdMob interstitial, set when an AdMob load succeeds and set to null when one
     * fails.
     */
    public static InterstitialAd aInterstitialAd;
    /**
     * Audience Network listener last built by reqiklan or callmebabe; each build overwrites the
     * field.
     */
    public static InterstitialAdListener interstitialAdListener;
    /**
     * Ad unit IDs and the network order, all read in onCreate. status "0" tries AdMob first, "1"
     * tries AppLovin MAX first, and any other value tries Audience Network first.
     */
    public static String BANNER_ADMOB,
            INTER_ADMOB, INTER_FB, idapp,
            APPLOVIN_BANNER, APPLOVIN_INTER, status, banner, bannerfb;
    /**
     * AppLovin MAX interstitial. reqiklan creates and loads it with a listener that nulls it on
     * load failure. callmebabe replaces that listener before showing, so after a show attempt a
     * later load failure no longer clears the field.
     */
    public static MaxInterstitialAd interstitialAd;
    /**
     * MAX banner stored by showmybanner on its non-"0" path; the AdMob banners it creates are
     * locals.
     */
    public static MaxAdView adView;
    /**
     * ContentValues used for every ADCOUNT save. Each save builds a new instance and puts the type
     * and the count into it before saving.
     */
    static ContentValues favfap;
    /**
     * True when the Recent Watched tab was added. setupViewPager and initComponent set it.
     */
    public static boolean recentwat;
    @SuppressLint("StaticFieldLeak")
    static AdConfig localDb;
    private static final String TAG = "act";
    /**
     * Context of the last adsforload call. callmebabe uses it to build and load a fresh Audience
     * Network ad.
     */
    private static Context mcontext;
    public String ids;
    public ArrayList<Message> mMsglist;
    String iglink, fblink, telelink;
    boolean intrhome = false;
    /**
     * mStrings and mCat are parallel lists filled in onCreate from the stored categories: index i
     * of each describes the same tab, one as its title and the other as its category ID.
     */
    List<String> mStrings = new ArrayList<>();
    List<Integer> mCat = new ArrayList<>();
    Dialog dialog;
    View parent_view;
    SharedPreferences prefs;
    /**
     * Whether consent was already accepted, read from the "prefs" file. showTermsandConditions
     * stores true there for later launches.
     */
    boolean agreed;
    /**
     * Rate status of the first server message; "0" hides the home rating banner.
     */
    String statusrate;
    /**
     * Link opened by RateApp and by the notice button. With no server message it is the rate link
     * resource followed by the package name.
     */
    String url0;
    /**
     * Content of the first server message, reused as the rating banner text, the feedback dialog
     * text and the notice body.
     */
    String strtitle;
    RelativeLayout rateathome;
    TextView rateme;
    Button ratenow;
    String titlesz;
    String contentsz;
    TextView contentalert;
    /**
     * Title of the first server message. When it is non-empty, onCreate shows the notice instead
     * of building the home screen.
     */
    String mtitle;
    private ViewPager view_pager;
    private TabLayout tab_layout;
    private Toolbar toolbar;
    private DrawerLayout drawer;
    private String watched;
    private String priv;
    private String termc;
    private String gdprContent;
    private ProgressDialog barprogz;
    private String appNames;
    /**
     * Recently watched store. When it has items, a Recent Watched tab is placed before the
     * category tabs.
     */
    WatchedList wathedlist;
    ArrayList<MovieItem> listtab;

    /**
     * Opens url0 with an ACTION_VIEW intent, so whichever installed app handles that URI shows it.
     */
    private void RateApp() {
        Uri uri = Uri.parse(url0);
        if (uri != null) {
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        }
    }

    /**
     * Sends the sharevia text followed by appNames, which onCreate sets to the package name,
     * through the system chooser for plain text.
     */
    private void ShareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.sharevia)
                + appNames);
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    /**
     * Entry point for screens that want an interstitial. It loads the stored ADCOUNT into
     * AD_COUNT. When ads are on, it adds one, saves the new value, and hands off to callmebabe
     * only if contentads is true. The count rises even when contentads is false, so such calls
     * still bring the next ad closer. In every other case the listener gets onAdFailed at once, so
     * callers must treat failure as the signal to carry on.
     */
    public static void adsforload(Context context, Boolean contentads, AdEvents.Listener listener) {
        onComplete = listener;
        mcontext = context;
        localDb = new AdConfig(context);
        // An empty stored value leaves AD_COUNT at whatever the static field holds already, such
        // as 0 in a new process.
        String adCount = localDb.getValue("ADCOUNT");
        if (!adCount.isEmpty()) {
            AD_COUNT = Integer.parseInt(adCount);
        }
        Log.w(TAG, "adsforload: jumlah show " + AD_COUNT_SHOW);
        if (statusads) {
            Log.w(TAG, "adsforload: statusads " + statusads);
            AD_COUNT++;
            favfap = new ContentValues();
            favfap.put("Tipe", "ADCOUNT");
            favfap.put("IDIkeh", AD_COUNT);
            // The raised count is saved before any show attempt, so it is kept even if the screen
            // goes away while an ad loads. Example with AD_COUNT_SHOW 2 and a stored 0: the first
            // call saves 1 and callmebabe reports failure; the second saves 2 and an ad is tried.
            localDb.save("kriesuz", favfap, null);
            Log.w(TAG, "adsforload: jumlah count " + AD_COUNT);
            if (contentads) {
                Log.w(TAG, "adsforload: eksekusiiklan");
                callmebabe(context);
            } else {
                Log.w(TAG, "adsforload: statusiklankonten " + contentads);
                listener.onAdFailed();
            }
        } else {
            Log.w(TAG, "adsforload: statusiklan " + statusads);
            listener.onAdFailed();
        }
    }

    /**
     * Blocking notice built from the cached message. It cannot be cancelled. The button opens url0
     * unless it is missing or "*", then finishes the activity.
     */
    private void alertdial() {
        final Dialog mdialog = new Dialog(this);
        mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mdialog.setContentView(R.layout.dialog_info_homes);
        mdialog.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // lp starts as a copy of the window's current attributes, so only the width and height
        // change. It is written back after show.
        lp.copyFrom(mdialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        TextView title = mdialog.findViewById(R.id.title);
        TextView messa = mdialog.findViewById(R.id.content);
        title.setText(mtitle);
        messa.setText(strtitle);
        Button closeButton = mdialog.findViewById(R.id.bt_close2);
        closeButton.setText("OK");
        mdialog.findViewById(R.id.bt_close2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (url0 != null && !url0.equals("*")) {
                    Intent browsern = new Intent(Intent.ACTION_VIEW);
                    browsern.setData(Uri.parse(url0));
                    startActivity(browsern);
                }
                mdialog.dismiss();
                finish();
            }
        });
        mdialog.show();
        mdialog.getWindow().setAttributes(lp);
    }

    /**
     * Shows a preloaded interstitial once AD_COUNT has reached AD_COUNT_SHOW. It tries the slots
     * in the order set by status and falls back to the next slot when one is missing, not ready or
     * fails to show. Whichever ad is shown, AD_COUNT is reset to 0 and saved first. Each outcome
     * is reported as onComplete.onAdClosed or onComplete.onAdFailed, and failure is also reported
     * when the count is below the threshold. con must be an Activity for the AdMob show, which
     * casts it.
     */
    private static void callmebabe(Context con) {
        Log.w(TAG, "adsforload: calliklan");
        Log.w(TAG, "adsforload: status iklan " + status);
        if (AD_COUNT >= AD_COUNT_SHOW) {
            // The spinner stays up while a slot is chosen. Each branch dismisses it before showing
            // an ad or reporting failure, except the fresh Audience Network request, where it
            // stays until that ad loads, errors or is dismissed. It is cancelable, so the user can
            // close it while waiting; the load goes on regardless.
            final ProgressDialog progress = new ProgressDialog(con, R.style.DialogTheme);
            if (!progress.isShowing()) {
                progress.setMessage("Loading...");
                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progress.setCancelable(true);
                progress.show();
            }
            // status "0": AdMob first, then MAX.
            if (status.equals("0")) {
                if (aInterstitialAd != null) {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    // The count is reset before the show, so a show that then fails still starts
                    // the count over from 0.
                    AD_COUNT = 0;
                    favfap = new ContentValues();
                    favfap.put("Tipe", "ADCOUNT");
                    favfap.put("IDIkeh", AD_COUNT);
                    localDb.save("kriesuz", favfap, null);
                    aInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            onComplete.onAdClosed();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError error) {
                            // If the AdMob ad fails to show, a ready MAX ad is tried with a
                            // listener that reports hidden as closed and display failure as
                            // failed. With no ready MAX ad, the caller gets onAdFailed.
                            if (interstitialAd != null && interstitialAd.isReady()) {
                                interstitialAd.setListener(new MaxAdListener() {
                                    @Override
                                    public void onAdLoaded(MaxAd maxAd) {

                                    }

                                    @Override
                                    public void onAdDisplayed(MaxAd maxAd) {
                                        Log.w(TAG, "adsforload interstitial applovin display: ");
                                    }

                                    @Override
                                    public void onAdHidden(MaxAd maxAd) {
                                        if (progress.isShowing()) {
                                            progress.dismiss();
                                        }
                                        Log.w(TAG, "adsforload interstitial applovin hidden display: ");
                                        onComplete.onAdClosed();
                                    }

                                    @Override
                                    public void onAdClicked(MaxAd maxAd) {
                                        Log.w(TAG, "adsforload interstitial applovin click: ");
                                    }

                                    @Override
                                    public void onAdLoadFailed(String s, MaxError maxError) {
                                        Log.w(TAG, "adsforload interstitial applovin failed load: ");
                                    }

                                    @Override
                                    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                                        Log.w(TAG, "adsforload interstitial applovin failed display: ");
                                        onComplete.onAdFailed();
                                    }
                                });
                                interstitialAd.showAd();
                            } else {
                                onComplete.onAdFailed();
                            }
                        }
                    });
                    // Shows the AdMob interstitial through SpecialsBridge on the calling activity;
                    // the callback set above reports what happens.
                    SpecialsBridge.interstitialAdShow(aInterstitialAd, (Activity) con);
                } else if (interstitialAd != null && interstitialAd.isReady()) {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    AD_COUNT = 0;
                    favfap = new ContentValues();
                    favfap.put("Tipe", "ADCOUNT");
                    favfap.put("IDIkeh", AD_COUNT);
                    localDb.save("kriesuz", favfap, null);
                    // This listener replaces the one set at load time, so only hidden and display
                    // failure are reported from here on.
                    interstitialAd.setListener(new MaxAdListener() {
                        @Override
                        public void onAdLoaded(MaxAd maxAd) {

                        }

                        @Override
                        public void onAdDisplayed(MaxAd maxAd) {

                        }

                        @Override
                        public void onAdHidden(MaxAd maxAd) {
                            if (progress.isShowing()) {
                                progress.dismiss();
                            }
                            onComplete.onAdClosed();
                        }

                        @Override
                        public void onAdClicked(MaxAd maxAd) {

                        }

                        @Override
                        public void onAdLoadFailed(String s, MaxError maxError) {

                        }

                        @Override
                        public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                            Log.w(TAG, "adsforload interstitial applovin failed display: ");
                            onComplete.onAdFailed();
                        }
                    });
                    interstitialAd.showAd();
                } else {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    onComplete.onAdFailed();
                }
            } else if (status.equals("1")) {
                Log.w(TAG, "adsforload: calliklan prio 1");
                if (interstitialAd != null && interstitialAd.isReady()) {
                    Log.w(TAG, "adsforload: iklan gak null");
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    AD_COUNT = 0;
                    favfap = new ContentValues();
                    favfap.put("Tipe", "ADCOUNT");
                    favfap.put("IDIkeh", AD_COUNT);
                    localDb.save("kriesuz", favfap, null);
                    interstitialAd.setListener(new MaxAdListener() {
                        @Override
                        public void onAdLoaded(MaxAd maxAd) {

                        }

                        @Override
                        public void onAdDisplayed(MaxAd maxAd) {

                        }

                        @Override
                        public void onAdHidden(MaxAd maxAd) {
                            if (progress.isShowing()) {
                                progress.dismiss();
                            }
                            onComplete.onAdClosed();
                        }

                        @Override
                        public void onAdClicked(MaxAd maxAd) {

                        }

                        @Override
                        public void onAdLoadFailed(String s, MaxError maxError) {

                        }

                        @Override
                        public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                            Log.w(TAG, "adsforload: iklan failed");
                            if (progress.isShowing()) {
                                progress.dismiss();
                            }
                            onComplete.onAdFailed();
                        }
                    });
                    interstitialAd.showAd();
                } else {
                    Log.w(TAG, "adsforload: iklan prio 1 null");
                    // MAX not ready: the AdMob ad is shown instead. A failure to show it goes
                    // straight to onAdFailed without trying another network.
                    if (aInterstitialAd != null) {
                        if (progress.isShowing()) {
                            progress.dismiss();
                        }
                        AD_COUNT = 0;
                        favfap = new ContentValues();
                        favfap.put("Tipe", "ADCOUNT");
                        favfap.put("IDIkeh", AD_COUNT);
                        localDb.save("kriesuz", favfap, null);
                        aInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                onComplete.onAdClosed();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                onComplete.onAdFailed();
                            }
                        });
                        SpecialsBridge.interstitialAdShow(aInterstitialAd, (Activity) con);

                    } else {
                        if (progress.isShowing()) {
                            progress.dismiss();
                        }
                        Log.d(TAG, "The interstitial admob ad wasn't ready yet.");
                        onComplete.onAdFailed();
                    }
                }
            } else {
                Log.w(TAG, "adsforload: calliklan prio 2");
                Log.w(TAG, "checkandload: fbads true");
                // An Audience Network ad counts only if it is loaded and not invalidated.
                // Otherwise a fresh request is made below and shown from its onAdLoaded. A
                // preloaded ad reports to the listener it was loaded with, not to the one below.
                if (finterstitialAd != null && finterstitialAd.isAdLoaded() && !finterstitialAd.isAdInvalidated()) {
                    Log.w(TAG, "callmebabe: show fbads");
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    AD_COUNT = 0;
                    favfap = new ContentValues();
                    favfap.put("Tipe", "ADCOUNT");
                    favfap.put("IDIkeh", AD_COUNT);
                    localDb.save("kriesuz", favfap, null);
                    interstitialAdListener = new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            if (progress.isShowing()) {
                                progress.dismiss();
                            }
                            onComplete.onAdClosed();
                        }

                        @Override
                        public void onError(Ad ad, com.facebook.ads.AdError adError) {
                            Log.w(TAG, "adsforload interstitial admob failed load: ");
                            // Error fallback, the same chain as the fresh-request listener below:
                            // a ready MAX ad, then the AdMob ad, then onAdFailed.
                            if (interstitialAd != null && interstitialAd.isReady()) {
                                Log.w(TAG, "adsforload: iklan gak null");
                                if (progress.isShowing()) {
                                    progress.dismiss();
                                }
                                AD_COUNT = 0;
                                favfap = new ContentValues();
                                favfap.put("Tipe", "ADCOUNT");
                                favfap.put("IDIkeh", AD_COUNT);
                                localDb.save("kriesuz", favfap, null);
                                interstitialAd.setListener(new MaxAdListener() {
                                    @Override
                                    public void onAdLoaded(MaxAd maxAd) {

                                    }

                                    @Override
                                    public void onAdDisplayed(MaxAd maxAd) {

                                    }

                                    @Override
                                    public void onAdHidden(MaxAd maxAd) {
                                        if (progress.isShowing()) {
                                            progress.dismiss();
                                        }
                                        onComplete.onAdClosed();
                                    }

                                    @Override
                                    public void onAdClicked(MaxAd maxAd) {

                                    }

                                    @Override
                                    public void onAdLoadFailed(String s, MaxError maxError) {

                                    }

                                    @Override
                                    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                                        Log.w(TAG, "adsforload: iklan failed");
                                        if (progress.isShowing()) {
                                            progress.dismiss();
                                        }
                                        onComplete.onAdFailed();
                                    }
                                });
                                interstitialAd.showAd();
                            } else {
                                Log.w(TAG, "adsforload: iklan prio 2 null");
                                if (aInterstitialAd != null) {
                                    if (progress.isShowing()) {
                                        progress.dismiss();
                                    }
                                    AD_COUNT = 0;
                                    favfap = new ContentValues();
                                    favfap.put("Tipe", "ADCOUNT");
                                    favfap.put("IDIkeh", AD_COUNT);
                                    localDb.save("kriesuz", favfap, null);
                                    aInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            super.onAdDismissedFullScreenContent();
                                            onComplete.onAdClosed();
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                            super.onAdFailedToShowFullScreenContent(adError);
                                            onComplete.onAdFailed();
                                        }
                                    });
                                    SpecialsBridge.interstitialAdShow(aInterstitialAd, (Activity) con);

                                } else {
                                    if (progress.isShowing()) {
                                        progress.dismiss();
                                    }
                                    Log.d(TAG, "The interstitial admob ad wasn't ready yet.");
                                    onComplete.onAdFailed();
                                }
                            }
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    };
                    // The spinner was dismissed and the count reset above, before the preloaded ad
                    // is shown.
                    finterstitialAd.show();
                } else {
                    // No usable preloaded ad. This listener drives a fresh request: it resets the
                    // count and shows the ad only once it loads, and on error it tries a ready MAX
                    // ad and then the AdMob ad, like the preloaded path.
                    interstitialAdListener = new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            if (progress.isShowing()) {
                                progress.dismiss();
                            }
                            onComplete.onAdClosed();
                        }

                        // The count is reset only on a successful load, so a request that errors
                        // and finds no fallback leaves AD_COUNT at or above the threshold for the
                        // next call.
                        @Override
                        public void onAdLoaded(Ad ad) {
                            if (progress.isShowing()) {
                                progress.dismiss();
                            }
                            AD_COUNT = 0;
                            favfap = new ContentValues();
                            favfap.put("Tipe", "ADCOUNT");
                            favfap.put("IDIkeh", AD_COUNT);
                            localDb.save("kriesuz", favfap, null);
                            // finterstitialAd here is the ad created just below, because this
                            // callback fires only after that ad's loadAd.
                            finterstitialAd.show();
                        }

                        @Override
                        public void onError(Ad ad, com.facebook.ads.AdError adError) {
                            if (interstitialAd != null && interstitialAd.isReady()) {
                                Log.w(TAG, "adsforload: iklan gak null");
                                if (progress.isShowing()) {
                                    progress.dismiss();
                                }
                                AD_COUNT = 0;
                                favfap = new ContentValues();
                                favfap.put("Tipe", "ADCOUNT");
                                favfap.put("IDIkeh", AD_COUNT);
                                localDb.save("kriesuz", favfap, null);
                                interstitialAd.setListener(new MaxAdListener() {
                                    @Override
                                    public void onAdLoaded(MaxAd maxAd) {

                                    }

                                    @Override
                                    public void onAdDisplayed(MaxAd maxAd) {

                                    }

                                    @Override
                                    public void onAdHidden(MaxAd maxAd) {
                                        if (progress.isShowing()) {
                                            progress.dismiss();
                                        }
                                        onComplete.onAdClosed();
                                    }

                                    @Override
                                    public void onAdClicked(MaxAd maxAd) {

                                    }

                                    @Override
                                    public void onAdLoadFailed(String s, MaxError maxError) {

                                    }

                                    @Override
                                    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                                        Log.w(TAG, "adsforload: iklan failed");
                                        if (progress.isShowing()) {
                                            progress.dismiss();
                                        }
                                        onComplete.onAdFailed();
                                    }
                                });
                                interstitialAd.showAd();
                            } else {
                                Log.w(TAG, "adsforload: iklan prio 1 null");
                                if (aInterstitialAd != null) {
                                    if (progress.isShowing()) {
                                        progress.dismiss();
                                    }
                                    AD_COUNT = 0;
                                    favfap = new ContentValues();
                                    favfap.put("Tipe", "ADCOUNT");
                                    favfap.put("IDIkeh", AD_COUNT);
                                    localDb.save("kriesuz", favfap, null);
                                    aInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            super.onAdDismissedFullScreenContent();
                                            onComplete.onAdClosed();
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                            super.onAdFailedToShowFullScreenContent(adError);
                                            onComplete.onAdFailed();
                                        }
                                    });
                                    SpecialsBridge.interstitialAdShow(aInterstitialAd, (Activity) con);

                                } else {
                                    if (progress.isShowing()) {
                                        progress.dismiss();
                                    }
                                    Log.d(TAG, "The interstitial admob ad wasn't ready yet.");
                                    onComplete.onAdFailed();
                                }
                            }
                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    };
                    Log.w(TAG, "adsforload: req ulang fb ads");
                    // Initializes Audience Network with mcontext, the context of the last
                    // adsforload call. It then replaces finterstitialAd with a new ad for INTER_FB
                    // and loads it with the listener above.
                    AudienceNetworkAds.initialize(mcontext);
                    finterstitialAd = new com.facebook.ads.InterstitialAd(mcontext, INTER_FB);
                    finterstitialAd.loadAd(
                            finterstitialAd.buildLoadAdConfig()
                                    .withAdListener(interstitialAdListener)
                                    .build());
                }
            }
        } else {
            // Below the threshold there is no spinner and no show, only a failure report so the
            // caller continues.
            onComplete.onAdFailed();
        }
    }

    /**
     * Builds the tabs and links them to the pager. When the Recent Watched tab exists it is index
     * 0, so selecting index 1 opens on the first category instead. Example: with watched items and
     * three categories there are four tabs, and tab 1 is the first category.
     */
    private void initComponent() {
        // Cleared before setupViewPager so the flag reflects only this build.
        recentwat = false;
        setupViewPager(view_pager);
        tab_layout.setupWithViewPager(view_pager);
        if (wathedlist.hasItems()) {
            recentwat = true;
            TabLayout.Tab tabb = tab_layout.getTabAt(1);
            tabb.select();
        } else {
            Log.w(TAG, "initComponent: recentwatch empty");
        }
        // setupWithViewPager already moves the pager on tab selection; this added listener does
        // the same through onTabSelectedListener.
        tab_layout.addOnTabSelectedListener(onTabSelectedListener(view_pager));
    }

    /**
     * Wires the home rating banner and the drawer. The banner button and the feedback item open
     * ExitApp with the like section, the ratings item opens it with the navigation section, and
     * neither finishes the activity. The community item is hidden when the stored fb link is
     * empty.
     */
    private void initNavigationMenu() {
        rateme.setText(strtitle);
        ratenow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExitApp(false, false);
            }
        });
        drawer = findViewById(R.id.drawer_layout);
        NavigationView nav_view = findViewById(R.id.nav_view);

        MenuItem joinCommunityItem = nav_view.getMenu().findItem(R.id.nav_joinkomunitas);
        if (fblink.isEmpty()) {
            joinCommunityItem.setVisible(false);
        }
        // The toggle ties the toolbar's home button to the drawer; its overrides only call super.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        // Set the drawer toggle as the DrawerListener
        actionBarDrawerToggle.setDrawerIndicatorEnabled(true);
        // ic_action_dh is also the icon onCreate sets as the action bar's up indicator.
        actionBarDrawerToggle.setHomeAsUpIndicator(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_dh, getTheme()));
        drawer.addDrawerListener(actionBarDrawerToggle);
        // syncState aligns the indicator with whether the drawer is open right now; it runs after
        // the listener is added.
        actionBarDrawerToggle.syncState();

        // navigation view item click
        nav_view.setNavigationItemSelectedListener(item -> {
            // The drawer closes before any item is handled. Every item, including unknown IDs,
            // returns true, which marks it as selected in the view.
            drawer.closeDrawers();
            switch (item.getItemId()) {
                case R.id.nav_categories:
                    Intent z = new Intent(HomeActivity.this, GridListActivity.class);
                    startActivity(z);
                    return true;
                case R.id.nav_joinkomunitas:
                    joinus();
                    return true;
                case R.id.nav_feedback:
                    ExitApp(false, false);
                    return true;
                case R.id.nav_ratings:
                    ExitApp(false, true);
                    return true;
                case R.id.nav_shareapp:
                    ShareApp();
                    return true;
                case R.id.nav_policy:
                    Intent dis = new Intent(HomeActivity.this, PrivacyActivity.class);
                    startActivity(dis);
                    return true;
            }
            return true;
        });
    }

    /**
     * Moves the pager to the tab's position when a tab is selected; reselecting and unselecting do
     * nothing.
     */
    private TabLayout.OnTabSelectedListener onTabSelectedListener(final ViewPager pager) {
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        };
    }

    /**
     * Preloads one interstitial into the static slot of the first network in the status order
     * without showing it. A load failure clears that slot and starts the next network's load, so a
     * later callmebabe finds the fallback slot filled instead. Nothing happens when statusads is
     * false. status and the ad IDs must already be set by onCreate, and con must be an Activity
     * whenever a MAX ad is created, because the MaxInterstitialAd constructor gets it by cast.
     */
    public static void reqiklan(Context con) {
        Log.w(TAG, "reqiklan: ");
        if (statusads) {
            if (status.equals("0")) {
                Log.w(TAG, "adsforload: prio 0");
                // MobileAds.initialize only logs each adapter's state when done; the interstitial
                // load below does not wait for it.
                MobileAds.initialize(con, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus status) {
                        // Get a hash map of the adapter class names associated with an
                        // instance of the corresponding adapter status.
                        Map<String, AdapterStatus> statusMap = status.getAdapterStatusMap();
                        for (String adapterClass : statusMap.keySet()) {
                            AdapterStatus adapterStatus = statusMap.get(adapterClass);
                            Log.d("MyApp", String.format(
                                    "Adapter name: %s, Description: %s, Latency: %d",
                                    adapterClass, adapterStatus.getDescription(),
                                    adapterStatus.getLatency()));
                        }
                    }
                });
                // The AdMob request carries Facebook mediation extras through FacebookAdapter. The
                // same request is kept in the static field.
                extras = new FacebookExtras().build();
                request = new AdRequest.Builder()
                        .addNetworkExtrasBundle(FacebookAdapter.class, extras)
                        .build();

                InterstitialAd.load(con, INTER_ADMOB, request, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The callback parameter shadows the static MAX field of the same name, so
                        // this stores the AdMob ad in aInterstitialAd.
                        aInterstitialAd = interstitialAd;
                        Log.w(TAG, "adsforload interstitial admob load:");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.w(TAG, "adsforload interstitial admob failed load: ");
                        aInterstitialAd = null;

                        // The MAX fallback starts only when no MAX ad is already ready, so a ready
                        // one is not replaced.
                        if (interstitialAd == null || !interstitialAd.isReady()) {
                            AppLovinSdk.initializeSdk(con, new AppLovinSdk.SdkInitializationListener() {
                                @Override
                                public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                                }
                            });
                            AppLovinSdk.getInstance(con).setMediationProvider("max");
                            // A new MAX object replaces whatever interstitialAd held, and its load
                            // starts at once.
                            interstitialAd = new MaxInterstitialAd(APPLOVIN_INTER, (Activity) con);
                            interstitialAd.setListener(new MaxAdListener() {
                                @Override
                                public void onAdLoaded(MaxAd maxAd) {
                                    Log.w(TAG, "adsforload interstitial applovin Loaded: ");
                                }

                                @Override
                                public void onAdDisplayed(MaxAd maxAd) {

                                }

                                @Override
                                public void onAdHidden(MaxAd maxAd) {

                                }

                                @Override
                                public void onAdClicked(MaxAd maxAd) {

                                }

                                @Override
                                public void onAdLoadFailed(String s, MaxError maxError) {
                                    Log.w(TAG, "adsforload interstitial applovin failed: ");
                                    // A failed MAX load empties the slot, so callmebabe and later
                                    // fallbacks skip it.
                                    interstitialAd = null;
                                }

                                @Override
                                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                                    Log.w(TAG, "adsforload interstitial applovin failed display: ");
                                }
                            });

                            interstitialAd.loadAd();
                        }
                    }
                });

            } else if (status.equals("1")){
                Log.w(TAG, "prio 1 ");
                // status "1": MAX is loaded first, and the SDK initialization callback does
                // nothing.
                AppLovinSdk.getInstance(con).setMediationProvider("max");
                AppLovinSdk.initializeSdk(con, new AppLovinSdk.SdkInitializationListener() {
                    @Override
                    public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                    }
                });
                interstitialAd = new MaxInterstitialAd(APPLOVIN_INTER, (Activity) con);
                interstitialAd.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd maxAd) {
                        Log.w(TAG, "ads load ");
                    }

                    @Override
                    public void onAdDisplayed(MaxAd maxAd) {

                    }

                    @Override
                    public void onAdHidden(MaxAd maxAd) {

                    }

                    @Override
                    public void onAdClicked(MaxAd maxAd) {

                    }

                    @Override
                    public void onAdLoadFailed(String s, MaxError maxError) {
                        Log.w(TAG, "load fail");
                        interstitialAd = null;

                        // AdMob is loaded only when no AdMob ad is held already. Here the Facebook
                        // extras turn on native banner, unlike the status "0" path.
                        if (aInterstitialAd == null) {
                            Log.w(TAG, "adsforload interstitial applovin failed: ");
                            FacebookExtras facebookExtras = new FacebookExtras();
                            facebookExtras.setNativeBanner(true);
                            extras = facebookExtras.build();
                            request = new AdRequest.Builder()
                                    .addNetworkExtrasBundle(FacebookAdapter.class, extras)
                                    .build();

                            MobileAds.initialize(con, new OnInitializationCompleteListener() {
                                @Override
                                public void onInitializationComplete(InitializationStatus status) {

                                    // Get a hash map of the adapter class names associated with an
                                    // instance of the corresponding adapter status.
                                    Map<String, AdapterStatus> statusMap = status.getAdapterStatusMap();
                                    for (String adapterClass : statusMap.keySet()) {
                                        AdapterStatus adapterStatus = statusMap.get(adapterClass);
                                        Log.d("MyApp", String.format(
                                                "Adapter name: %s, Description: %s, Latency: %d",
                                                adapterClass, adapterStatus.getDescription(),
                                                adapterStatus.getLatency()));
                                    }
                                }
                            });
                            InterstitialAd.load(con, INTER_ADMOB, request, new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                    aInterstitialAd = interstitialAd;
                                    Log.w(TAG, "adsforload interstitial admob load:");
                                }

                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    // Handle the error
                                    Log.w(TAG, "adsforload interstitial admob failed load: ");
                                    aInterstitialAd = null;
                                }
                            });
                        }
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                        Log.w(TAG, "adsforload interstitial applovin failed display: ");
                    }
                });
                interstitialAd.loadAd();
            } else {

                // Audience Network path. Loading with CacheFlag.ALL asks the SDK to cache all of
                // the ad's assets at load time.
                AudienceNetworkAds.initialize(con);
                finterstitialAd = new com.facebook.ads.InterstitialAd(con, INTER_FB);
                // Preload listener. An error nulls finterstitialAd and starts an AppLovin request.
                // A successful load does nothing here; the ad simply stays in finterstitialAd. The
                // ad keeps this listener when callmebabe shows it, so its dismissal goes to the
                // current onComplete.
                interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        onComplete.onAdClosed();
                    }

                    @Override
                    public void onError(Ad ad, com.facebook.ads.AdError adError) {
                        Log.w(TAG, "adsforload interstitial admob failed load: ");
                        finterstitialAd = null;

                        if (interstitialAd == null || !interstitialAd.isReady()) {
                            AppLovinSdk.initializeSdk(con, new AppLovinSdk.SdkInitializationListener() {
                                @Override
                                public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                                }
                            });
                            AppLovinSdk.getInstance(con).setMediationProvider("max");
                            interstitialAd = new MaxInterstitialAd(APPLOVIN_INTER, (Activity) con);
                            interstitialAd.setListener(new MaxAdListener() {
                                @Override
                                public void onAdLoaded(MaxAd maxAd) {
                                    Log.w(TAG, "adsforload interstitial applovin Loaded: ");
                                }

                                @Override
                                public void onAdDisplayed(MaxAd maxAd) {

                                }

                                @Override
                                public void onAdHidden(MaxAd maxAd) {

                                }

                                @Override
                                public void onAdClicked(MaxAd maxAd) {

                                }

                                @Override
                                public void onAdLoadFailed(String s, MaxError maxError) {
                                    Log.w(TAG, "adsforload interstitial applovin failed: ");
                                    interstitialAd = null;
                                }

                                @Override
                                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                                    Log.w(TAG, "adsforload interstitial applovin failed display: ");
                                }
                            });

                            interstitialAd.loadAd();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                };
                finterstitialAd.loadAd(
                        finterstitialAd.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .withCacheFlags(CacheFlag.ALL)
                                .build());
            }
        }
    }

    /**
     * Tab order is "Recent Watched" first when the list has items, then one ContentFragment per
     * category. mStrings and mCat must have the same length, since both are read at index ig.
     */
    private void setupViewPager(ViewPager viewPager) {
        // Fragments are created up front and handed to the adapter with their titles in tab order.
        TabPagerAdapter mAdapter = new TabPagerAdapter(getSupportFragmentManager());

        if (wathedlist.hasItems()) {
            // The Recent Watched page is a HomeFragment built with -3, placed before every
            // category page.
            mAdapter.addFragment(HomeFragment.newInstance(-3), watched);
            recentwat = true;
        }
        for (int ig = 0; ig < mStrings.size(); ig++) {
            mAdapter.addFragment(ContentFragment.newInstance(mCat.get(ig)), mStrings.get(ig));
        }
        viewPager.setAdapter(mAdapter);
        // Keeps the tab indicator in step with swipes; the tab listeners handle the other
        // direction.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab_layout));
    }

    /**
     * On first run shows a consent dialog that renders gdprContent in a WebView, white on black.
     * It cannot be cancelled. OK records consent and closes it, while Exit closes it and finishes
     * the activity. Links in the page swap between the terms, privacy and consent texts in place,
     * and other links open outside the app.
     */
    private void showCustomDialog() {
        if (!agreed) {
            final Dialog gdprDialog = new Dialog(this);
            gdprDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            gdprDialog.setContentView(R.layout.alertdialog);
            gdprDialog.setCancelable(false);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(Objects.requireNonNull(gdprDialog.getWindow()).getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            Log.w(TAG, "showCustomDialog: " + gdprContent);
            WebView gDPR = gdprDialog.findViewById(R.id.gdpr_content);
            String mimeType = "text/html;charset=UTF-8";
            String encoding = "utf-8";
            // gdprContent is inserted into the HTML unchanged, so its markup renders. The font is
            // loaded from the app's assets by file URL.
            String htmlContentInStringFormat = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/ubuntu_light.ttf\")}body {font-family: MyFont;color: #ffffff;text-align:left;background: #000000} a{color:#FFEB3B; text-decoration:none; font-weight:bold;}</style></head><body>" + gdprContent + "</body></html>";
            gDPR.setWebViewClient(new WebViewClient() {
                @SuppressLint("NewApi")
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Links are matched by substring. A URL with /term.html shows termc, one with
                    // /index.html shows priv, and one with youtube.com shows the consent text
                    // again, all in the same WebView.
                    if (url.contains("/term.html")) {
                        String htmlContentInStringFormat = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/ubuntu_light.ttf\")}body{font-family: MyFont;color: #ffffff;text-align:justify;background: #000000} a{color:#FFEB3B; text-decoration:none; font-weight:bold;</style></head><body>" + termc + "</body></html>";
                        view.loadDataWithBaseURL(null, htmlContentInStringFormat, null, null, null);

                    } else if (url.contains("/index.html")) {
                        String htmlContentInStringFormat = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/ubuntu_light.ttf\")}body{font-family: MyFont;color: #ffffff;text-align:justify;background: #000000} a{color:#FFEB3B; text-decoration:none; font-weight:bold;</style></head><body>" + priv + "</body></html>";
                        view.loadDataWithBaseURL(null, htmlContentInStringFormat, null, null, null);

                    } else if (url.contains("youtube.com")) {
                        String htmlContentInStringFormat = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/ubuntu_light.ttf\")}body{font-family: MyFont;color: #ffffff;text-align:justify;background: #000000} a{color:#FFEB3B; text-decoration:none; font-weight:bold;</style></head><body>" + gdprContent + "</body></html>";
                        view.loadDataWithBaseURL(null, htmlContentInStringFormat, null, null, null);
                    } else {
                        // Any other URL goes to an app that handles it. If none exists the click
                        // does nothing, and true stops the WebView from loading it.
                        Intent goToLink = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        try {
                            view.getContext().startActivity(goToLink);
                        } catch (ActivityNotFoundException e) {
                            // No installed app opens this link.
                        }
                        return true;
                    }
                    // true keeps the content swapped in above instead of loading the link.
                    return true;
                }
            });
            // The first page passes an explicit mime type and UTF-8 encoding. The swapped pages
            // pass null for both.
            gDPR.loadDataWithBaseURL(null, htmlContentInStringFormat, mimeType, encoding, null);


            // Consent is saved before the dialog closes. onCreate scheduled initComponent on its
            // own, so the tabs are built whichever button is pressed.
            gdprDialog.findViewById(R.id.buttonOk).setOnClickListener(view -> {
                showTermsandConditions();
                gdprDialog.dismiss();
            });

            gdprDialog.findViewById(R.id.buttonExit).setOnClickListener(view -> {
                gdprDialog.dismiss();
                finish();
            });
            // The animation and size are applied before show here, unlike alertdial.
            lp.windowAnimations = R.style.non_detail_dialog_animation;
            gdprDialog.getWindow().setAttributes(lp);
            gdprDialog.show();
        }
    }

    /**
     * Stores agreed = true in the same "prefs" file onCreate reads. apply() updates memory at once
     * and writes to disk in the background.
     */
    private void showTermsandConditions() {

        SharedPreferences.Editor editor = getSharedPreferences("prefs", MODE_PRIVATE).edit();
        editor.putBoolean("agreed", true);
        editor.apply();
    }

    /**
     * Adds a banner to rel when both ad switches are on. With status "0" an AdMob banner is added
     * and loaded, and a MAX banner is added only if it fails. With any other status a MAX banner
     * goes first, and an AdMob banner is added if it fails. Each call adds new views to rel. con
     * is used as both Context and Activity.
     */
    public static void showmybanner(final Activity con, LinearLayout ret, RelativeLayout rel) {
        if (statusads && statusbanner) {
            if (status.equals("0")) {
                MobileAds.initialize(con, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus status) {
                        // Get a hash map of the adapter class names associated with an
                        // instance of the corresponding adapter status.
                        Map<String, AdapterStatus> statusMap = status.getAdapterStatusMap();
                        for (String adapterClass : statusMap.keySet()) {
                            AdapterStatus adapterStatus = statusMap.get(adapterClass);
                            Log.d("MyApp", String.format(
                                    "Adapter name: %s, Description: %s, Latency: %d",
                                    adapterClass, adapterStatus.getDescription(),
                                    adapterStatus.getLatency()));
                        }
                    }
                });
                extras = new FacebookExtras().build();
                request = new AdRequest.Builder()
                        .addNetworkExtrasBundle(FacebookAdapter.class, extras)
                        .build();
                // A local AdView, separate from the static MAX field with the same name.
                AdView adView = new AdView(con);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(BANNER_ADMOB);
                rel.addView(adView);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Code to be executed when an ad request fails.

                        AdSettings.setDataProcessingOptions(new String[]{});

                        AppLovinSdk.getInstance(con).setMediationProvider("max");
                        final AppLovinSdk sdk = AppLovinSdk.getInstance(con);

                        // Flips the SDK's muted setting on every pass: a muted SDK becomes unmuted
                        // and an unmuted one becomes muted.
                        sdk.getSettings().setMuted(sdk.getSettings().isMuted() ? false : true);
                        MaxAdView banner = new MaxAdView(APPLOVIN_BANNER, con);
                        int width = ViewGroup.LayoutParams.MATCH_PARENT;

                        // Banner height is 90 dp on tablets and 50 dp otherwise, converted to
                        // pixels, while the width fills the parent. Example: a phone at density
                        // 2.0 gets 100 px.
                        int heightPx = AppLovinSdkUtils.dpToPx(con, AppLovinSdkUtils.isTablet(con) ? 90 : 50);
                        banner.setLayoutParams(new FrameLayout.LayoutParams(width, heightPx));
                        rel.addView(banner);
                        banner.loadAd();
                    }
                });

                adView.loadAd(request);


            } else {
                AdSettings.setDataProcessingOptions(new String[]{});
                AppLovinSdk.getInstance(con).setMediationProvider("max");
                final AppLovinSdk sdk = AppLovinSdk.getInstance(con);

                sdk.getSettings().setMuted(sdk.getSettings().isMuted() ? false : true);
                // Stores the MAX banner in the static field, so the last one created stays
                // reachable from other code.
                adView = new MaxAdView(APPLOVIN_BANNER, con);
                final List<String> testDeviceIds = Arrays.asList("TEST_DEVICE_ADVERTISING_ID");

                // Registers the listed advertising ID as a test device with the AppLovin SDK
                // before the first load.
                AppLovinSdk.getInstance(con).getSettings().setTestDeviceAdvertisingIds(testDeviceIds);
                int width = ViewGroup.LayoutParams.MATCH_PARENT;

                int heightPx = AppLovinSdkUtils.dpToPx(con, AppLovinSdkUtils.isTablet(con) ? 90 : 50);
                adView.setLayoutParams(new FrameLayout.LayoutParams(width, heightPx));
                rel.addView(adView);
                adView.setListener(new MaxAdViewAdListener() {
                    @Override
                    public void onAdExpanded(MaxAd maxAd) {

                    }

                    @Override
                    public void onAdCollapsed(MaxAd maxAd) {

                    }

                    @Override
                    public void onAdLoaded(MaxAd maxAd) {

                    }

                    @Override
                    public void onAdDisplayed(MaxAd maxAd) {

                    }

                    @Override
                    public void onAdHidden(MaxAd maxAd) {

                    }

                    @Override
                    public void onAdClicked(MaxAd maxAd) {

                    }

                    @Override
                    public void onAdLoadFailed(String s, MaxError maxError) {

                        // On a MAX failure the AdMob banner is built as in the status "0" path,
                        // but with no failure listener, so nothing follows if it also fails.
                        MobileAds.initialize(con, new OnInitializationCompleteListener() {
                            @Override
                            public void onInitializationComplete(InitializationStatus status) {

                                // Get a hash map of the adapter class names associated with an
                                // instance of the corresponding adapter status.
                                Map<String, AdapterStatus> statusMap = status.getAdapterStatusMap();
                                for (String adapterClass : statusMap.keySet()) {
                                    AdapterStatus adapterStatus = statusMap.get(adapterClass);
                                    Log.d("MyApp", String.format(
                                            "Adapter name: %s, Description: %s, Latency: %d",
                                            adapterClass, adapterStatus.getDescription(),
                                            adapterStatus.getLatency()));
                                }
                            }
                        });
                        extras = new FacebookExtras().build();
                        request = new AdRequest.Builder()
                                .addNetworkExtrasBundle(FacebookAdapter.class, extras)
                                .build();
                        AdView adView = new AdView(con);
                        adView.setAdSize(AdSize.BANNER);
                        adView.setAdUnitId(BANNER_ADMOB);
                        rel.addView(adView);
                        adView.loadAd(request);
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {

                    }
                });
                // Load the first ad

                adView.loadAd();

            }
        }
    }

    /**
     * Shows the feedback and rating dialog. fromNav shows the assb_content1 section, otherwise the
     * like section. Close, the back key and sending feedback also finish the activity when
     * onfinish is true; every call shown passes false. Sending a movie request never finishes it.
     */
    public void ExitApp(final boolean onfinish, boolean fromNav) {

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_feedback_ratings);
        // PrefsHelper holds the NOT_RATE_APP flag, written when the user rates highly or sends
        // feedback.
        PrefsHelper appPrefs = new PrefsHelper(getApplicationContext());
        contentalert = dialog.findViewById(R.id.content);
        // The dialog text is strtitle, which is null when no server message arrived.
        contentalert.setText(strtitle);

        final Button mText1 = dialog.findViewById(R.id.btn_close);
        final Button mText2 = dialog.findViewById(R.id.nagnye);
        final Button mText0 = dialog.findViewById(R.id.mboh);
        final Button mText3 = dialog.findViewById(R.id.bt_decline);

        final RatingBar ratingBar = dialog.findViewById(R.id.ratingbar);
        LinearLayout rateus = dialog.findViewById(R.id.rateus);
        LinearLayout fbLikeLayout = dialog.findViewById(R.id.fblike);

        if (fromNav) {
            LinearLayout assb_content = dialog.findViewById(R.id.assb_content1);
            assb_content.setVisibility(View.VISIBLE);
        } else {
            fbLikeLayout.setVisibility(View.VISIBLE);
        }
        // The window background is made transparent, so only the layout's own views draw.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // btn_close dismisses the dialog and honours onfinish, like the back key.
        mText1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onfinish) {
                    finish();
                }
            }
        });
        // mboh only dismisses and ignores onfinish.
        mText0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final EditText ediText = dialog.findViewById(R.id.feedsb);
        // Sending feedback hides the home rating banner and marks the app as rated, even when the
        // text is empty. It then confirms with a Snackbar on parent_view and dismisses.
        mText2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateathome.setVisibility(View.GONE);
                appPrefs.put("NOT_RATE_APP", "TRUE");
                // The request is a single string built from decoded resource pieces, the typed
                // text (URL-encoded) and device values. SendMessageTask fetches it in the
                // background and discards the result.
                new SendMessageTask().execute(UrlBuilder.decode(getString(R.string.baseurl),
                        MovieApp.getInstance().getApiKey(1)) +
                        UrlBuilder.decode(getString(R.string.typefl),
                                MovieApp.getInstance().getApiKey(1)) + "Feedback rating navigasi: " +
                        Uri.encode(ediText.getText().toString()) +
                        UrlBuilder.decode(getString(R.string.namefl),
                                MovieApp.getInstance().getApiKey(1)) +
                        MovieApp.getInstance().getAccessKey() + MovieApp.getInstance().getApiKey(2) +
                        UrlBuilder.decode(getString(R.string.emailfl),
                                MovieApp.getInstance().getApiKey(1)) +
                        DeviceConfig.get() + UrlBuilder.decode(getString(R.string.devicefl),
                        MovieApp.getInstance().getApiKey(1)) +
                        (DeviceConfig.get()) +
                        UrlBuilder.decode(getString(R.string.sourcefl),
                                MovieApp.getInstance().getApiKey(1)) +
                        MovieApp.getInstance().getAccessKey() + MovieApp.getInstance().getApiKey(2) +
                        UrlBuilder.decode(getString(R.string.userid),
                                MovieApp.getInstance().getApiKey(1)) +
                        MovieApp.getInstance().getAccessNum()
                );
                Snackbar.make(parent_view,
                        R.string.trr, Snackbar.LENGTH_SHORT).show();
                dialog.dismiss();
                if (onfinish) {
                    finish();
                }
            }

        });
        final EditText ediText2 = dialog.findViewById(R.id.rqsts);
        // Sends a movie request built like the feedback string above, but with the "Request movie:
        // " prefix and the textfl piece where feedback uses sourcefl. It leaves NOT_RATE_APP and
        // the activity alone.
        mText3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SendMessageTask().execute(UrlBuilder.decode(getString(R.string.baseurl),
                        MovieApp.getInstance().getApiKey(1)) +
                        UrlBuilder.decode(getString(R.string.typefl),
                                MovieApp.getInstance().getApiKey(1)) + "Request movie: " +
                        Uri.encode(ediText2.getText().toString()) +
                        UrlBuilder.decode(getString(R.string.namefl),
                                MovieApp.getInstance().getApiKey(1)) +
                        MovieApp.getInstance().getAccessKey() + MovieApp.getInstance().getApiKey(2) +
                        UrlBuilder.decode(getString(R.string.emailfl),
                                MovieApp.getInstance().getApiKey(1)) +
                        DeviceConfig.get() + UrlBuilder.decode(getString(R.string.devicefl),
                        MovieApp.getInstance().getApiKey(1)) +
                        (DeviceConfig.get()) +
                        UrlBuilder.decode(getString(R.string.textfl),
                                MovieApp.getInstance().getApiKey(1)) +
                        MovieApp.getInstance().getAccessKey() + MovieApp.getInstance().getApiKey(2) +
                        UrlBuilder.decode(getString(R.string.userid),
                                MovieApp.getInstance().getApiKey(1)) +
                        MovieApp.getInstance().getAccessNum()
                );
                Snackbar.make(parent_view,
                        R.string.dfrr, Snackbar.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        // Only changes made by the user count. Example: a rating of 5 passes the check, hides the
        // home banner, opens the store by market URI and falls back to the web store page when no
        // app takes it, then marks the app rated. A rating of 4 or less shows the rateus form and
        // hides the like section.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (fromUser) {
                    if (rating > 4) {
                        rateathome.setVisibility(View.GONE);
                        Uri uri = Uri.parse("market://details?id=" + getApplication().getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + getApplication().getPackageName())));
                        }
                        appPrefs.put("NOT_RATE_APP", "TRUE");
                        dialog.dismiss();
                    } else {
                        rateus.setVisibility(View.VISIBLE);
                        fbLikeLayout.setVisibility(View.GONE);
                    }
                } else {
                    Log.w(TAG, "onRatingChanged: other");
                }
            }
        });

        // The back key dismisses the dialog and finishes when onfinish is set. Returning false
        // leaves the key to normal handling after that.
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    if (onfinish) {
                        finish();
                    }
                }
                return false;
            }
        });
        lp.windowAnimations = R.style.non_detail_dialog_animation;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }

    /**
     * Community dialog showing titlesz and contentsz. Three buttons each open one stored link (fb,
     * ig or tele) in an app that handles it and then close the dialog. It can be cancelled, and
     * the back key dismisses it.
     */
    public void joinus() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialog0);
        TextView teet = dialog.findViewById(R.id.title);
        TextView mesesg = dialog.findViewById(R.id.content);
        teet.setText(titlesz);
        mesesg.setText(contentsz);
        final LinearLayout mText1 = dialog.findViewById(R.id.bt_fb);
        final LinearLayout mText0 = dialog.findViewById(R.id.bt_ig);
        final LinearLayout mText3 = dialog.findViewById(R.id.bt_tg);

        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mText1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fblink)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fblink)));
                }
                dialog.dismiss();
            }
        });
        mText0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(iglink)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(iglink)));
                }
                dialog.dismiss();
            }
        });
        mText3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(telelink)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(telelink)));
                }
                dialog.dismiss();
            }
        });

        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return false;
            }
        });
        lp.windowAnimations = R.style.non_detail_dialog_animation;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }

    /**
     * Uses only the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Loads ad settings and server content from AdConfig into the static and instance fields, then
     * takes one of three paths. A non-empty message title shows only the blocking notice.
     * Otherwise the categories fill the tab lists, or an empty list shows a maintenance dialog,
     * and in both cases the toolbar, drawer and tabs are set up. Without earlier consent, the
     * consent dialog is posted at 100 ms and the tabs at 500 ms.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishes this task's activities when the package name is not 33 characters long.
        if (this.getApplicationContext().getPackageName().length() != 33) {
            finishAffinity();
        }
        setContentView(R.layout.activity_home);
        // Title of the Recent Watched tab, used by setupViewPager.
        watched = "Recent Watched";
        wathedlist = new WatchedList(getApplicationContext());
        listtab = new ArrayList<>();
        localDb = new AdConfig(getBaseContext());
        // Categories are read once here, and each becomes one tab in the order returned.
        listtab = localDb.getCategories();
        Log.w(TAG, "movudrop, cek : " + listtab);
        intrhome = Boolean.parseBoolean(localDb.getValue("HOME"));
        // Boolean.valueOf gives true only for "true" in any letter case, and false for null or any
        // other text, so ads stay off unless the stored value says true.
        statusads = Boolean.valueOf(localDb.getValue("STATUSIKLAN"));
        statusbanner = Boolean.valueOf(localDb.getValue("STATUSBANNER"));
        ids = localDb.getValue("IDS");
        INTER_FB = localDb.getValue("INTERSTITIALFB");
        BANNER_ADMOB = localDb.getValue("BANNERADMOB");
        INTER_ADMOB = localDb.getValue("INTERADMOB");
        APPLOVIN_BANNER = localDb.getValue("APPLOVINBANNER");
        APPLOVIN_INTER = localDb.getValue("APPLOVININTER");
        // status sets the network order for reqiklan, callmebabe and showmybanner.
        status = localDb.getValue("STATUS");
        titlesz = localDb.getValue("titlecomm");
        contentsz = localDb.getValue("contentcomm");
        fblink = localDb.getValue("fb");
        iglink = localDb.getValue("ig");
        telelink = localDb.getValue("tele");
        Log.w(TAG, "adsforload onCreate: " + Boolean.parseBoolean(localDb.getValue("KONTENTHOME")));
        // IDS sets the show threshold. Example: IDS "3" shows an interstitial on every third
        // counted call, and an empty value gives 2. Integer.parseInt throws NumberFormatException
        // on non-numeric text.
        if (ids != null && !ids.equals("")) {
            AD_COUNT_SHOW = Integer.parseInt(ids);
        } else {
            AD_COUNT_SHOW = 2;
        }
        ratenow = findViewById(R.id.bt_transparent);
        rateme = findViewById(R.id.movieName1);
        rateathome = findViewById(R.id.rateathome);


        prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        agreed = prefs.getBoolean("agreed", false);
        // Messages come from SplashActivity's static list, and only the first element is used.
        if (SplashActivity.mMsglist != null && !SplashActivity.mMsglist.isEmpty()) {
            mMsglist = SplashActivity.mMsglist;
            Message h = mMsglist.get(0);
            mtitle = h.getTitle();
            statusrate = h.getRateStatus();
            url0 = h.getUrl();
            strtitle = h.getContent();
            gdprContent = h.getGdpr();
            termc = h.getTerms();
            priv = h.getPrivacy();
        } else {
            // Fallback when there is no message. The rate link is the resource text plus the
            // package name, terms and privacy both use one resource, and mtitle, strtitle and
            // statusrate stay null.
            url0 = getResources().getString(R.string.second_link_text_rate) + getPackageName();
            termc = getResources().getString(R.string.terms_conditions);
            priv = getResources().getString(R.string.terms_conditions);
            gdprContent = getResources().getString(R.string.predstr);
        }
        Log.w(TAG, "title alert: " + mtitle + url0);
        // statusrate stays null when no message was received
        if ("0".equals(statusrate)) {
            rateathome.setVisibility(View.GONE);
        }
        // A server title replaces the home screen. Only alertdial runs, so no toolbar, drawer or
        // tabs are built, and the notice's button finishes the activity.
        if (mtitle != null && !mtitle.isEmpty()) {
            alertdial();
        } else {
            // Puts each category's title and ID into mStrings and mCat at the same index, which
            // keeps the two lists in step for setupViewPager.
            if (!listtab.isEmpty()) {
                for (int i = 0; i < listtab.size(); i++) {
                    MovieItem me = listtab.get(i);
                    mStrings.add(me.getTitle());
                    mCat.add(me.getCategoryId());
                }
            } else {
                // No categories: a cancelable maintenance dialog whose button finishes the
                // activity. The setup below still runs, building a home screen with no category
                // tabs behind it.
                Log.w(TAG, "movudrop: " + listtab);
                final Dialog mdialog = new Dialog(this);
                mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mdialog.setContentView(R.layout.dialog_info_homes);
                mdialog.setCancelable(true);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(mdialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

                TextView title = mdialog.findViewById(R.id.title);
                TextView messa = mdialog.findViewById(R.id.content);
                title.setText("Woops!");
                messa.setText("Server under maintenance, please come back later.");
                mdialog.findViewById(R.id.bt_close2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mdialog.dismiss();
                        finish();
                    }
                });
                mdialog.show();
                mdialog.getWindow().setAttributes(lp);
            }
            // Finishes the activity when it was started with LOGOUT set to true.
            if (getIntent().getBooleanExtra("LOGOUT", false))
                finish();

            // appNames holds the package name that ShareApp appends to the share text.
            appNames = getApplicationContext().getPackageName();
            tab_layout = findViewById(R.id.tab_layout);
            view_pager = findViewById(R.id.view_pager);

            toolbar = findViewById(R.id.toolbar);
            toolbar.setTitleTextColor(getColor(R.color.grey_5));
            setSupportActionBar(toolbar);
            // parent_view anchors the Snackbars shown by ExitApp.
            parent_view = findViewById(android.R.id.content);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_dh);
            }
            // Relies on rateme, ratenow, toolbar and the stored links, all set above.
            initNavigationMenu();

            // initComponent needs tab_layout and view_pager, found above. Without consent it is
            // posted at 500 ms, after the consent dialog posted at 100 ms, on the main thread's
            // looper.
            if (agreed) {
                initComponent();
            } else {
                new Handler().postDelayed(this::showCustomDialog, 100);
                new Handler().postDelayed(this::initComponent, 500);
            }
        }
    }

    /**
     * Inflates the menu and sets up the search view. Submitting starts SearchActivity with the
     * query in the ibalpunsamo extra and clears focus. Losing focus collapses the search and
     * empties its query.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activty_home, menu);

        // Get the SearchView
        final MenuItem item = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);

        searchView.setOnQueryTextFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                MenuItemCompat.collapseActionView(item);
                searchView.setQuery("", false);
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Intent iintent = new Intent(HomeActivity.this, SearchActivity.class);
                iintent.putExtra("ibalpunsamo", query);
                startActivity(iintent);
                searchView.clearFocus();
                // false leaves the SearchView's default submit handling in place after the
                // activity starts.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Closes the static localDb before super. adsforload replaces that field, so this closes the
     * most recently created AdConfig, which may come from another screen's adsforload call. A
     * barprogz dialog, if any, is dismissed and cleared.
     */
    @Override
    public void onDestroy() {
        localDb.close();
        super.onDestroy();
        if (barprogz != null) {
            barprogz.dismiss();
            barprogz = null;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fetches the given URL with NetUtil.fetch off the main thread. An IOException is printed and
     * gives null, and the result is ignored either way, so sending gives the user no success or
     * failure report. As an inner class, the task holds the activity until it completes.
     */
    @SuppressLint("StaticFieldLeak")
    private class SendMessageTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.w(TAG, "onPreExecute: sending");
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Only params[0] is used; every call shown passes a single string.
                return NetUtil.fetch(params[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Pager adapter over fragments created up front in setupViewPager, with titles kept in a
     * parallel list. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page's fragment
     * is resumed, and the others stop at STARTED.
     */
    private static class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        /**
         * Appends in tab order. fragments and titles stay the same length because they are only
         * added to together.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance. FragmentPagerAdapter calls this only when its fragment
            // manager has no fragment for the position yet.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
