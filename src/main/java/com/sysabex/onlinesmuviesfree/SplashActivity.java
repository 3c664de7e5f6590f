/*
 * Runs the launch screen. It checks a digest of the package name, builds a request URL from
 * decoded string resources and MovieApp keys, and checks the network and its interfaces before it
 * downloads a JSON configuration. JsonLoadTask does the download: its background step calls
 * getJSONString, which calls dataload to write settings rows through AdConfig and fill the static
 * message list. onPostExecute then either shows the problemconn dialog or calls reqiklan. reqiklan
 * reads the stored settings back, preloads an interstitial into static HomeActivity fields from
 * one of three networks with fallbacks, and schedules callme to open HomeActivity; it reads what
 * dataload stored, so it runs only after the download has finished.
 */
package com.sysabex.onlinesmuviesfree;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import core.data.model.CategoryItem;
import core.data.model.MovieItem;
import core.data.model.Message;
import core.data.ads.AdEvents;
import core.data.storage.AdConfig;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAdListener;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.safedk.android.utils.Logger;
import com.ralnemex.network.VpnChecker;
import com.ralnemex.util.HashUtil;
import com.ralnemex.util.UrlBuilder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    public static AdEvents.Listener onComplete;
    public static String appName;
    /**
     * Raw response body. It stays null unless a request returns HTTP 200, and getJSONString
     * returns this field, so null there means no usable response arrived.
     */
    String jsonString = null;
    /**
     * Ad priority read from the stored "STATUS" setting in reqiklan: "0" starts with AdMob, "1"
     * with AppLovin, and any other value with Facebook Audience Network.
     */
    private String status;
    @SuppressLint("StaticFieldLeak")
    private SpinKitView spinKitView;
    private int AD_COUNT_SHOW = 0;
    private int AD_COUNT = 0;
    /**
     * Public static lists. onCreate replaces each of them with a new empty list every time the
     * splash is created, so contents from an earlier launch are dropped.
     */
    public static ArrayList<CategoryItem> mCatList;
    public static ArrayList<Message> mTextlist;
    /**
     * Receives the single Message built from the first "beatpop" entry in dataload; it stays empty
     * when that section is missing or empty.
     */
    public static ArrayList<Message> mMsglist;
    public static ArrayList<MovieItem> mOneList, mTwoList, mThreeList, mFourList, mFiveList, mSixList, mSevenList, mEightList;
    public static ArrayList<Object> mSliderList;
    /**
     * Reset to false in onCreate on every launch.
     */
    static Boolean skips;
    /**
     * Full request URL built by concatenation in onCreate and passed as the only argument to
     * JsonLoadTask.
     */
    String urls;
    boolean intrhome = false;
    /**
     * Settings store: dataload saves name/value rows into it, and reqiklan reads the same names
     * back with getValue.
     */
    AdConfig dbHelper;
    private String ids;
    /**
     * AdMob and AppLovin interstitial unit ids, copied from the stored settings in reqiklan before
     * any ad load starts.
     */
    private String INTER_ADMOB;
    private String APPLOVIN_INTER;
    private String APPLOVIN_BANNER;
    /**
     * Both flags start as Boolean.FALSE through the chained assignment; reqiklan overwrites them
     * from the stored STATUSIKLAN and STATUSBANNER values.
     */
    static  Boolean statusbanner = statusads = Boolean.FALSE;
    private static final String TAG = "load data";
    private static Boolean isVpnConnectionActive = null;

    public static Boolean homecontent;
    public static ArrayList<Object> mTxtlist;
    static  Boolean statusads;
    /**
     * Null, true and false choose between the three dialog texts in problemconn. The field is
     * static; isVpnConnectionActive sets it on every path (null on the one that starts the
     * download), so a failed download calls problemconn with null.
     */
    static  Boolean vpn = null;

    /**
     * Hides the spinner, opens HomeActivity and finishes the splash so Back does not return to it.
     * It runs either at once when ads are off or from the five-second delay in reqiklan.
     */
    private void callme() {
        spinKitView.setVisibility(View.GONE);
        Intent i = new Intent(SplashActivity.this, HomeActivity.class);
        safeStartActivity(this, i);
        finish();
    }

    /**
     * Turns jsonString into settings. It runs on JsonLoadTask's background thread, called from
     * getJSONString after a 200 response. Each of the four sections parses the string again inside
     * its own try block, so a malformed or missing section is logged and skipped without stopping
     * the next one. If the whole string is not valid JSON, nothing is written and reqiklan later
     * reads whatever AdConfig already held.
     */
    private void dataload() throws JSONException {
        JSONObject obj = null;
        try {
            obj = new JSONObject(jsonString);
            // Only the first element of the "yhemi" array is used. An empty array leaves the
            // stored settings untouched, while a non-empty one clears them first.
            JSONArray m_jArry = obj.getJSONObject("kalbe").getJSONArray("yhemi");
            if (m_jArry.length() != 0) {
                // Clearing comes before the saves. A key missing from the object throws at its
                // getString; the rows saved before it then remain, but no later row in this block
                // is written.
                dbHelper.clearSettings();

                JSONObject jo_inside = m_jArry.getJSONObject(0);
                // Each setting becomes one row, with its name in "Tipe" and its value in "IDIkeh".
                // reqiklan then asks getValue for the same names, such as "STATUS", "INTERADMOB"
                // or "APPLOVININTER".
                ContentValues values = new ContentValues();
                values.put("Tipe", "STATUS");
                // getString also accepts JSON numbers and booleans and returns them as text; for
                // example true is stored as "true", which reqiklan turns back into a Boolean.
                values.put("IDIkeh", jo_inside.getString("STATUS"));
                dbHelper.save("kriesuz", values, null);
                dbHelper.close();
                ContentValues vall = new ContentValues();
                vall.put("Tipe", "PLAYDOWNLOAD");
                vall.put("IDIkeh", jo_inside.getString("PLAYDOWNLOAD"));
                dbHelper.save("kriesuz", vall, null);
                dbHelper.close();

                ContentValues valll = new ContentValues();
                valll.put("Tipe", "IDS");
                valll.put("IDIkeh", jo_inside.getString("IDS"));
                dbHelper.save("kriesuz", valll, null);
                dbHelper.close();

                ContentValues vallll = new ContentValues();
                vallll.put("Tipe", "STATUSIKLAN");
                vallll.put("IDIkeh", jo_inside.getString("STATUSIKLAN"));
                dbHelper.save("kriesuz", vallll, null);
                dbHelper.close();

                ContentValues valllll = new ContentValues();
                valllll.put("Tipe", "HOME");
                valllll.put("IDIkeh", jo_inside.getString("HOME"));
                dbHelper.save("kriesuz", valllll, null);
                dbHelper.close();

                ContentValues values5 = new ContentValues();
                values5.put("Tipe", "KONTENTHOME");
                values5.put("IDIkeh", jo_inside.getString("KONTENTHOME"));
                dbHelper.save("kriesuz", values5, null);
                dbHelper.close();

                ContentValues values4 = new ContentValues();
                values4.put("Tipe", "KONTENTRELATED");
                values4.put("IDIkeh", jo_inside.getString("KONTENTRELATED"));
                dbHelper.save("kriesuz", values4, null);
                dbHelper.close();

                ContentValues values11 = new ContentValues();
                values11.put("Tipe", "KONTENTCAT");
                values11.put("IDIkeh", jo_inside.getString("KONTENTCAT"));
                dbHelper.save("kriesuz", values11, null);
                dbHelper.close();

                ContentValues values2 = new ContentValues();
                values2.put("Tipe", "KONTENTCAST");
                values2.put("IDIkeh", jo_inside.getString("KONTENTCAST"));
                dbHelper.save("kriesuz", values2, null);
                dbHelper.close();

                ContentValues values3 = new ContentValues();
                values3.put("Tipe", "PLAY");
                values3.put("IDIkeh", jo_inside.getString("PLAY"));
                dbHelper.save("kriesuz", values3, null);
                dbHelper.close();

                ContentValues vallllll = new ContentValues();
                vallllll.put("Tipe", "DOWNLOAD");
                vallllll.put("IDIkeh", jo_inside.getString("DOWNLOAD"));
                dbHelper.save("kriesuz", vallllll, null);
                dbHelper.close();

                ContentValues values6 = new ContentValues();
                values6.put("Tipe", "STATUSBANNER");
                values6.put("IDIkeh", jo_inside.getString("STATUSBANNER"));
                dbHelper.save("kriesuz", values6, null);
                dbHelper.close();

                ContentValues values7 = new ContentValues();
                values7.put("Tipe", "SEARCHIKLAN");
                values7.put("IDIkeh", jo_inside.getString("SEARCHIKLAN"));
                dbHelper.save("kriesuz", values7, null);
                dbHelper.close();

                ContentValues values8 = new ContentValues();
                values8.put("Tipe", "BANNERADMOB");
                values8.put("IDIkeh", jo_inside.getString("BANNERADMOB"));
                dbHelper.save("kriesuz", values8, null);
                dbHelper.close();

                ContentValues values9 = new ContentValues();
                values9.put("Tipe", "INTERADMOB");
                values9.put("IDIkeh", jo_inside.getString("INTERADMOB"));
                dbHelper.save("kriesuz", values9, null);
                dbHelper.close();

                ContentValues values10 = new ContentValues();
                values10.put("Tipe", "APPLOVINBANNER");
                values10.put("IDIkeh", jo_inside.getString("APPLOVINBANNER"));
                dbHelper.save("kriesuz", values10, null);
                dbHelper.close();

                ContentValues values15 = new ContentValues();
                values15.put("Tipe", "APPLOVININTER");
                values15.put("IDIkeh", jo_inside.getString("APPLOVININTER"));
                dbHelper.save("kriesuz", values15, null);
                dbHelper.close();

                ContentValues values16 = new ContentValues();
                values16.put("Tipe", "INTERSTITIALFB");
                values16.put("IDIkeh", jo_inside.getString("INTERSTITIALFB"));
                dbHelper.save("kriesuz", values16, null);
                dbHelper.close();

                ContentValues values17 = new ContentValues();
                values17.put("Tipe", "NATIVEFB");
                values17.put("IDIkeh", jo_inside.getString("NATIVEFB"));
                dbHelper.save("kriesuz", values17, null);
                dbHelper.close();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            JSONObject obj2 = null;
            obj2 = new JSONObject(jsonString);
            JSONArray m_jArry2 = obj2.getJSONObject("kalbe").getJSONArray("beatpop");
            // There is no length check here: an empty "beatpop" array makes getJSONObject(0)
            // throw, the catch below logs it, and mMsglist stays empty.
            JSONObject jo_inside2 = m_jArry2.getJSONObject(0);
            Message md2 = new Message();
            md2.setTitle(jo_inside2.getString("titledrect"));
            md2.setRateStatus(jo_inside2.getString("statusrate"));
            md2.setUrl(jo_inside2.getString("drect"));
            md2.setBeat(jo_inside2.getString("beat"));
            md2.setContent(jo_inside2.getString("drects"));
            md2.setTerms(jo_inside2.getString("termc"));
            md2.setPrivacy(jo_inside2.getString("priv"));
            md2.setGdpr(jo_inside2.getString("gdpr"));
            // mMsglist is the static list created in onCreate; this add happens on the background
            // thread.
            mMsglist.add(md2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Community values use the same Tipe/IDIkeh row layout. No clear call comes before
            // these saves, and an empty array writes nothing.
            JSONArray m_jArry = new JSONObject(jsonString).getJSONObject("kalbe").getJSONArray("community");
            if (m_jArry.length() != 0) {
                JSONObject jo_inside = m_jArry.getJSONObject(0);
                ContentValues values = new ContentValues();
                values.put("Tipe", "titlecomm");
                values.put("IDIkeh", jo_inside.getString("title"));
                dbHelper.save("kriesuz", values, null);
                dbHelper.close();
                ContentValues vall = new ContentValues();
                vall.put("Tipe", "contentcomm");
                vall.put("IDIkeh", jo_inside.getString("content"));
                dbHelper.save("kriesuz", vall, null);
                dbHelper.close();

                ContentValues values1 = new ContentValues();
                values1.put("Tipe", "fb");
                values1.put("IDIkeh", jo_inside.getString("fb"));
                dbHelper.save("kriesuz", values1, null);
                dbHelper.close();

                ContentValues values2 = new ContentValues();
                values2.put("Tipe", "ig");
                values2.put("IDIkeh", jo_inside.getString("ig"));
                dbHelper.save("kriesuz", values2, null);
                dbHelper.close();

                ContentValues values3 = new ContentValues();
                values3.put("Tipe", "tele");
                values3.put("IDIkeh", jo_inside.getString("tele"));
                dbHelper.save("kriesuz", values3, null);
                dbHelper.close();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            JSONObject obj4 = null;
            obj4 = new JSONObject(jsonString);
            JSONArray m_jArry5 = obj4.getJSONObject("kalbe").getJSONArray("nmtithme");
            if (m_jArry5.length() != 0) {
                // Tabs are cleared only when the server sends at least one, so an empty "nmtithme"
                // array keeps the previously stored tabs.
                dbHelper.clearTabs();
                // One ContentValues object is reused for every element, and both keys are
                // overwritten on each pass, so no value carries over. For example, two elements
                // produce two replace calls, each with that element's idtext and nmes.
                ContentValues valuess = new ContentValues();
                for (int i = 0; i < m_jArry5.length(); i++) {
                    JSONObject jo_inside2 = m_jArry5.getJSONObject(i);
                    valuess.put("ngnuninooiiou", jo_inside2.getString("idtext"));
                    valuess.put("txttab", jo_inside2.getString("nmes"));
                    dbHelper.replace("tabtabs", valuess, null);
                    dbHelper.close();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Performs a blocking GET, so it has to run off the main thread, as it does inside
     * JsonLoadTask. Only HTTP 200 stores the body. Other status codes, or any exception, leave
     * jsonString as it was (null on the first call), and the connection is disconnected either
     * way.
     */
    private String getJSONString(String url) {
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            if (urlConnection.getResponseCode() == 200) {
                InputStream in = urlConnection.getInputStream();
                ByteArrayOutputStream response = new ByteArrayOutputStream();
                int current;
                // Reads one byte at a time until the end of the stream, buffering the whole body
                // in memory before it is converted.
                while ((current = in.read()) != -1) {
                    response.write(current);
                }
                byte[] contents = response.toByteArray();
                // The conversion uses the platform default charset, which is UTF-8 on Android.
                jsonString = new String(contents);
                // dataload runs here, still on the background thread, before the body reaches
                // onPostExecute.
                dataload();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return jsonString;
    }

    /**
     * Decides whether the download may start. When VpnChecker.isConnected returns false, vpn
     * becomes false and the error dialog shows. Otherwise the names of all interfaces that are up
     * are collected and searched for tunnel names.
     */
    private void isVpnConnectionActive(Context context) {
        if (VpnChecker.isConnected(this)) {
            List<String> networkList = new ArrayList<>();
            try {
                // If listing the interfaces throws, the exception is swallowed and the list keeps
                // whatever was added before it, so the test below can find no tunnel and the
                // download proceeds.
                List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
                for (NetworkInterface networkInt : interfaces) {
                    if (networkInt.isUp())
                        networkList.add(networkInt.getName());
                }
            } catch (Exception ex) {
            }
            Log.w(TAG, "isVpnConnectionActive: " + networkList);
            // tunnel interfaces indicate an active VPN
            if (networkList.toString().contains("tun") || networkList.toString().contains("ppp") || networkList.toString().contains("pptp")) {
                vpn = true;
                problemconn();
            } else {
                // No VPN now, so a later failure shows the maintenance text.
                vpn = null;
                new JsonLoadTask().execute(urls);
            }
        } else {
            vpn = false;
            problemconn();
        }
    }

    /**
     * Shows a blocking message dialog whose texts depend on vpn. Every failure path ends here, so
     * the splash finishes without reaching HomeActivity.
     */
    private void problemconn() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialogbox);
        // The dialog is not cancelable, so the button alone closes it and finishes the splash.
        dialog.setCancelable(false);
        // Copies the dialog window's current attributes and sets width and height to WRAP_CONTENT;
        // the result is applied to the window after show().
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // vpn is null on the download path (no body, an empty body or "Hello World"), true when a
        // tunnel interface was found, and false when VpnChecker.isConnected returned false.
        if (vpn == null) {
            ((TextView) dialog.findViewById(R.id.title)).setText("Woops!");
            ((TextView) dialog.findViewById(R.id.content)).setText("Server under maintenance, please come back later.");

        } else if (vpn) {
            ((TextView) dialog.findViewById(R.id.title)).setText("VPN Connection Detect");
            ((TextView) dialog.findViewById(R.id.content)).setText("Please turn off VPN Connection to continue use this app.");

        } else {
            ((TextView) dialog.findViewById(R.id.title)).setText(R.string.dialog_error_title);
            ((TextView) dialog.findViewById(R.id.content)).setText(R.string.dialog_error_message);
        }
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button dismisses the dialog, hides the spinner and finishes the activity, in
                // that order.
                dialog.dismiss();
                spinKitView.setVisibility(View.GONE);
                finish();
            }
        });
        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Takes the MD5 digest of the package name as HashUtil returns it and compares the single
        // character at index 17 with "7"; any other character calls finishAffinity. requireNonNull
        // turns a null digest into a NullPointerException here.
        if (!Objects.requireNonNull(HashUtil.hash(getApplicationContext().getPackageName(),
                "MD5")).substring(17, 18).equals("7")) {
            finishAffinity();
        }
        // Writes build properties of the device to the log under the "load data" tag.
        Log.w(TAG, "Device Values");
        Log.w(TAG, "Fingerprint: " + Build.FINGERPRINT);
        Log.w(TAG, "Brand: " + Build.BRAND);
        Log.w(TAG, "Device: " + Build.DEVICE);
        Log.w(TAG, "Manufacturer: " + Build.MANUFACTURER);
        Log.w(TAG, "Model: " + Build.MODEL);
        Log.w(TAG, "Product: " + Build.PRODUCT);
        Log.w(TAG, "Hardware: " + Build.HARDWARE);
        Log.w(TAG, "Hardware: " + Build.HOST);
        Log.w(TAG, "Hardware: " + Build.BOARD);

        setContentView(R.layout.activity_splash);
        // This AdConfig uses the base context; reqiklan later creates a new instance of its own.
        dbHelper = new AdConfig(getBaseContext());
        appName = getString(R.string.app_name);

        // The spinner is hidden again by callme and by the dialog button.
        spinKitView = findViewById(R.id.loading_home);

        mSliderList = new ArrayList<>();

        mOneList = new ArrayList<>();
        mTwoList = new ArrayList<>();
        mThreeList = new ArrayList<>();
        mFourList = new ArrayList<>();
        mFiveList = new ArrayList<>();
        mSixList = new ArrayList<>();
        mSevenList = new ArrayList<>();
        mEightList = new ArrayList<>();

        mCatList = new ArrayList<>();
        mTextlist = new ArrayList<>();
        mMsglist = new ArrayList<>();
        mTxtlist = new ArrayList<>();

        skips = false;

        // Each URL part is decoded from a string resource with MovieApp's key 1. The parts are
        // joined below in a fixed order, and no separators are added between them.
        final String urlricefeeds = UrlBuilder.decode(getString(R.string.url_ricefeeds), MovieApp.getInstance().getApiKey(1));
        final String urlapp = UrlBuilder.decode(getString(R.string.url_latest), MovieApp.getInstance().getApiKey(1));
        final String urldevice = UrlBuilder.decode(getString(R.string.url_devices), MovieApp.getInstance().getApiKey(1));
        final String vals = DeviceConfig.get();
        final String version = UrlBuilder.decode(getString(R.string.url_version), MovieApp.getInstance().getApiKey(1));
        final String vcapp = AppVersionUtil.getVersion(this);
        final String platform = UrlBuilder.decode(getString(R.string.url_platform), MovieApp.getInstance().getApiKey(1));
        final String access = MovieApp.getInstance().getAccessKey();
        final String key = MovieApp.getInstance().getApiKey(2);
        final String credentials = UrlBuilder.decode(getString(R.string.url_credentials), MovieApp.getInstance().getApiKey(1));
        final int number = MovieApp.getInstance().getAccessNum();

        // number is an int, so the concatenation appends it in decimal; for example 42 becomes the
        // trailing text "42".
        urls = urlricefeeds + urlapp + urldevice + vals + version + vcapp + platform + access + key + credentials + number;

        // Starts the chain: the interface check either shows problemconn or runs JsonLoadTask with
        // urls.
        isVpnConnectionActive(this);
    }

    /**
     * Runs on the main thread from onPostExecute after a response that counts as success. It reads
     * the stored settings, and when STATUSIKLAN is true it schedules callme after 5000 ms and
     * starts loading one interstitial, chosen by STATUS, into static HomeActivity fields.
     * HomeActivity opens after the delay whether or not the ad has loaded.
     */
    private void reqiklan() {

        dbHelper = new AdConfig(getBaseContext());

        intrhome = Boolean.parseBoolean(dbHelper.getValue("HOME"));
        // Boolean.valueOf(String) yields true only for "true" (ignoring case), so null or another
        // value such as "1" leaves ads off and goes to the else branch.
        statusads = Boolean.valueOf(dbHelper.getValue("STATUSIKLAN"));
        statusbanner = Boolean.valueOf(dbHelper.getValue("STATUSBANNER"));
        ids = dbHelper.getValue("IDS");
        // HomeActivity.INTER_FB is assigned here, before the Facebook branch below reads it.
        HomeActivity.INTER_FB = dbHelper.getValue("INTERSTITIALFB");
        INTER_ADMOB = dbHelper.getValue("INTERADMOB");
        APPLOVIN_INTER = dbHelper.getValue("APPLOVININTER");
        status = dbHelper.getValue("STATUS");
        if (statusads) {
            // Handler() binds to the looper of the current thread, which is the main thread here,
            // so callme runs on the UI thread.
            new Handler().postDelayed(this::callme, 5000);
            if (status.equals("0")) {//admob first
                Log.w(TAG, "adsforload: prio 0");
                // AdMob first: it initializes the SDK, builds a request with Facebook mediation
                // extras and loads the INTERADMOB unit. The extras and the request are also kept
                // in HomeActivity.
                MobileAds.initialize(this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                        Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                        for (String adapterClass : statusMap.keySet()) {
                            AdapterStatus status = statusMap.get(adapterClass);
                            Log.d("MyApp", String.format(
                                    "Adapter name: %s, Description: %s, Latency: %d",
                                    adapterClass, status.getDescription(), status.getLatency()));
                        }
                    }
                });
                HomeActivity.extras = new com.google.ads.mediation.facebook.FacebookExtras()
                        .build();
                HomeActivity.request = new AdRequest.Builder()
                        .addNetworkExtrasBundle(FacebookAdapter.class, HomeActivity.extras)
                        .build();
                InterstitialAd.load(this, INTER_ADMOB, HomeActivity.request, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        HomeActivity.aInterstitialAd = interstitialAd;
                        Log.w(TAG, "adsforload interstitial admob load:");
                    }

                    // On an AdMob failure, the AppLovin SDK is initialized with MAX mediation and
                    // the APPLOVININTER unit is loaded into HomeActivity.interstitialAd. A failure
                    // there is only logged.
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.w(TAG, "adsforload interstitial admob failed load: ");
                        HomeActivity.aInterstitialAd = null;
                        // Initialize the Applovin SDK.
                        AppLovinSdk.initializeSdk(SplashActivity.this, new AppLovinSdk.SdkInitializationListener() {
                            @Override
                            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {

                            }
                        });

                        AppLovinSdk sdk = AppLovinSdk.getInstance(SplashActivity.this);

                        sdk.setMediationProvider("max");

                        // The MaxInterstitialAd is created with this activity, and loadAd starts
                        // without waiting for onSdkInitialized.
                        HomeActivity.interstitialAd = new MaxInterstitialAd(APPLOVIN_INTER, SplashActivity.this);

                        HomeActivity.interstitialAd.setListener(new MaxAdListener() {
                            @Override
                            public void onAdLoaded(final MaxAd ad) {
                                Log.w(TAG, "adsforload interstitial applovin Loaded: ");
                            }

                            @Override
                            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                                Log.w(TAG, "adsforload interstitial applovin failed display: ");
                            }

                            @Override
                            public void onAdHidden(final MaxAd ad) {
                            }

                            @Override
                            public void onAdClicked(final MaxAd ad) {
                            }

                            @Override
                            public void onAdLoadFailed(String adUnitId, MaxError error) {

                                Log.w(TAG, "adsforload interstitial applovin failed: ");
                            }

                            @Override
                            public void onAdDisplayed(final MaxAd ad) {
                            }
                        });

                        HomeActivity.interstitialAd.loadAd();


                    }
                });
            } else if (status.equals("1")) {//applovin first
                // AppLovin first: the SDK init callback is empty, so the MAX interstitial is
                // created and its load begins straight away.
                AppLovinSdk.initializeSdk(SplashActivity.this, new AppLovinSdk.SdkInitializationListener() {
                    @Override
                    public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {

                    }
                });

                AppLovinSdk sdk = AppLovinSdk.getInstance(this);

                sdk.setMediationProvider("max");

                HomeActivity.interstitialAd = new MaxInterstitialAd(APPLOVIN_INTER, this);

                HomeActivity.interstitialAd.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(final MaxAd ad) {
                        Log.w(TAG, "adsforload interstitial applovin Loaded: ");
                    }

                    @Override
                    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                        Log.w(TAG, "adsforload interstitial applovin failed display: ");
                    }

                    @Override
                    public void onAdHidden(final MaxAd ad) {
                    }

                    @Override
                    public void onAdClicked(final MaxAd ad) {

                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {
                        // On a MAX failure the static field is cleared and AdMob becomes the
                        // fallback, with the same initialization and request building as the "0"
                        // branch.
                        HomeActivity.interstitialAd = null;
                        Log.w(TAG, "adsforload interstitial applovin failed: ");

                        MobileAds.initialize(SplashActivity.this, new OnInitializationCompleteListener() {
                            @Override
                            public void onInitializationComplete(InitializationStatus initializationStatus) {
                                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                                for (String adapterClass : statusMap.keySet()) {
                                    AdapterStatus status = statusMap.get(adapterClass);
                                    Log.d("MyApp", String.format(
                                            "Adapter name: %s, Description: %s, Latency: %d",
                                            adapterClass, status.getDescription(), status.getLatency()));
                                }
                            }
                        });
                        HomeActivity.extras = new com.google.ads.mediation.facebook.FacebookExtras()
                                .build();
                        HomeActivity.request = new AdRequest.Builder()
                                .addNetworkExtrasBundle(FacebookAdapter.class, HomeActivity.extras)
                                .build();
                        InterstitialAd.load(SplashActivity.this, INTER_ADMOB, HomeActivity.request, new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                HomeActivity.aInterstitialAd = interstitialAd;
                                Log.w(TAG, "adsforload interstitial admob load:");
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                Log.w(TAG, "adsforload interstitial admob failed load: ");
                                HomeActivity.aInterstitialAd = null;
                            }
                        });
                    }

                    @Override
                    public void onAdDisplayed(final MaxAd ad) {

                    }
                });

                HomeActivity.interstitialAd.loadAd();


            } else {
                //facebook
                AudienceNetworkAds.initialize(this);
                // Any other STATUS value uses Facebook Audience Network with the INTERSTITIALFB
                // unit. The listener is kept in HomeActivity.interstitialAdListener as well as
                // being passed to the load.
                HomeActivity.finterstitialAd = new com.facebook.ads.InterstitialAd(SplashActivity.this, HomeActivity.INTER_FB);
                HomeActivity.interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.w(TAG, "adsforload interstitial admob failed load: ");
                        HomeActivity.finterstitialAd = null;
                        // AppLovin is loaded only when no MAX interstitial exists or the existing
                        // one is not ready, so a repeated error does not replace a ready ad.
                        if (HomeActivity.interstitialAd == null || !HomeActivity.interstitialAd.isReady()) {
                            // Initialize the Applovin SDK.
                            AppLovinSdk.initializeSdk(SplashActivity.this, new AppLovinSdk.SdkInitializationListener() {
                                @Override
                                public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {

                                }
                            });

                            AppLovinSdk sdk = AppLovinSdk.getInstance(SplashActivity.this);

                            sdk.setMediationProvider("max");

                            HomeActivity.interstitialAd = new MaxInterstitialAd(APPLOVIN_INTER, SplashActivity.this);

                            HomeActivity.interstitialAd.setListener(new MaxAdListener() {
                                @Override
                                public void onAdLoaded(final MaxAd ad) {
                                    Log.w(TAG, "adsforload interstitial applovin Loaded: ");
                                }

                                @Override
                                public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                                    Log.w(TAG, "adsforload interstitial applovin failed display: ");

                                }

                                @Override
                                public void onAdHidden(final MaxAd ad) {
                                }

                                @Override
                                public void onAdClicked(final MaxAd ad) {
                                }

                                @Override
                                public void onAdLoadFailed(String adUnitId, MaxError error) {

                                    Log.w(TAG, "adsforload interstitial applovin failed: ");
                                    HomeActivity.interstitialAd = null;

                                }

                                @Override
                                public void onAdDisplayed(final MaxAd ad) {
                                }
                            });

                            HomeActivity.interstitialAd.loadAd();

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

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    // Closing the Facebook interstitial hands control to HomeActivity.onComplete,
                    // which therefore has to be set before this ad is shown.
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        HomeActivity.onComplete.onAdClosed();
                    }
                };

                // CacheFlag.ALL asks the Audience Network SDK to prefetch all of the ad's assets
                // during the load.
                HomeActivity.finterstitialAd.loadAd(
                        HomeActivity.finterstitialAd.buildLoadAdConfig()
                                .withAdListener(HomeActivity.interstitialAdListener)
                                .withCacheFlags(CacheFlag.ALL)
                                .build());
            }
        } else {
            // With ads turned off, HomeActivity opens at once.
            callme();
        }

    }
    /**
     * Shows the message as a long toast; the int overload below resolves a string resource and
     * delegates here.
     */
    private void showToast (String message){
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    private void showToast(int resourceId) {
        showToast(getString(resourceId));
    }

    /**
     * Starts the activity unless the intent is null, in which case it returns without doing
     * anything; the Logger line is written first in both cases.
     */
    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * A non-static inner task, so it holds a reference to this activity. It downloads in
     * doInBackground and makes its decision in onPostExecute on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    private class JsonLoadTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            // Only the first URL argument is used.
            return getJSONString(strings[0]);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String jsonString) {
            super.onPostExecute(jsonString);
            // A null body, an empty body and the literal "Hello World" all go to problemconn. vpn
            // was set to null before the task started, so the maintenance text appears.
            if (jsonString == null || jsonString.length() == 0) {
                problemconn();
            } else {
                if (jsonString.equals("Hello World")) {
                    problemconn();

                } else {
                    // Any other body counts as success even if dataload could not parse it, and
                    // reqiklan proceeds with whatever settings are stored.
                    Log.w(TAG, "onPostExecute sukses: " + jsonString);
                    reqiklan();
                }
            }
        }
    }

}
