/*
 * Shows the watched list as a grid of movie cards and opens the detail screen for a tapped card.
 * onCreateView loads the stored items through WatchedList.getAll() and passes them to displayData,
 * which builds a VideoAdapter for the grid. setUserVisibleHint repeats that load when the stored
 * count differs from the shown one. ContentFetchTask is a second route to the same list: it
 * downloads JSON in the background, appends the parsed items to mOneList and calls displayData on
 * the main thread. mOneList, pageIndex and the progress views are shared by all these paths, and
 * pageIndex decides whether displayData attaches its new adapter to the grid or calls addAll on
 * it.
 */
package com.gartetra.ui.fragments;

import static android.content.ContentValues.TAG;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.common.AnimUtils;
import core.data.model.Message;
import core.data.model.MovieItem;
import core.data.storage.AdConfig;
import app.data.db.WatchedList;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sysabex.onlinesmuviesfree.MovieDetailActivity;
import com.sysabex.onlinesmuviesfree.R;
import com.app.adapter.OnItemClickListener;
import com.app.adapter.VideoAdapter;
import com.videoapp.util.ItemOffsetDecoration;
import com.ralnemex.util.NetUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {

    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Static, so every HomeFragment shares one title; onCreateView sets it to app_name while the
     * fragment is attached.
     */
    public static String sectionTitle;
    public RecyclerView mOneView;
    LinearLayout lyt_not_found, progress, progrezz;
    String tb_one;
    public static ArrayList<Message> mMsglist;
    VideoAdapter mOneAdapter;
    ProgressDialog barprog;
    ArrayList<MovieItem> mOneList;
    /**
     * Cleared only in displayData's branch for a non-zero pageIndex.
     */
    boolean isLoading = false;
    int  count;
    AdConfig preferences;
    ItemOffsetDecoration itemDecoration;
    String key;
    View rootView;
    GridLayoutManager gridLayoutManager;
    LinearLayoutManager linearLayoutManager;
    FloatingActionButton fab_rate;
    FloatingActionButton fab_view;
    FloatingActionButton fab_year;
    FloatingActionButton fab_add;
    Integer links;
    private View back_drop;
    private View lyt_rate;
    private View lyt_view;
    private View lyt_year;
    CardView crrate, crview, cryear;
    private LinearLayout fab;

    /**
     * True while the three option layouts and the backdrop are shown; toggleFabMode flips it on
     * each call.
     */
    private boolean rotate = false;
    /**
     * A value of 0 makes displayData attach a freshly built adapter and hide both progress views;
     * any other value makes it call addAll instead. init resets it to 0.
     */
    int pageIndex = 0;
    private DialogInterface dialogInterface;
    Context mcontext;
    /**
     * Read from the KONTENTHOME preference in onCreateView and passed to every VideoAdapter this
     * fragment builds.
     */
    private Boolean homecontent = false;

    Activity mActivity;

    WatchedList watchedlist;
    private boolean _hasLoadedOnce = false;


    public HomeFragment() {
    }

    /**
     * The section number goes into the arguments bundle under ARG_SECTION_NUMBER, so the system
     * keeps it when it recreates the fragment.
     */
    public static HomeFragment newInstance(int sectionNumber) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // Kept for the ItemOffsetDecoration built in onCreateView, which runs after onAttach.
        mActivity = activity;
    }

    @SuppressLint("RestrictedApi")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        homecontent = false;
        preferences = new AdConfig(getActivity());
        // Read again on every view creation, so a changed preference reaches the next adapter
        // built here.
        homecontent = preferences.getBoolean("KONTENTHOME");

        barprog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        lyt_not_found = rootView.findViewById(R.id.lyt_not_found);
        back_drop = rootView.findViewById(R.id.back_drop);
        mOneView = rootView.findViewById(R.id.recyclerOne);
        progress = rootView.findViewById(R.id.progress_dialog);
        progrezz = rootView.findViewById(R.id.progress_dialogx);
        fab_rate = rootView.findViewById(R.id.fab_rate);
        fab_view = rootView.findViewById(R.id.fab_view);
        fab_year = rootView.findViewById(R.id.fab_year);
        fab_add = rootView.findViewById(R.id.fab_add);
        lyt_rate = rootView.findViewById(R.id.lyt_rate);
        lyt_view = rootView.findViewById(R.id.lyt_view);
        lyt_year = rootView.findViewById(R.id.lyt_year);
        crrate = rootView.findViewById(R.id.crrate);
        crview = rootView.findViewById(R.id.crview);
        cryear = rootView.findViewById(R.id.cryear);
        fab = rootView.findViewById(R.id.fab);
        // The floating menu container starts hidden; toggleFabMode animates only the option
        // layouts and the backdrop.
        fab.setVisibility(View.GONE);

        key = "default";
        // getString needs an attached fragment, and itemDecoration is built only under the same
        // check.
        if (isAdded() && getActivity() != null) {
            sectionTitle = getString(R.string.app_name);
            itemDecoration = new ItemOffsetDecoration(mActivity, R.dimen.interval);
        }

        mOneView.setNestedScrollingEnabled(true);
        mOneView.setHasFixedSize(true);

        // The returned column count becomes the grid's span. requireNonNull throws if the fragment
        // has no activity.
        int mNoOfColumns = NetUtil.calculateNoOfColumns(Objects.requireNonNull(getActivity()), 120);

        linearLayoutManager = new GridLayoutManager(Objects.requireNonNull(getActivity()), mNoOfColumns);

        mOneView.setLayoutManager(linearLayoutManager);
        mOneView.addItemDecoration(itemDecoration);

        mOneList = new ArrayList<>();
        watchedlist = new WatchedList(getContext());
        // The empty list from the line above is replaced at once, so displayData sees exactly what
        // WatchedList.getAll returns.
        mOneList = watchedlist.getAll();
        displayData();

        return rootView;
    }


    /**
     * Dismisses the ProgressDialog only while it is showing, the counterpart of shows.
     */
    private void hideshows() {
        if (barprog.isShowing()) {
            barprog.dismiss();
        }
    }

    /**
     * Each call flips rotate, rotates the given button, and shows or hides the three option
     * layouts and the backdrop together, so two calls return to the starting state.
     */
    private void toggleFabMode(View v) {
        boolean rotated = !rotate;
        AnimUtils.rotateFab(v, rotated);
        rotate = rotated;
        if (rotate) {
            AnimUtils.showIn(lyt_rate);
            AnimUtils.showIn(lyt_view);
            AnimUtils.showIn(lyt_year);
            back_drop.setVisibility(View.VISIBLE);
        } else {
            AnimUtils.showOut(lyt_rate);
            AnimUtils.showOut(lyt_view);
            AnimUtils.showOut(lyt_year);
            back_drop.setVisibility(View.GONE);
        }
    }

    /**
     * Prepares a fresh load: it empties mOneList, flips the fab menu and sets pageIndex to 0, so
     * the next displayData attaches a new adapter and hides progrezz again.
     */
    private void init() {

        mOneList = new ArrayList<>();

        toggleFabMode(fab_add);

        pageIndex = 0;
        progrezz.setVisibility(View.VISIBLE);
    }

    /**
     * Each of these three methods appends api_order and one order string to tb_one and fetches
     * that URL. The parsed items are appended to mOneList, so without a prior init they follow the
     * items already there.
     */
    private void rateexec() {
        new ContentFetchTask().execute(tb_one+getString(R.string.api_order)+getString(R.string.order_rate));
    }
    private void viewexec() {
        new ContentFetchTask().execute(tb_one+getString(R.string.api_order)+getString(R.string.order_view));
    }
    private void yearexec() {
        new ContentFetchTask().execute(tb_one+getString(R.string.api_order)+getString(R.string.order_year));
    }

    private void shows() {
        // The isShowing guard keeps repeated calls from setting up and showing the dialog again.
        if (!barprog.isShowing()) {
            //Set the Dialog Message
            barprog.setMessage("Loading...");
            //Set the Progress style to Spinner and make it cancelable to `true` so that people can cancel the dialog
            barprog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
            barprog.setCancelable(true);
            //Display the ProgressBar
            barprog.show();
        }
    }


    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Dismisses any open dialog before pausing and drops the reference, so a later pause does
        // not dismiss it a second time.
        if (dialogInterface != null) {
            dialogInterface.dismiss();
            dialogInterface = null;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets VideoAdapter's class-wide start flag on every resume.
        VideoAdapter.setCanStart(true);
    }


    private void showProgress(boolean isProgressVisible) {
        if (isProgressVisible) {
            progress.setVisibility(View.VISIBLE);
        } else
            progress.setVisibility(View.GONE);
    }

    /**
     * A non-static inner AsyncTask, so it reaches this fragment's views and mOneList. onPreExecute
     * and onPostExecute run on the main thread, and execute has to be called from the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    private class ContentFetchTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            Log.w(TAG, "onPreExecute: ");
            // Shows the inline progress layout. In this file only displayData (for a non-empty
            // list) and getdata1 hide it again.
            showProgress(true);

        }

        @Override
        protected String doInBackground(String... strings) {
            String output = null;
            try {
                // Only the first URL is fetched. An IOException leaves output null, and
                // onPostExecute treats that as a failure.
                output = NetUtil.fetch(strings[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return output;
        }

        @Override
        protected void onPostExecute(String output) {
            super.onPostExecute(output);
            // Closes the ProgressDialog, which is separate from the progress layout shown in
            // onPreExecute.
            hideshows();
            // Null or empty output is only logged, so the progress layout stays visible.
            if (output != null && output.length() != 0) {
                try {
                    JSONObject obj = new JSONObject(output);
                    // The response must be an object holding the array under kalbe. A missing key
                    // throws JSONException before any item is added, and displayData still runs.
                    JSONArray nArray = obj.getJSONArray("kalbe");

                    for (int i = 0; i < nArray.length(); i++) {
                        JSONObject json = nArray.getJSONObject(i);
                        // Fill the `MovieItem` model class using the JSONObject
                        MovieItem item = new MovieItem();
                        // getString throws on any missing field. Each item is added only at the
                        // end of its iteration, so items parsed before the bad element stay in
                        // mOneList. Example: if the third element lacks yago, two items are added
                        // and displayData then shows them.
                        item.setId(json.getString("unid"));
                        item.setTitle(json.getString("unmee"));
                        item.setRating(json.getString("ratun"));
                        item.setCountry(json.getString("contun"));
                        item.setThumbnail(json.getString("unthum"));
                        item.setDescription(json.getString("descun"));
                        item.setDetail(json.getString("detum"));
                        item.setYear(json.getString("yago"));
                        // Add the newly created `MovieItem` to the ArrayList
                        mOneList.add(item);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.w(TAG, "onPostExecute: " + mOneList);
                displayData();
            } else {
                Log.w(TAG, "onPostExecute: gagal");
            }
        }
    }

    /**
     * Attaches a new adapter just as displayData's first-page branch does. It also installs the
     * click listener and calls notifyDataSetChanged before the layout animation.
     */
    private void getdata1() {
        VideoAdapter adapter = mOneAdapter = new VideoAdapter(getActivity(), mOneList, "home", homecontent);

        mOneView.setAdapter(adapter);
        mOneAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, MovieItem obj, int position) {
                Intent intent = new Intent(getActivity(), MovieDetailActivity.class);
                // The tapped MovieItem travels to MovieDetailActivity under the extra key object.
                intent.putExtra("object", obj);
                startActivity(intent);
            }
        });
        if (mOneAdapter.getItemCount() == 0) {
            // Handle empty view here
            lyt_not_found.setVisibility(View.VISIBLE);
        } else {
            lyt_not_found.setVisibility(View.GONE);
        }

        showProgress(false);
        LayoutAnimationController animHome =
                AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);
        mOneView.setLayoutAnimation(animHome);
        mOneAdapter.notifyDataSetChanged();
        mOneView.scheduleLayoutAnimation();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(true);

        // Reload the watched list when it changed while the fragment was not visible
        if (this.isVisible() && isVisibleToUser && !_hasLoadedOnce) {
            // Only the counts are compared. With 3 items shown and 4 stored, the list is reloaded
            // and shown again; equal counts keep the current list even if its entries differ.
            if (!(mOneList.size() == watchedlist.getAll().size())) {
                Log.w(TAG, "setUserVisibleHint: recent update");
                mOneList = new ArrayList<>();
                // A new WatchedList is built from the current context before the stored items are
                // read.
                watchedlist = new WatchedList(getContext());
                mOneList = watchedlist.getAll();

                displayData();

            }else {
                Log.w(TAG, "setUserVisibleHint: recent no update / kosong "+mOneList);
            }

        }
    }

    /**
     * A new adapter is built on every call with a non-empty list. With pageIndex 0 it replaces the
     * one attached to the grid, and both progress views are hidden. An empty list shows
     * lyt_not_found and takes the current adapter off the grid.
     */
    private void displayData() {
        if (!mOneList.isEmpty()) {
            mOneAdapter = new VideoAdapter(getActivity(), mOneList, "home", homecontent);
            // The first page replaces whatever adapter the grid had and plays the fall-down layout
            // animation.
            if (pageIndex == 0) {
                mOneView.setAdapter(mOneAdapter);

                if (mOneAdapter.getItemCount() == 0) {
                    // Handle empty view here
                    lyt_not_found.setVisibility(View.VISIBLE);
                } else {
                    lyt_not_found.setVisibility(View.GONE);
                }
                // progrezz is the layout that init shows, and in this file only this branch hides
                // it.
                progrezz.setVisibility(View.GONE);
                showProgress(false);
                LayoutAnimationController anim2 =
                        AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);
                mOneView.setLayoutAnimation(anim2);
                mOneView.scheduleLayoutAnimation();
            } else {
                // Used when pageIndex is not 0: it clears isLoading, logs the list size and calls
                // addAll and notifyDataSetChanged on mOneAdapter.
                isLoading = false;
                Log.w(TAG, "displayData: " + mOneList.size());
                mOneAdapter.addAll(mOneList);
                mOneAdapter.notifyDataSetChanged();

                showProgress(false);
            }
        } else {
            // Handle empty view here
            lyt_not_found.setVisibility(View.VISIBLE);
            // Removing the adapter empties the grid, so only lyt_not_found remains visible.
            mOneView.setAdapter(null);
        }
    }

}
