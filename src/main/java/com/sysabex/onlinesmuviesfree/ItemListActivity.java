/*
 * Lists the items of one category in a grid that grows by pages as the user scrolls; the
 * category's Id and name come from the launching intent. onCreate reads ad values from AdConfig,
 * shows the banner through HomeActivity.showmybanner and starts LoadItemsTask with a URL built
 * from decoded string resources, native keys, the device value and the app version. Each task
 * fetches in the background, turns the "kalbe" array into MovieItem objects appended to mListItem
 * and rebuilds the adapter. isLoading and pageIndex decide when the next page is asked for, and a
 * progress dialog covers each request.
 */
package com.sysabex.onlinesmuviesfree;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import core.data.model.MovieItem;
import core.data.storage.AdConfig;

import com.sysabex.onlinesmuviesfree.R;
import com.applovin.mediation.ads.MaxAdView;
import com.app.adapter.OnItemClickListener;
import com.app.adapter.VideoAdapter;
import com.facebook.ads.AdView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.safedk.android.utils.Logger;
import com.ralnemex.util.NetUtil;
import com.videoapp.util.ItemOffsetDecoration;
import com.ralnemex.util.UrlBuilder;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemListActivity extends AppCompatActivity {

    /**
     * Set from app_name in every onCreate. Because it is static, all instances share it.
     */
    public static String appTitle;
    private AdView fAdview;
    public RecyclerView recyclerView;
    VideoAdapter adapt;
    /**
     * Page number starting at 0. The first request has no "&p=" part, and later requests append
     * this value, so "&p=1" asks for the second page.
     */
    int pageIndex = 0;
    String Id, Name;
    private RelativeLayout mainLayout;
    private SpinKitView spinKitView;
    private LinearLayout lyt_not_found;
    private LinearLayout linearLayouts;
    private LinearLayout linearLayouts2;
    private ProgressBar progressBar;
    private boolean loading = true;
    ArrayList<MovieItem> mListItem;
    LinearLayoutManager linearLayoutManager;
    /**
     * True while a page requested by scrolling is loading, or after an empty page ended the list.
     * The scroll listener asks for nothing while it is true.
     */
    boolean isLoading = false;
    AdConfig prefs;
    /**
     * Ad values read from AdConfig by key in onCreate.
     */
    String banner, idapp, status,bannerfb;
    /**
     * Created in onCreate with the ProgressDialogCustom style. onDestroy dismisses it and sets it
     * to null.
     */
    ProgressDialog barprog;
    @Override
    public void onBackPressed() {

        super.onBackPressed();

       }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closes the app when the package name does not have the expected length
        String Test =getApplicationContext().getPackageName();
        Integer HasNins = Test.length();
        if(HasNins * 14 != 462){
            // finishAffinity does not return early, so the rest of onCreate still runs after it is
            // called.
            finishAffinity();
        }
        setContentView(R.layout.activity_item_list);

        // Id is added to the URL as it stands; if the extra is missing it is joined in as the text
        // null. Name becomes the toolbar title.
        Intent i = getIntent();
        Id = i.getStringExtra("Id");
        Name = i.getStringExtra("name");

        prefs = new AdConfig(getBaseContext());
        banner = prefs.getValue("BANNER");
        bannerfb = prefs.getValue("BANNERFB");
        idapp = prefs.getValue("ID");
        status = prefs.getValue("STATUS");


       appTitle = getString(R.string.app_name);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorText));
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
            // The title is set only when an action bar exists.
            setTitle(Name);
        }
        mListItem = new ArrayList<>();
        barprog = new ProgressDialog(this, R.style.ProgressDialogCustom);
        lyt_not_found = findViewById(R.id.lyt_not_found);
        spinKitView = findViewById(R.id.progress1);

        recyclerView = findViewById(R.id.recyclerView);
        linearLayouts = findViewById(R.id.adbanner);
        linearLayouts2 = findViewById(R.id.linearbanner);
        mainLayout = findViewById(R.id.mainLayout);

        int mNoOfColumns = getResources().getInteger(R.integer.number_of_columns);

        recyclerView.setHasFixedSize(true);

        int spanCount = NetUtil.calculateNoOfColumns(getApplicationContext(),120);
        linearLayoutManager = new GridLayoutManager(this, spanCount);

        recyclerView.setLayoutManager(linearLayoutManager);
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(ItemListActivity.this,R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);

        // Fills the adbanner layout inside mainLayout through HomeActivity's static helper.
        HomeActivity.showmybanner(ItemListActivity.this,linearLayouts,mainLayout);

        // Builds the page-0 URL. Each decode call takes a string resource and native key 1.
        // Between those parts go the category Id, DeviceConfig.get(), the app version, the access
        // key followed by native key 2, and the access number.
        new LoadItemsTask().execute(UrlBuilder.decode(getString(R.string.cat_url_base),MovieApp.getInstance().getApiKey(1))+ UrlBuilder.decode(getString(R.string.cat_url_path),MovieApp.getInstance().getApiKey(1))+ Id + UrlBuilder.decode(getString(R.string.cat_param_device),MovieApp.getInstance().getApiKey(1))+ DeviceConfig.get()+UrlBuilder.decode(getString(R.string.cat_param_version),MovieApp.getInstance().getApiKey(1))+AppVersionUtil.getVersion(this)+UrlBuilder.decode(getString(R.string.cat_param_key),MovieApp.getInstance().getApiKey(1))+MovieApp.getInstance().getAccessKey()+MovieApp.getInstance().getApiKey(2)+UrlBuilder.decode(getString(R.string.cat_param_num),MovieApp.getInstance().getApiKey(1))+MovieApp.getInstance().getAccessNum());

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                if (!isLoading)
                {
                    // Fires once the last item is on screen. For example, with 20 items, a first
                    // visible position of 14 and 6 visible children, 14 + 6 = 20 triggers a load.
                    // The second test rules out position -1, which is returned when no children
                    // are shown.
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount&& firstVisibleItemPosition >= 0)
                    {
                        // Set before the task starts, so the scroll callbacks that arrive during
                        // the request do not send a second one.
                        isLoading=true;
                        pageIndex++;
                        // Same URL as the first request, with "&p=" and the new pageIndex placed
                        // right after Id.
                        new LoadItemsTask().execute(UrlBuilder.decode(getString(R.string.cat_url_base),MovieApp.getInstance().getApiKey(1))+UrlBuilder.decode(getString(R.string.cat_url_path),MovieApp.getInstance().getApiKey(1))+Id+"&p="+pageIndex+UrlBuilder.decode(getString(R.string.cat_param_device),MovieApp.getInstance().getApiKey(1))+DeviceConfig.get()+UrlBuilder.decode(getString(R.string.cat_param_version),MovieApp.getInstance().getApiKey(1))+ AppVersionUtil.getVersion(ItemListActivity.this)+UrlBuilder.decode(getString(R.string.cat_param_key),MovieApp.getInstance().getApiKey(1))+MovieApp.getInstance().getAccessKey()+MovieApp.getInstance().getApiKey(2)+UrlBuilder.decode(getString(R.string.cat_param_num),MovieApp.getInstance().getApiKey(1))+MovieApp.getInstance().getAccessNum());
                    }
                }
            }

        });

    }

    /**
     * Fetches the URL passed as the first parameter in the background, then applies the response
     * to the list on the main thread.
     */
    private class LoadItemsTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String output = null;
            try {
                // An IOException is printed and leaves output null, which onPostExecute treats as
                // a failed page.
                output = NetUtil.fetch(params[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return output;
        }

        @Override
        protected void onPostExecute(String s)
        {
            super.onPostExecute(s);
            // The dialog is dismissed first, whether the request succeeded or failed.
            hideshows();
            if (null == s || s.length() == 0)
            {
                lyt_not_found.setVisibility(View.VISIBLE);
                // A failed page is asked for again on the next scroll to the end.
                isLoading = false;
                // Math.max keeps a failed first page at 0, while a failed page 3 steps back to 2.
                pageIndex = Math.max(0, pageIndex - 1);
            }
            else
            {
                // A response equal to the literal "Hello World" is handled the same way as an
                // empty one.
                if (s.equals("Hello World"))
                {
                    lyt_not_found.setVisibility(View.VISIBLE);
                    isLoading = false;
                    pageIndex = Math.max(0, pageIndex - 1);
                }
                else
                {
                    try {
                        // Every "kalbe" entry needs all eight string keys. getString throws
                        // JSONException on a missing key, which ends the loop and keeps the items
                        // already added.
                        JSONObject mainJson = new JSONObject(s);
                        JSONArray jsonArray = mainJson.getJSONArray("kalbe");
                        JSONObject objJson = null;
                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            objJson = jsonArray.getJSONObject(i);
                            MovieItem objItem = new MovieItem();
                            objItem.setId(objJson.getString("unid"));
                            objItem.setTitle(objJson.getString("unmee"));
                            objItem.setRating(objJson.getString("ratun"));
                            objItem.setCountry(objJson.getString("contun"));
                            objItem.setThumbnail(objJson.getString("unthum"));
                            objItem.setDescription(objJson.getString("descun"));
                            objItem.setDetail(objJson.getString("detum"));
                            objItem.setYear(objJson.getString("yago"));

                            // Items are appended, so mListItem holds every page loaded so far, in
                            // order.
                            mListItem.add(objItem);
                        }
                        // A page with items lets the next scroll to the end load the one after it.
                        // An empty page is the end of the list, so no further page is asked for.
                        isLoading = jsonArray.length() == 0;
                    }
                    catch (JSONException je)
                    {
                        je.printStackTrace();
                    }
                    // Runs whether parsing succeeded or failed, and rebuilds the adapter over the
                    // full list.
                    displayData();
                }
            }
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            shows();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main_search, menu);
        final MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
        // Gets the SearchView attached to the search menu item.
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(myActionMenuItem);

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the field loses focus, the search view collapses and its text is cleared
                // without submitting.
                if (!hasFocus) {
                    MenuItemCompat.collapseActionView(myActionMenuItem);
                    searchView.setQuery("", false);
                }
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Intent intent = new Intent(ItemListActivity.this, SearchActivity.class);
                // The query is passed to SearchActivity under the extra key "ibalpunsamo".
                intent.putExtra("ibalpunsamo", query);
                safeStartActivity(ItemListActivity.this, intent);
                searchView.clearFocus();
                // Returning false leaves SearchView's default submit handling in place.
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
     * Always writes a fixed SafeDK log line first. A null intent then returns without starting
     * anything.
     */
    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    @Override
    public void onDestroy() {

        if (fAdview != null) {
            fAdview.destroy();
            fAdview = null;
        }

        // The banner view lives in a static field on HomeActivity, so it is destroyed together with
        // this activity.
        if (HomeActivity.adView!=null)
        {
            HomeActivity.adView.destroy();
        }

        // Dismissed before super.onDestroy, so a dialog that is still showing does not outlive its
        // window.
        if(barprog!=null)
        {
            barprog.dismiss();
            barprog = null;
        }


        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // The up arrow acts like the system back key, which here just finishes the
                // activity as usual.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    private void displayData()
    {

        // Each call creates a new adapter over the shared list instead of notifying the existing
        // one.
        adapt = new VideoAdapter(ItemListActivity.this, mListItem,"home",SplashActivity.homecontent);
        recyclerView.setAdapter(adapt);
        // A count of 0 after loading shows the not-found layout.
        if(adapt.getItemCount()==0)
        {
            lyt_not_found.setVisibility(View.VISIBLE);
        }
        else
        {
            lyt_not_found.setVisibility(View.GONE);
        }

        adapt.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, MovieItem obj, int position) {
            }
        });
    }

    private void shows() {
        // Skipped while the activity is finishing, so no dialog is attached to a closing window. A
        // dialog that is already showing is left as it is.
        if (!isFinishing()) {
            if (!barprog.isShowing()) {
                barprog.setCancelable(false);
                barprog.setMessage("Loading...");
                barprog.show();
            }
        }
    }

    private void hideshows() {
        // Checks for null because onDestroy clears barprog, and a task may finish after that.
        if (barprog != null && barprog.isShowing()) {
            barprog.dismiss();
        }
    }
    @Override
    public void onResume()
    {
        super.onResume();
        // Sets VideoAdapter's shared start flag on every resume.
        VideoAdapter.setCanStart(true);
    }

}
