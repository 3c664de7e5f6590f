/*
 * Shows a privacy text, and sometimes a terms text, as styled HTML in a WebView. onCreate takes
 * both texts from the first Message in SplashActivity's static list when that list holds entries.
 * Otherwise, when online, LoadPrivacyTask fetches JSON from a URL built from UrlBuilder-decoded
 * string resources, device and network values and access keys, and takes only the privacy text
 * from it. Both paths end in setResult, which wraps the text in a fixed dark page and, only when
 * terms text exists, installs a WebViewClient that switches between the two texts on link taps.
 * Back and the toolbar arrow both return to HomeActivity.
 */
package com.sysabex.onlinesmuviesfree;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import core.data.model.Message;

import com.github.ybq.android.spinkit.SpinKitView;
import com.ralnemex.util.NetUtil;
import com.ralnemex.util.UrlBuilder;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrivacyActivity extends AppCompatActivity {

    WebView webView;
    /**
     * priv and termc hold raw HTML body fragments; termc is assigned only from the splash-cached
     * Message, so after a network load it stays null.
     */
    String priv, termc, htmlPrivacy;
    ProgressBar mProgressBar;
    public ArrayList<Message> mMsglist;
    private SpinKitView spinKitView;
    /**
     * Static, so every new instance overwrites it in onCreate.
     */
    public static String appName;

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_privacy);
        appName = getString(R.string.app_name);

        androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.app_priv));
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorAccent));
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        }

        webView = findViewById(R.id.webView);
        spinKitView = findViewById(R.id.spin_kit);

        // The static list is copied only when it has at least one entry, so mMsglist is either
        // null or non-empty and get(0) below never meets an empty list.
        if (SplashActivity.mMsglist != null && !SplashActivity.mMsglist.isEmpty()) {
            this.mMsglist = SplashActivity.mMsglist;
        }

        if (mMsglist != null) {
            Message obj = mMsglist.get(0);
            termc = obj.getTerms();
            priv = obj.getPrivacy();

            setResult();
        } else {
            // When offline with nothing cached, no request is made and setResult is never called,
            // so the WebView gets no content.
            if (NetUtil.isOnline(this)) {
                // Every encoded segment is decoded with API key 1, and the pieces join in a fixed
                // order, with API key 2 appended straight after the access key, so reordering them
                // changes the request.
                new LoadPrivacyTask().execute(UrlBuilder.decode(getString(R.string.url_site), MovieApp.getInstance().getApiKey(1))
                        + UrlBuilder.decode(getString(R.string.url_privacy), MovieApp.getInstance().getApiKey(1))
                        + UrlBuilder.decode(getString(R.string.url_stockID), MovieApp.getInstance().getApiKey(1))
                        + DeviceConfig.get() + UrlBuilder.decode(getString(R.string.url_device), MovieApp.getInstance().getApiKey(1))
                        + NetworkInfo.get(this) + UrlBuilder.decode(getString(R.string.url_key), MovieApp.getInstance().getApiKey(1))
                        + MovieApp.getInstance().getAccessKey() + MovieApp.getInstance().getApiKey(2) + UrlBuilder.decode(getString(R.string.url_user), MovieApp.getInstance().getApiKey(1))
                        + MovieApp.getInstance().getAccessNum());
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class LoadPrivacyTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                return NetUtil.fetch(params[0]);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The spinner is hidden and the WebView shown before the result is checked, so the
            // failure toast appears over an empty WebView.
            spinKitView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            // A null response (from an IOException), an empty one, or exactly "Hello World" counts
            // as a failed connection.
            if (result != null && result.length() != 0 && !result.equals("Hello World")) {
                try {
                    JSONObject jsonRootObject = new JSONObject(result);
                    JSONArray jsonArray = jsonRootObject.getJSONArray("kalbe");

                    // Each entry overwrites priv, so the last entry of "kalbe" wins. A parse
                    // failure shows the same toast as a failed request.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        priv = jsonObject.getString("mayaprive");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.failed_connect));
                    return;
                }
                // Reached only after a full parse; termc is still null on this path, so setResult
                // takes its plain branch.
                setResult();
            } else {
                showToast(getString(R.string.failed_connect));
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            spinKitView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }


    private void setResult() {
        // The body is inserted unescaped, so any markup in priv renders as HTML; the style block
        // loads a font from app assets and sets white justified text on black with yellow bold
        // links.
        htmlPrivacy = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/ubuntu_light.ttf\")}body{font-family: MyFont;color: #ffffff;text-align:justify;background: #000000} a{color:#FFEB3B; text-decoration:none; font-weight:bold;}</style></head><body>" + priv + "</body></html>";

        // The link handler is installed only when terms text is present; without it the page loads
        // with an explicit UTF-8 HTML type.
        if (termc != null && !termc.isEmpty()) {
            webView.setWebViewClient(new WebViewClient() {
                @SuppressLint("NewApi")
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Matching is by substring: a URL containing "/term.html" anywhere shows the
                    // terms, one containing "/index.html" or "youtube.com" shows the privacy text
                    // again, and every other link goes to the system.
                    if (url.contains("/term.html")) {
                        view.loadDataWithBaseURL(null, "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/ubuntu_light.ttf\")}body{font-family: MyFont;color: #ffffff;text-align:justify;background: #000000} a{color:#FFEB3B; text-decoration:none; font-weight:bold;}</style></head><body>" + termc + "</body></html>", null, null, null);
                    } else {
                        if (url.contains("/index.html")) {
                            view.loadDataWithBaseURL(null, "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/ubuntu_light.ttf\")}body{font-family: MyFont;color: #ffffff;text-align:justify;background: #000000} a{color:#FFEB3B; text-decoration:none; font-weight:bold;}</style></head><body>" + priv + "</body></html>", null, null, null);
                        } else if (url.contains("youtube.com")) {

                            view.loadDataWithBaseURL(null, "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/ubuntu_light.ttf\")}body{font-family: MyFont;color: #ffffff;text-align:justify;background: #000000} a{color:#FFEB3B; text-decoration:none; font-weight:bold;}</style></head><body>" + priv + "</body></html>", null, null, null);
                        } else {
                            try {
                                // ACTION_VIEW lets the system pick an app for the link; the catch
                                // keeps a link with no handler from crashing the page.
                                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            } catch (ActivityNotFoundException e) {
                                // No installed app opens this link.
                            }
                            return true;
                        }
                    }
                    // true keeps the content swapped in above instead of loading the link.
                    return true;
                }
            });
            // Passing null for MIME type and encoding leaves the WebView defaults in effect.
            webView.loadDataWithBaseURL(null, htmlPrivacy, null, null, null);
        } else {
            String mimeType = "text/html;charset=UTF-8";
            String encoding = "utf-8";
            webView.loadDataWithBaseURL(null, htmlPrivacy, mimeType, encoding, null);
        }
    }

    @Override
    public void onBackPressed() {

        // Back does not call super; it goes to HomeActivity, and CLEAR_TOP with SINGLE_TOP reuses
        // an existing HomeActivity in the task and closes the activities above it, this one
        // included.
        Intent objthumb = new Intent(PrivacyActivity.this, HomeActivity.class);
        objthumb.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(objthumb);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow follows the same HomeActivity route as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
