/*
 * Shows one category of movies as a grid that fetches further pages as the user scrolls, with a
 * floating menu that restarts the list sorted by rating, views or year. onCreate reads the
 * category, title and ad settings, builds the first-page URL and calls callmydata, which either
 * takes the related list held by MovieDetailActivity or starts a MovieFetchTask. The task
 * downloads the response off the main thread, parses its items into mListItem and calls
 * displayData, which builds a new adapter for page 0 or appends for later pages. pageIndex,
 * isLoading, key and mListItem are shared by the scroll listener, the sort buttons, the task and
 * the failure dialog, so a change to one usually needs the others kept in step.
 */
package com.sysabex.onlinesmuviesfree;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.common.AnimUtils;
import core.data.model.CategoryItem;
import core.data.model.MovieItem;
import core.data.storage.AdConfig;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.safedk.android.utils.Logger;
import com.app.adapter.OnItemClickListener;
import com.app.adapter.VideoAdapter;
import com.ralnemex.util.HashUtil;
import com.videoapp.util.ItemOffsetDecoration;
import com.ralnemex.util.NetUtil;
import com.ralnemex.util.UrlBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MovieListActivity extends AppCompatActivity {
    // loading view
    private LinearLayout progress;
    /**
     * Shown when a page-0 list comes back empty or a fetch fails; displayData hides it again once
     * a first page has items.
     */
    private LinearLayout lyt_not_found;
    /**
     * Declared as LinearLayoutManager but holds the GridLayoutManager built in onCreate; the
     * scroll listener reads its visible positions.
     */
    LinearLayoutManager linearLayoutManager;
    private SpinKitView spinKitView;

    //item
    ArrayList<MovieItem> mListItem;
    /**
     * Category list taken from the static field on SplashActivity.
     */
    ArrayList<CategoryItem> mCatList;
    VideoAdapter adapt;
    /**
     * key holds the active sort: it starts as "default", and the sort options set it to one of the
     * ca_ strings, which the scroll listener uses to pick the next-page URL.
     */
    String imageurl,title,key;
    private Handler handler;
    /**
     * Category code from the "which" extra; "09090909" marks the related list, which is shown
     * without fetching, paging or the sort menu. Static, so other classes can read the last value
     * set here.
     */
    public static String InWhich;
    /**
     * First-page URL, built once in onCreate while pageIndex is still 0.
     */
    String ProductsUrl;
    //paging
    private boolean isLoading = false;
    /**
     * Zero-based page most recently requested; at 0 displayData builds a fresh adapter, above 0 it
     * appends to the existing one.
     */
    private int pageIndex = 0;
    public RecyclerView recyclerView;
    String typos;
    private LinearLayout linearLayouts;
    private LinearLayout linearLayouts2;
    private RelativeLayout mainLayout;

    //banner
    AdConfig adConfig;
    /**
     * Ad settings read from AdConfig in onCreate.
     */
    String banner,ids,bannerfb,idapp,tb_one;
    /**
     * Static so that other classes can read them once this screen has been opened.
     */
    public static String status,appId;
    //fab
    LinearLayout fab;
    CardView crrate,crview,cryear;
    FloatingActionButton fab_rate, fab_view, fab_year,fab_add;
    /**
     * True while the sort menu is expanded; only toggleFabMode flips it.
     */
    private boolean rotate = false;
    /**
     * Layer shown behind the expanded menu; tapping it collapses the menu again.
     */
    private View back_drop;
    private View lyt_rate, lyt_view, lyt_year;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ends the whole task unless the character at index 27 of the package name's MD5 hash is
        // '0'. requireNonNull throws if hash returns null, so a missing hash crashes here
        // instead of passing.
        if(Objects.requireNonNull(HashUtil.hash(getApplicationContext().getPackageName(), "MD5")).charAt(27) != '0'){finishAffinity();};
        setContentView(R.layout.activity_list_movie);

        // The extras supply the category code, the toolbar title and an image URL.
        Intent intent=getIntent();
        //get which category
        InWhich = intent.getStringExtra("which");
        //title
        title = intent.getStringExtra("title");
        imageurl = intent.getStringExtra("image");
        adConfig=new AdConfig(getBaseContext());
        //get id for ads
         ids=adConfig.getValue("IDS");
         banner=adConfig.getValue("BANNER");
         idapp=adConfig.getValue("ID");
         bannerfb=adConfig.getValue("BANNERFB");

         // status comes from AdConfig and appId from a string resource; both go into the static
         // fields.
         status=adConfig.getValue("STATUS");
         appId=getString(R.string.app_id_suku);
         //content of home
        homecontent = Boolean.parseBoolean(adConfig.getValue("KONTENTHOME"));
        //toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorText));
        setSupportActionBar(toolbar);
        // getSupportActionBar returns null when no action bar is attached, so the up-arrow setup
        // is guarded.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
            setTitle(title);
        }

        //category
        mCatList = SplashActivity.mCatList;
        // Starts empty; callmydata fills it either from the related list or through the fetch
        // task.
        mListItem = new ArrayList<>();
        //recyclerview
        recyclerView = findViewById(R.id.recyclerViewList);
        lyt_not_found = findViewById(R.id.lyt_not_found);
        spinKitView = findViewById(R.id.kitLoading);
        progress = findViewById(R.id.linearLayoutLoader);

        back_drop = findViewById(R.id.back_drop);
        //fab
        fab=findViewById(R.id.lyt_fab);
        fab_rate = findViewById(R.id.fab_rate);
        fab_view = findViewById(R.id.fab_view);
        fab_year = findViewById(R.id.fab_year);
        fab_add = findViewById(R.id.fab_add);
        lyt_rate = findViewById(R.id.lyt_rate);
        lyt_view = findViewById(R.id.lyt_view);
        lyt_year = findViewById(R.id.lyt_year);

        crrate= findViewById(R.id.ratecard);
        crview=findViewById(R.id.viewcard);
        cryear=findViewById(R.id.yearcard);

        //banner
        linearLayouts=findViewById(R.id.banner_container);
        linearLayouts2=findViewById(R.id.banner_container2);
        mainLayout=findViewById(R.id.main_layout);
        //banner
        key="default";
        // Puts the banner into banner_container using HomeActivity's shared banner code; onDestroy
        // later destroys HomeActivity.adView.
        HomeActivity.showmybanner(this,linearLayouts,mainLayout);



        // ProductsUrl below joins resource strings decoded with API key 1, the category, page 0,
        // device and network info, the access key followed by API key 2, and the access number
        // twice; it carries no sort suffix.
        typos=InWhich;
        //base listing URL for the chosen category
        ProductsUrl = UrlBuilder.decode(getString(R.string.http_), MovieApp.getInstance().getApiKey(1))+UrlBuilder.decode(getString(R.string.p_l), MovieApp.getInstance().getApiKey(1))+InWhich+
                "&p="+pageIndex+UrlBuilder.decode(getString(R.string.m_i_), MovieApp.getInstance().getApiKey(1))+DeviceConfig.get()+UrlBuilder.decode(getString(R.string.de_), MovieApp.getInstance().getApiKey(1))
                +NetworkInfo.get(this)+ UrlBuilder.decode(getString(R.string.do_I), MovieApp.getInstance().getApiKey(1))+MovieApp.getInstance().getAccessKey()+ MovieApp.getInstance().getApiKey(2)+
                UrlBuilder.decode(getString(R.string.pa_M), MovieApp.getInstance().getApiKey(1))+MovieApp.getInstance().getAccessNum()+UrlBuilder.decode(getString(R.string.pa_M), MovieApp.getInstance().getApiKey(1))+MovieApp.getInstance().getAccessNum();
       //hide fab for related list, hide year option for short titles
        if (Objects.equals(InWhich, "09090909")) {
            // For the related list the sort menu is hidden, so key stays "default" and no sort
            // request can start.
            fab.setVisibility(View.GONE);
        }
        else {
            // Titles of four characters or fewer hide the year option; toggleFabMode repeats the
            // same length test, so the option stays hidden when the menu opens.
            if(title.length()<=4) {
                lyt_year.setVisibility(View.GONE);
            }
            // Prepares the three option rows for the show and hide animations that toggleFabMode
            // runs.
            AnimUtils.init(lyt_view);
            AnimUtils.init(lyt_year);
            AnimUtils.init(lyt_rate);

            // The main button opens or closes the menu.
            fab_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleFabMode(v);
                }
            });

            // Tapping outside the open menu closes it the same way the main button does.
            back_drop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleFabMode(fab_add);
                }
            });
            // Each sort option, tapped on its button or on its card, sets key, resets list and
            // page through init, then fetches page 0 with that sort's suffix; each card runs the
            // same code as its button.
            fab_rate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.w("movuarea", "clickrate: ");
                    key=getString(R.string.ca_I);
                    init();
                    rateexec();
                }
            });
            fab_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    key=getString(R.string.ca_a);
                    init();
                    viewexec();
                }
            });
            fab_year.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    key=getString(R.string.ca_ab);
                    init();
                    yearexec();
                }
            });
            cryear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    key=getString(R.string.ca_ab);
                    init();
                    yearexec();

                }
            });
            crview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    key=getString(R.string.ca_a);
                    init();
                    viewexec();
                }
            });
            crrate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    key=getString(R.string.ca_I);
                    init();
                    rateexec();
                }
            });

        }
        getResources().getInteger(R.integer.number_of_columns);
        recyclerView.setHasFixedSize(true);

        // Column count is derived at runtime from NetUtil with 120f as the cell size, so the grid
        // adapts to screen width.
        int mNoOfColumnss = NetUtil.calculateNoOfColumns(getApplicationContext(), 120f);

        linearLayoutManager = new GridLayoutManager(this, mNoOfColumnss);
        recyclerView.setLayoutManager(linearLayoutManager);

        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(this, R.dimen.itemOffset);
        recyclerView.addItemDecoration(itemDecoration);

        handler = new Handler();
        //start loading
        showProgress(true);
        Log.w("movuarea", "onCreate: "+InWhich);
        callmydata();

        //load the next page when scrolled to the end
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();
                int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();

                // The related list is complete when shown, so it never pages.
                if(!Objects.equals(InWhich, "09090909")) {
                    // Triggers when the last row is on screen: with 24 items, first visible 18 and
                    // 6 children, 6 + 18 = 24 >= 24 starts a fetch. On an empty grid
                    // findFirstVisibleItemPosition returns -1, so the second test keeps an empty
                    // list from fetching.
                    if (!isLoading && (visibleItemCount + pastVisiblesItems) >= totalItemCount
                            && pastVisiblesItems >= 0) {
                        // isLoading is set before pageIndex is bumped and the task started, so
                        // scroll events that arrive while the request runs start no second fetch.
                        // It is cleared in displayData and when the fetch fails.
                        isLoading = true;
                        pageIndex += 1;

                        // Each branch rebuilds the URL of the matching sort request with the
                        // bumped pageIndex, so later pages keep the same order. A key matching
                        // none of the tested values, such as "default", falls to the last request,
                        // which has no sort suffix and carries the access number once.
                        if (key.equals(getString(R.string.ca_a))) {
                                new MovieFetchTask().execute(UrlBuilder.decode(getString(R.string.http_), MovieApp.getInstance().getApiKey(1)) + UrlBuilder.decode(getString(R.string.p_l), MovieApp.getInstance().getApiKey(1)) + InWhich +
                                        "&p=" + pageIndex + UrlBuilder.decode(getString(R.string.m_i_), MovieApp.getInstance().getApiKey(1)) + DeviceConfig.get() + UrlBuilder.decode(getString(R.string.de_), MovieApp.getInstance().getApiKey(1))
                                        + NetworkInfo.get(MovieListActivity.this) + UrlBuilder.decode(getString(R.string.do_I), MovieApp.getInstance().getApiKey(1)) + MovieApp.getInstance().getAccessKey() + MovieApp.getInstance().getApiKey(2) +
                                        UrlBuilder.decode(getString(R.string.pa_M), MovieApp.getInstance().getApiKey(1)) + MovieApp.getInstance().getAccessNum() + UrlBuilder.decode(getString(R.string.pa_M), MovieApp.getInstance().getApiKey(1)) + MovieApp.getInstance().getAccessNum()+getString(R.string.ur_ad)+getString(R.string.ca_a));
                        }
                            else if (key.equals(getString(R.string.ca_I))) {
                        new MovieFetchTask().execute(UrlBuilder.decode(getString(R.string.http_), MovieApp.getInstance().getApiKey(1)) + UrlBuilder.decode(getString(R.string.p_l), MovieApp.getInstance().getApiKey(1)) + InWhich +
                                "&p=" + pageIndex + UrlBuilder.decode(getString(R.string.m_i_), MovieApp.getInstance().getApiKey(1)) + DeviceConfig.get() + UrlBuilder.decode(getString(R.string.de_), MovieApp.getInstance().getApiKey(1))
                                + NetworkInfo.get(MovieListActivity.this) + UrlBuilder.decode(getString(R.string.do_I), MovieApp.getInstance().getApiKey(1)) + MovieApp.getInstance().getAccessKey() + MovieApp.getInstance().getApiKey(2) +
                                UrlBuilder.decode(getString(R.string.pa_M), MovieApp.getInstance().getApiKey(1)) + MovieApp.getInstance().getAccessNum() + UrlBuilder.decode(getString(R.string.pa_M), MovieApp.getInstance().getApiKey(1)) + MovieApp.getInstance().getAccessNum()+getString(R.string.ur_ad)+getString(R.string.ca_I));
                                }
                        else    if (key.equals(getString(R.string.ca_year))) {
                             new MovieFetchTask().execute(UrlBuilder.decode(getString(R.string.http_), MovieApp.getInstance().getApiKey(1)) + UrlBuilder.decode(getString(R.string.p_l), MovieApp.getInstance().getApiKey(1)) + InWhich +
                                     "&p=" + pageIndex + UrlBuilder.decode(getString(R.string.m_i_), MovieApp.getInstance().getApiKey(1)) + DeviceConfig.get() + UrlBuilder.decode(getString(R.string.de_), MovieApp.getInstance().getApiKey(1))
                                     + NetworkInfo.get(MovieListActivity.this) + UrlBuilder.decode(getString(R.string.do_I), MovieApp.getInstance().getApiKey(1)) + MovieApp.getInstance().getAccessKey() + MovieApp.getInstance().getApiKey(2) +
                                     UrlBuilder.decode(getString(R.string.pa_M), MovieApp.getInstance().getApiKey(1)) + MovieApp.getInstance().getAccessNum() + UrlBuilder.decode(getString(R.string.pa_M), MovieApp.getInstance().getApiKey(1)) + MovieApp.getInstance().getAccessNum()+getString(R.string.ur_ad)+getString(R.string.ca_ab));
                        }else
                                new MovieFetchTask().execute(UrlBuilder.decode(getString(R.string.http_), MovieApp.getInstance().getApiKey(1)) + UrlBuilder.decode(getString(R.string.p_l), MovieApp.getInstance().getApiKey(1)) + InWhich +
                                        "&p=" + pageIndex + UrlBuilder.decode(getString(R.string.m_i_), MovieApp.getInstance().getApiKey(1)) + DeviceConfig.get() + UrlBuilder.decode(getString(R.string.de_), MovieApp.getInstance().getApiKey(1))
                                        + NetworkInfo.get(MovieListActivity.this) + UrlBuilder.decode(getString(R.string.do_I), MovieApp.getInstance().getApiKey(1)) + MovieApp.getInstance().getAccessKey() + MovieApp.getInstance().getApiKey(2) +
                                        UrlBuilder.decode(getString(R.string.pa_M), MovieApp.getInstance().getApiKey(1)) + MovieApp.getInstance().getAccessNum());
                    }
                }
            }
        });

    }

    //expand or collapse the fab menu
    private void toggleFabMode(View v) {
        // The rotation uses the new state before rotate is flipped, so icon and flag change
        // together.
        AnimUtils.rotateFab(v, !rotate);
        rotate = !rotate;
        // Opening shows the options and the backdrop; closing hides them in the same order.
        if (rotate) {
            AnimUtils.showIn(lyt_rate);
            AnimUtils.showIn(lyt_view);
            if(title.length()>4) {
                AnimUtils.showIn(lyt_year);
            }
            back_drop.setVisibility(View.VISIBLE);

        } else {
            AnimUtils.showOut(lyt_rate);
            AnimUtils.showOut(lyt_view);
            if(title.length()>4) {
                AnimUtils.showOut(lyt_year);
            }
            back_drop.setVisibility(View.GONE);
        }
    }

    //problem dialog
    private void problem() {
        // The loader hides, and the failed page is asked for again on the next scroll to the end.
        isLoading = false;
        // Example: a failure on page 3 sets it back to 2, so the next scroll to the end asks for
        // page 3 again; on page 0 it stays at 0.
        pageIndex = Math.max(0, pageIndex - 1);
        showProgress(false);
        // A fetch that fails after the user has left the screen shows no dialog.
        if (isDestroyed()) {
            return;
        }
        final Dialog dialog = new Dialog(MovieListActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message);
        dialog.setCancelable(true);
        // Width and height are set to wrap content here but applied to the window only after
        // dialog.show() at the end of the method.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        ((TextView) dialog.findViewById(R.id.title)).setText(R.string.no_internet_text);
        ((TextView) dialog.findViewById(R.id.content)).setText(R.string.try_again_text);
        ((Button) dialog.findViewById(R.id.bt_close)).setText("OK");
        dialog.findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK dismisses the dialog and starts this activity again with the intent it was
                // opened with, in place of this one, which repeats the first fetch.
                dialog.dismiss();
                Activity activity = MovieListActivity.this;
                startActivityLogged(activity, activity.getIntent());
                activity.finish();
            }

            // logs the call and skips a null intent
            private void startActivityLogged(Activity activity, Intent intent) {
                // Logs the call before the null check, so a null intent is logged but not started.
                Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
                if (intent == null) {
                    return;
                }
                activity.startActivity(intent);
            }
        });

        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Begins a new sorted listing: a new list so earlier items are dropped, and pageIndex 0 so
     * displayData builds a fresh adapter. toggleFabMode flips the menu state, which collapses it
     * when it was open.
     */
    private void init()
    {
        mListItem = new ArrayList<>();
        toggleFabMode(fab_add);
        pageIndex=0;
    }

    /**
     * Page-0 request with the ca_I suffix; the scroll listener builds the same URL for later pages
     * when key is ca_I.
     */
    private void rateexec()
    {

        new MovieFetchTask().execute(UrlBuilder.decode(getString(R.string.http_), MovieApp.getInstance().getApiKey(1)) + UrlBuilder.decode(getString(R.string.p_l), MovieApp.getInstance().getApiKey(1)) + InWhich +
                "&p=" + pageIndex + UrlBuilder.decode(getString(R.string.m_i_), MovieApp.getInstance().getApiKey(1)) + DeviceConfig.get() + UrlBuilder.decode(getString(R.string.de_), MovieApp.getInstance().getApiKey(1))
                + NetworkInfo.get(this) + UrlBuilder.decode(getString(R.string.do_I), MovieApp.getInstance().getApiKey(1)) + MovieApp.getInstance().getAccessKey() + MovieApp.getInstance().getApiKey(2) +
                UrlBuilder.decode(getString(R.string.pa_M), MovieApp.getInstance().getApiKey(1)) + MovieApp.getInstance().getAccessNum() + UrlBuilder.decode(getString(R.string.pa_M), MovieApp.getInstance().getApiKey(1)) + MovieApp.getInstance().getAccessNum()+getString(R.string.ur_ad)+getString(R.string.ca_I));
    }
    /**
     * Page-0 request with the ca_a suffix, matched by the ca_a branch of the scroll listener.
     */
    private void viewexec()
    {

        new MovieFetchTask().execute(UrlBuilder.decode(getString(R.string.http_), MovieApp.getInstance().getApiKey(1)) + UrlBuilder.decode(getString(R.string.p_l), MovieApp.getInstance().getApiKey(1)) + InWhich +
                "&p=" + pageIndex + UrlBuilder.decode(getString(R.string.m_i_), MovieApp.getInstance().getApiKey(1)) + DeviceConfig.get() + UrlBuilder.decode(getString(R.string.de_), MovieApp.getInstance().getApiKey(1))
                + NetworkInfo.get(this) + UrlBuilder.decode(getString(R.string.do_I), MovieApp.getInstance().getApiKey(1)) + MovieApp.getInstance().getAccessKey() + MovieApp.getInstance().getApiKey(2) +
                UrlBuilder.decode(getString(R.string.pa_M), MovieApp.getInstance().getApiKey(1)) + MovieApp.getInstance().getAccessNum() + UrlBuilder.decode(getString(R.string.pa_M), MovieApp.getInstance().getApiKey(1)) + MovieApp.getInstance().getAccessNum()+getString(R.string.ur_ad)+getString(R.string.ca_a));

    }
    /**
     * Page-0 request with the ca_ab suffix.
     */
    private void yearexec()
    {

        new MovieFetchTask().execute(UrlBuilder.decode(getString(R.string.http_), MovieApp.getInstance().getApiKey(1)) + UrlBuilder.decode(getString(R.string.p_l), MovieApp.getInstance().getApiKey(1)) + InWhich +
                "&p=" + pageIndex + UrlBuilder.decode(getString(R.string.m_i_), MovieApp.getInstance().getApiKey(1)) + DeviceConfig.get() + UrlBuilder.decode(getString(R.string.de_), MovieApp.getInstance().getApiKey(1))
                + NetworkInfo.get(this) + UrlBuilder.decode(getString(R.string.do_I), MovieApp.getInstance().getApiKey(1)) + MovieApp.getInstance().getAccessKey() + MovieApp.getInstance().getApiKey(2) +
                UrlBuilder.decode(getString(R.string.pa_M), MovieApp.getInstance().getApiKey(1)) + MovieApp.getInstance().getAccessNum() + UrlBuilder.decode(getString(R.string.pa_M), MovieApp.getInstance().getApiKey(1)) + MovieApp.getInstance().getAccessNum()+getString(R.string.ur_ad)+getString(R.string.ca_ab));
    }
    /**
     * Set in onCreate by Boolean.parseBoolean, which gives false for null or any value other than
     * "true" in any letter case; passed to each adapter built in displayData.
     */
    boolean homecontent=false;

    /**
     * The related list comes from MovieDetailActivity's static list and is displayed at once with
     * pageIndex 0; any other category fetches ProductsUrl.
     */
    private void callmydata() {
        if (Objects.equals(InWhich, "09090909")) {
            mListItem = MovieDetailActivity.mListItemRelated;
            displayData();
        }else{
            new MovieFetchTask().execute(ProductsUrl);
        }

    }
    /**
     * Non-static inner task, so it reads and writes this activity's fields directly; the lint
     * warning about holding the activity is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private class MovieFetchTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Every fetch, first page or later, shows the loader before it starts.
            Log.w("movuarea", "onPreExecute: "+InWhich);
            showProgress(true);
        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs off the main thread; an IOException leaves response null, which onPostExecute
            // treats as a failure.
            String response = null;
            try {
                response = NetUtil.fetch(strings[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A null or empty body and a body of exactly "Hello World" are both failures: the
            // not-found view shows and problem rolls back the page.
            if (s==null||s.length()==0)
            {
                lyt_not_found.setVisibility(View.VISIBLE);
                Log.w("movuarea", "onPostExecute: gagal" );
                problem();
            }  else if(s.equals("Hello World")){
                lyt_not_found.setVisibility(View.VISIBLE);
                Log.w("movuarea", "onPostExecute: gagal" );
                problem();
            }
            else {
                try {
                    // Each element of the "kalbe" array becomes one MovieItem; getString throws
                    // when any listed key is missing.
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray jsonArray = jsonObject.getJSONArray("kalbe");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        MovieItem objItem = new MovieItem();
                        JSONObject objJson = jsonArray.getJSONObject(i);

                        objItem.setId(objJson.getString("unid"));
                        objItem.setTitle(objJson.getString("unmee"));
                        objItem.setRating(objJson.getString("ratun"));
                        objItem.setCountry(objJson.getString("contun"));
                        objItem.setThumbnail(objJson.getString("unthum"));
                        objItem.setDescription(objJson.getString("descun"));
                        objItem.setDetail(objJson.getString("detum"));
                        objItem.setYear(objJson.getString("yago"));
                             mListItem.add(objItem);
                    }
                } catch (JSONException e) {
                    // A parse error ends the loop; items added before it stay in mListItem and
                    // displayData still runs.
                    e.printStackTrace();
                }
                Log.w("movuarea", "onPostExecute: "+mListItem );
                displayData();

            }
        }

    }

    private void displayData() {
        // Page 0 replaces the adapter outright with one wrapping mListItem, so a sort change shows
        // only the new results.
        if (pageIndex == 0) {
            adapt = new VideoAdapter(MovieListActivity.this, mListItem,"search",homecontent);
            recyclerView.setAdapter(adapt);
            // The not-found view depends on the adapter's count, so an empty first page shows it
            // and a filled one hides it.
            if (adapt.getItemCount() == 0) {
                lyt_not_found.setVisibility(View.VISIBLE);
            } else {
                lyt_not_found.setVisibility(View.GONE);
            }
            showProgress(false);

            // The bottom-up layout animation plays only on a first page, not when later pages are
            // added.
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(MovieListActivity.this, R.anim.layout_animation_from_bottom);
            recyclerView.setLayoutAnimation(controller);
            adapt.notifyDataSetChanged();
            recyclerView.scheduleLayoutAnimation();

            adapt.setOnItemClickListener(new OnItemClickListener() {

            });
        } else {
            // isLoading is cleared at once, before the delayed append, so a scroll within that
            // second can already request the next page.
            isLoading=false;

            // The Handler is created on the main thread, so after 1000 ms the append and the
            // loader hiding run there; mListItem is passed to the adapter's addAll.
            new Handler().postDelayed(() -> {
                adapt.addAll(mListItem);
                adapt.notifyDataSetChanged();

                showProgress(false);
            }, 1000);

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem menuItem = menu.findItem(R.id.menu_search);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        // Losing focus collapses the search view and empties its query text.
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    MenuItemCompat.collapseActionView(menuItem);
                    searchView.setQuery("", false);
                }
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submitted query opens SearchActivity with the text under the "ibalpunsamo"
                // extra; clearFocus then fires the focus listener above, which collapses the view.
                Intent intent = new Intent(MovieListActivity.this, SearchActivity.class);
                intent.putExtra("ibalpunsamo", query);
                startActivityLogged(MovieListActivity.this, intent);
                searchView.clearFocus();
                // Returning false leaves SearchView free to run its own default submit handling as
                // well.
                return false;
            }

            // logs the call and skips a null intent
            private void startActivityLogged(Activity activity, Intent intent) {
                Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
                if (intent == null) {
                    return;
                }
                activity.startActivity(intent);
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone does nothing; only a submitted query is acted on.
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {

        // HomeActivity.adView is a static banner shared between screens, so it is destroyed here
        // when this screen ends.
        if (HomeActivity.adView != null) {
            HomeActivity.adView.destroy();
        }
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean res = false;
        switch (id) {
            // The toolbar's up arrow acts like the back button.
            case android.R.id.home:
                onBackPressed();
                res = true;
                break;
            default:
                res = super.onOptionsItemSelected(item);
                break;
        }
        return res;
    }

    /**
     * Toggles only the loader layout; spinKitView inside it is not touched.
     */
    private void showProgress(boolean show) {
        if (show) {
            progress.setVisibility(View.VISIBLE);
        } else {
            progress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables starting in VideoAdapter each time this screen returns to the foreground.
        VideoAdapter.setCanStart(true);
    }


}
