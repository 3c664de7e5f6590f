/*
 * Runs a search for the query passed in the launching intent and shows the matches in a grid.
 * onCreate first hashes the package name and closes the app's activities unless one character of
 * that hash is "0". When online, LoadSearch then fetches JSON from a URL built from decoded string
 * resources, the encoded query, device and network values and access keys; when offline, a dialog
 * offers to relaunch the activity. LoadSearch reads a boolean flag and a list of MovieItem entries
 * from the response and hands both to displayData, which builds the VideoAdapter. The options menu
 * submits new queries, each opening another SearchActivity on top.
 */
package com.sysabex.onlinesmuviesfree;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import core.data.storage.AdConfig;
import core.data.model.MovieItem;

import com.github.ybq.android.spinkit.SpinKitView;
import com.app.adapter.OnItemClickListener;
import com.app.adapter.VideoAdapter;
import com.ralnemex.util.UrlBuilder;
import com.ralnemex.util.HashUtil;
import com.ralnemex.util.NetUtil;
import com.videoapp.util.ItemOffsetDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    private RelativeLayout mainLayout;
    VideoAdapter adapt;
    /**
     * Results from one response accumulate here; the list is created once in onCreate and only
     * ever appended to.
     */
    ArrayList<MovieItem> mListItem;
    private LinearLayout lyt_not_found, fab, linearLayouts, linearLayouts2;
    String banner, status, idapp;
    String bannerfb;
    private ProgressBar progressBar;
    private SpinKitView spinKitView;
    /**
     * Non-cancelable loading dialog shown by shows() during the request; onDestroy nulls it, which
     * is why hideshows checks for null.
     */
    ProgressDialog barprog;
    String Search;
    /**
     * Handed to VideoAdapter; it stays false unless the response's "yhemi" array sets it.
     */
    private Boolean check = false;
    public static String appName;
    AdConfig adConfig;
    LinearLayoutManager linearLayoutManager;

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        // Close the app when the package name hash check fails
        final String targetSDK = Objects.requireNonNull(HashUtil.hash(getApplicationContext().getPackageName(), "MD5")).substring(7, 8);
        // finishAffinity finishes this activity and those below it in the task that share its
        // affinity; the rest of onCreate still runs after the call.
        if (targetSDK.compareTo("0") != 0) {
            finishAffinity();
        }
        setContentView(R.layout.activity_itemsearch);

        barprog = new ProgressDialog(SearchActivity.this, R.style.AppTheme_Dark_Dialog);
        HomeActivity.reqiklan(this);

        // A missing "ibalpunsamo" extra throws here. Spaces become '*', so "star wars" is sent as
        // "star*wars", which Uri.encode leaves unchanged because '*' is among the characters it
        // does not escape.
        Search = Objects.requireNonNull(getIntent().getStringExtra("ibalpunsamo")).replace(" ", "*");

        mListItem = new ArrayList<>();

        androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorAccent));
        toolbar.setTitle(getString(R.string.app_search));
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        }

        appName = getString(R.string.app_name);
        fab = findViewById(R.id.fab);
        linearLayouts = findViewById(R.id.ad_unit);
        linearLayouts2 = findViewById(R.id.adsgone);
        mainLayout = findViewById(R.id.mainLayout);
        lyt_not_found = findViewById(R.id.lyt_not_found);
        spinKitView = findViewById(R.id.spin_kit);
        recyclerView = findViewById(R.id.recyclerView);
        fab.setVisibility(View.GONE);

        getResources().getInteger(R.integer.spancount);
        recyclerView.setHasFixedSize(true);
        // The computed column count, not the span-count resource read above, sets the grid's span.
        int spanCount = NetUtil.calculateNoOfColumns(getApplicationContext(), 120);
        linearLayoutManager = new GridLayoutManager(this, spanCount);
        recyclerView.setLayoutManager(linearLayoutManager);

        ItemOffsetDecoration spacingDecoration = new ItemOffsetDecoration(SearchActivity.this, R.dimen.item_offset);
        recyclerView.addItemDecoration(spacingDecoration);

        if (NetUtil.isOnline(this)) {
            // Each UrlBuilder segment is decoded with API key 1. The encoded query, the device and
            // network values and the access key/number are appended between those segments, so
            // their order here fixes the request layout.
            new SearchActivity.LoadSearch().execute(
                    UrlBuilder.decode(getString(R.string.url_site), MovieApp.getInstance().getApiKey(1))
                            + UrlBuilder.decode(getString(R.string.url_showsearch), MovieApp.getInstance().getApiKey(1)) + Uri.encode(Search)
                            + UrlBuilder.decode(getString(R.string.url_stockID), MovieApp.getInstance().getApiKey(1)) + DeviceConfig.get() + UrlBuilder.decode(getString(R.string.url_device), MovieApp.getInstance().getApiKey(1)) + NetworkInfo.get(this)
                            + UrlBuilder.decode(getString(R.string.url_key), MovieApp.getInstance().getApiKey(1)) + MovieApp.getInstance().getAccessKey() + MovieApp.getInstance().getApiKey(2) + UrlBuilder.decode(getString(R.string.url_user), MovieApp.getInstance().getApiKey(1)) + MovieApp.getInstance().getAccessNum());
        } else {
            final Dialog dialog = new Dialog(SearchActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_dialog);
            dialog.setCancelable(true);

            // The dialog window's current attributes are copied so that only width and height
            // change; they are applied after show().
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            TextView title = dialog.findViewById(R.id.title);
            title.setText(R.string.unable_connect_server);
            TextView text = dialog.findViewById(R.id.content);
            text.setText(R.string.check_serverdone);

            Button button = dialog.findViewById(R.id.bt_close);
            button.setText("OK");

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Re-launches the same intent as a new activity in place of this one.
                    startActivity(getIntent());
                    // finish() removes this instance so that each retry replaces it instead of
                    // stacking another copy.
                    finish();
                }
            });
            dialog.show();
            dialog.getWindow().setAttributes(lp);
        }
    }

    private void shows() {
        // Skipped while the activity is finishing, so no dialog is attached to a closing window,
        // and while already showing, so repeated calls do nothing.
        if (!isFinishing() && !barprog.isShowing()) {
            barprog.setCancelable(false);
            barprog.setMessage("Loading...");
            barprog.show();
        }
    }

    private void hideshows() {
        // barprog is null once onDestroy has run, and a late onPostExecute can arrive after that.
        if (barprog != null && barprog.isShowing()) {
            barprog.dismiss();
        }
    }

    private void displayData() {
        // A fresh adapter is built on each call, carrying the current check value and the "search"
        // tag.
        adapt = new VideoAdapter(this, mListItem, "search", check);
        recyclerView.setAdapter(adapt);
        // An empty result list shows the not-found layout in place of an empty grid.
        if (adapt.getItemCount() == 0) {
            lyt_not_found.setVisibility(View.VISIBLE);
        } else {
            lyt_not_found.setVisibility(View.GONE);
        }

        adapt.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, MovieItem obj, int position) {
            }
        });
    }

    @SuppressLint("StaticFieldLeak")
    private class LoadSearch extends AsyncTask<String, Void, String> {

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
            // The dialog is dismissed and the banner requested before the result is checked, so
            // both happen on failure too.
            hideshows();
            HomeActivity.showmybanner(SearchActivity.this, linearLayouts, mainLayout);
            // A null, empty or exactly "Hello World" response skips parsing and shows the
            // not-found layout without creating an adapter.
            if (result != null && result.length() != 0 && !result.equals("Hello World")) {
                JSONObject jsonRoot;
                // The flag is parsed in its own try, so a missing "yhemi" array does not stop the
                // result list from loading.
                try {
                    jsonRoot = new JSONObject(result);
                    JSONObject json = jsonRoot.getJSONObject("kalbe");

                    JSONArray jsonArray = json.getJSONArray("yhemi");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Each entry overwrites check, so the last entry decides;
                        // Boolean.parseBoolean gives true only for "true" in any letter case and
                        // false for anything else.
                        check = Boolean.parseBoolean(jsonObject.getString("SEARCHIKLAN"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The response is parsed again for the items; if an entry lacks one of the keys,
                // the exception ends the loop and the items added before it are kept.
                try {
                    JSONObject jsonRootObject = new JSONObject(result);
                    JSONObject json = jsonRootObject.getJSONObject("kalbe");

                    JSONArray jsonArray = json.getJSONArray("finesdata");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        MovieItem objItem = new MovieItem();
                        objItem.setId(jsonObject.getString("unid"));
                        objItem.setTitle(jsonObject.getString("unmee"));
                        objItem.setRating(jsonObject.getString("ratun"));
                        objItem.setCountry(jsonObject.getString("contun"));
                        objItem.setThumbnail(jsonObject.getString("unthum"));
                        objItem.setDescription(jsonObject.getString("descun"));
                        objItem.setDetail(jsonObject.getString("detum"));
                        objItem.setYear(jsonObject.getString("yago"));

                        mListItem.add(objItem);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs even when both passes failed; an empty list then shows the not-found
                // layout.
                displayData();
            } else {
                lyt_not_found.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            shows();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_main_search, menu);
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchView searchViews = (SearchView) MenuItemCompat.getActionView(searchItem);

        searchViews.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Losing focus collapses the search field and clears its text without
                    // submitting.
                    MenuItemCompat.collapseActionView(searchItem);
                    searchViews.setQuery("", false);
                }
            }
        });

        searchViews.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Each submit starts another SearchActivity above this one instead of reusing it,
                // passing the raw query under the extra key that onCreate reads.
                Intent sea = new Intent(SearchActivity.this, SearchActivity.class);
                sea.putExtra("ibalpunsamo", query);
                startActivity(sea);
                searchViews.clearFocus();
                // Returning false leaves the SearchView's own submit handling in place; clearFocus
                // also fires the focus listener above, which collapses and clears the field.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        if (barprog != null) {
            // Dismissing here keeps the dialog window from outliving the activity.
            barprog.dismiss();
            barprog = null;
        }
        // The banner view is a static field of HomeActivity, so destroying it here acts on that
        // shared instance.
        if (HomeActivity.adView != null) {
            HomeActivity.adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showProgress(boolean state) {
        if (state) {
            spinKitView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            lyt_not_found.setVisibility(View.GONE);
        } else {
            spinKitView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

        // The static flag in VideoAdapter is set back to true each time this screen resumes.
        VideoAdapter.setCanStart(true);

    }

}
