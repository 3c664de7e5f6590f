/*
 * Shows a grid of movie items that it fetches page by page from a URL. The URL is built from
 * decoded string resources, app keys, device and network values, with the fragment's section
 * number at the end. When the view is created, the first request runs unless items are already
 * held. ContentTask fetches in the background, parses the JSON into MovieItem objects added to
 * mOneList, then calls displayData to install or update the adapter. The floating button menu
 * offers sort choices: each stores a sort string in key, resets list and page through init, and
 * requests again. Scrolling to the end raises pageIndex and requests the next page, while
 * isLoading holds back further requests until a result or failure arrives.
 */
package com.ralnemex.fragments;

import static android.content.ContentValues.TAG;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import core.data.model.Message;
import app.data.common.AnimUtils;
import core.data.model.MovieItem;
import core.data.storage.AdConfig;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sysabex.onlinesmuviesfree.DeviceConfig;
import com.sysabex.onlinesmuviesfree.NetworkInfo;
import com.sysabex.onlinesmuviesfree.MovieApp;
import com.sysabex.onlinesmuviesfree.R;
import com.app.adapter.VideoAdapter;
import com.ralnemex.util.UrlBuilder;
import com.videoapp.util.ItemOffsetDecoration;
import com.ralnemex.util.NetUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentFragment extends Fragment {
  /**
   * Bundle key written by newInstance and read back in onCreateView.
   */
  private static final String ARG_SECTION_NUMBER = "section_number";
  VideoAdapter mOneAdapter;
  /**
   * Items of the current listing, appended to by every parsed response and replaced by a new empty
   * list in init.
   */
  ArrayList<MovieItem> mOneList;
  public RecyclerView mOneView;
  /**
   * Base request URL built once per view with nothing after the page_index piece; the sort
   * requests append to it directly.
   */
  String tb_one;
  View rootView;
  /**
   * Taken from the arguments and placed at or near the end of every request URL this fragment
   * sends.
   */
  int sectionNumber;
  /**
   * Set when a scroll request starts; while true the scroll listener sends nothing. Cleared by the
   * later-page branch of displayData or by a failed response.
   */
  boolean isLoading = false;
  private DialogInterface dialogInterface;
  /**
   * Whether the sort menu is open; only toggleFabMode flips it.
   */
  private boolean rotate = false;
  LinearLayout lyt_not_found;
  Activity mActivity;
  public static ArrayList<Message> mMsglist;
  /**
   * Static, so it is shared by every instance and overwritten by each onCreateView.
   */
  public static String title;
  /**
   * Blocking spinner shown only for the first request of a view and dismissed as soon as any
   * response arrives.
   */
  ProgressDialog barprog;
  /**
   * Shown by every request in onPreExecute and hidden once each result is handled.
   */
  LinearLayout progress;
  /**
   * Shown by init when a sort is chosen and hidden only when a first page is displayed.
   */
  LinearLayout progrezz;
  CardView crrate, crview, cryear;
  private View lyt_rate;
  private View lyt_view;
  private View lyt_year;
  private View back_drop;
  Integer links;
  FloatingActionButton fab_add;
  FloatingActionButton fab_rate;
  FloatingActionButton fab_view;
  FloatingActionButton fab_year;
  /**
   * Current sort string, "default" until a sort is picked; the scroll listener compares it with
   * the sort resources to choose the URL suffix.
   */
  String key;
  ItemOffsetDecoration itemDecoration;
  GridLayoutManager gridLayoutManager;
  /**
   * Refers to the same object as gridLayoutManager, which is a LinearLayoutManager subclass, so
   * the scroll listener can use its position queries.
   */
  LinearLayoutManager linearLayoutManager;
  Context mcontext;
  /**
   * Raised before each scroll request, lowered again when that request fails, and reset to 0 by
   * init.
   */
  int pageIndex=0;
  AdConfig sessionManager;
  /**
   * Read from AdConfig under "KONTENTHOME" and handed to every VideoAdapter this fragment creates.
   */
  private Boolean homecontent = false ;

  @Override
  public void onAttach(@NonNull Activity activity) {
    // The activity is kept for the item decoration and for NetworkInfo.get when the URLs are
    // built.
    super.onAttach(activity);
    mActivity = activity;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    rootView = inflater.inflate(R.layout.content_item, container, false);
    homecontent = false;

    sessionManager = new AdConfig(getActivity());

    homecontent = sessionManager.getBoolean("KONTENTHOME");
    Log.w(TAG, "adsforload onCreateView: statusiklan " + homecontent);


    // A retained list survives a new view of the same instance, so its items are shown again below
    // without a new request.
    if (mOneList == null) {
      mOneList = new ArrayList<>();

    }

    // itemDecoration is only created while attached; addItemDecoration further down relies on it.
    if (isAdded() && getActivity() != null) {
      title = getString(R.string.app_menu);
      itemDecoration = new ItemOffsetDecoration(mActivity, R.dimen.spacee);
    }

    barprog = new ProgressDialog(getActivity(), R.style.AlertDialogStyle);


    lyt_not_found = rootView.findViewById(R.id.lyt_not_found);

    back_drop = rootView.findViewById(R.id.back_drop);
    mOneView = rootView.findViewById(R.id.recycler_viewone);

    progress = rootView.findViewById(R.id.progress);
    progrezz = rootView.findViewById(R.id.progrezz);

    fab_rate = rootView.findViewById(R.id.fab_rate);
    fab_view = rootView.findViewById(R.id.fab_view);
    fab_year = rootView.findViewById(R.id.fab_year);
    fab_add = rootView.findViewById(R.id.fab_add);

    lyt_rate = rootView.findViewById(R.id.lyt_rate);
    lyt_view = rootView.findViewById(R.id.lyt_view);
    lyt_year = rootView.findViewById(R.id.lyt_year);

    crrate = rootView.findViewById(R.id.cardfabrate);
    crview = rootView.findViewById(R.id.cardfabview);
    cryear = rootView.findViewById(R.id.cardfabyear);

    // Each new view starts unsorted, so scrolling uses the default URL branch until a sort button
    // is pressed.
    key = "default";


    // getArguments returns null for a fragment built without arguments, which would throw here;
    // create instances through newInstance.
    sectionNumber = getArguments().getInt(ARG_SECTION_NUMBER);

    // Decoded resource pieces alternate with the device value, network value, access key, second
    // API key and access number, and the section number comes last. No page number is inserted
    // here, unlike the scroll URLs.
    tb_one = UrlBuilder.decode(getString(R.string.date_one), MovieApp.getInstance().getApiKey(1)) +
        UrlBuilder.decode(getString(R.string.page_index), MovieApp.getInstance().getApiKey(1)) +
        UrlBuilder.decode(getString(R.string.type_string), MovieApp.getInstance().getApiKey(1)) +
        DeviceConfig.get() +
        UrlBuilder.decode(getString(R.string.id_string), MovieApp.getInstance().getApiKey(1)) +
        NetworkInfo.get(mActivity) +
        UrlBuilder.decode(getString(R.string.one_string), MovieApp.getInstance().getApiKey(1)) +
        MovieApp.getInstance().getAccessKey() +
        MovieApp.getInstance().getApiKey(2) +
        UrlBuilder.decode(getString(R.string.two_string), MovieApp.getInstance().getApiKey(1)) +
        MovieApp.getInstance().getAccessNum() +
        UrlBuilder.decode(getString(R.string.link_getlistcoming), MovieApp.getInstance().getApiKey(1)) +
        sectionNumber;

    // The three option rows are prepared before any showIn or showOut call from toggleFabMode.
    AnimUtils.init(lyt_view);
    AnimUtils.init(lyt_year);
    AnimUtils.init(lyt_rate);
    fab_add.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        toggleFabMode(view);
      }
    });
    // Closing through fab_add rather than the backdrop makes the main button rotate back as well.
    back_drop.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        toggleFabMode(fab_add);
      }
    });

    // key is set first so later scroll pages keep this sort. init then empties the list, resets
    // the page and closes the menu before the new request goes out.
    fab_rate.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        key = getString(R.string.date_rating);
        init();
        rateexec();
      }
    });

    fab_view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        key = getString(R.string.date_view);
        init();
        viewexec();
      }
    });

    fab_year.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        key = getString(R.string.date_year);
        init();
        yearexec();
      }
    });
    cryear.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        key = getString(R.string.date_year);
        init();
        yearexec();
      }
    });
    crview.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        key = getString(R.string.date_view);
        init();
        viewexec();
      }
    });
    crrate.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        key = getString(R.string.date_rate);
        init();
        rateexec();
      }
    });

    mOneView.setNestedScrollingEnabled(true);
    mOneView.setHasFixedSize(true);

    // Objects.requireNonNull throws if the fragment has no activity at this point.
    int mNoOfColumns = NetUtil
        .calculateNoOfColumns(Objects.requireNonNull(getActivity()), 120.0F);

    gridLayoutManager = new GridLayoutManager(Objects.requireNonNull(getActivity()), mNoOfColumns);

    linearLayoutManager = gridLayoutManager;
    mOneView.setLayoutManager(gridLayoutManager);
    mOneView.addItemDecoration(itemDecoration);
    // An empty list gets the blocking dialog and a first request. Otherwise the held items are
    // redrawn, and displayData installs a fresh adapter because the new RecyclerView has none.
    if (mOneList.isEmpty()) {
      shows();
      new ContentTask().execute(tb_one);
      Log.w(TAG, "setUserVisibleHint: empty ");
    } else {
      Log.w(TAG, "setUserVisibleHint: not empty ");
      displayData();
    }

    // Loads the next page once the end of the list is reached
    mOneView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Example: 6 children visible, first visible position 14, 20 items in total gives 6 + 14 =
        // 20 >= 20, so a request fires; one row earlier, 6 + 13 = 19 stays below.
        int visibleItemCount = linearLayoutManager.getChildCount();
        int totalItemCount = linearLayoutManager.getItemCount();
        int pastVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
        linearLayoutManager.findLastVisibleItemPosition();
        if (!isLoading) {

          if ((visibleItemCount + pastVisibleItem) >= totalItemCount) {
            isLoading = true;
            // Incremented before the URL is built, so the first scroll after an initial load asks
            // with page number 1.
            pageIndex++;



            // Each sort branch appends date_less and its sort string after the section number, and
            // the default branch appends nothing. These URLs also repeat the two_string piece and
            // the access number, unlike tb_one.
            if (key.equals(getString(R.string.date_view))) {
              new ContentTask()
                  .execute(UrlBuilder.decode(getString(R.string.date_one), MovieApp.getInstance().getApiKey(1)) +
                      UrlBuilder.decode(getString(R.string.page_index), MovieApp.getInstance().getApiKey(1)) +
                      pageIndex +
                      UrlBuilder.decode(getString(R.string.type_string), MovieApp.getInstance().getApiKey(1)) +
                      DeviceConfig.get() +
                      UrlBuilder.decode(getString(R.string.id_string), MovieApp.getInstance().getApiKey(1)) +
                      NetworkInfo.get(mActivity) +
                      UrlBuilder.decode(getString(R.string.one_string), MovieApp.getInstance().getApiKey(1)) +
                      MovieApp.getInstance().getAccessKey() +
                      MovieApp.getInstance().getApiKey(2) +
                      UrlBuilder.decode(getString(R.string.two_string), MovieApp.getInstance().getApiKey(1)) +
                      MovieApp.getInstance().getAccessNum() +
                      UrlBuilder.decode(getString(R.string.two_string), MovieApp.getInstance().getApiKey(1)) +
                      MovieApp.getInstance().getAccessNum() +
                      UrlBuilder.decode(getString(R.string.link_getlistcoming), MovieApp.getInstance().getApiKey(1)) +
                      sectionNumber +
                      getString(R.string.date_less) +
                      getString(R.string.date_view));


            } else if (key.equals(getString(R.string.date_rating))) {
              new ContentTask()
                  .execute(UrlBuilder.decode(getString(R.string.date_one), MovieApp.getInstance().getApiKey(1)) +
                      UrlBuilder.decode(getString(R.string.page_index), MovieApp.getInstance().getApiKey(1)) +
                      pageIndex +
                      UrlBuilder.decode(getString(R.string.type_string), MovieApp.getInstance().getApiKey(1)) +
                      DeviceConfig.get() +
                      UrlBuilder.decode(getString(R.string.id_string), MovieApp.getInstance().getApiKey(1)) +
                      NetworkInfo.get(mActivity) +
                      UrlBuilder.decode(getString(R.string.one_string), MovieApp.getInstance().getApiKey(1)) +
                      MovieApp.getInstance().getAccessKey() +
                      MovieApp.getInstance().getApiKey(2) +
                      UrlBuilder.decode(getString(R.string.two_string), MovieApp.getInstance().getApiKey(1)) +
                      MovieApp.getInstance().getAccessNum() +
                      UrlBuilder.decode(getString(R.string.two_string), MovieApp.getInstance().getApiKey(1)) +
                      MovieApp.getInstance().getAccessNum() +
                      UrlBuilder.decode(getString(R.string.link_getlistcoming), MovieApp.getInstance().getApiKey(1)) +
                      sectionNumber +
                      getString(R.string.date_less) +
                      getString(R.string.date_rating));


            } else if (key.equals(getString(R.string.date_year))) {
              new ContentTask()
                  .execute(UrlBuilder.decode(getString(R.string.date_one), MovieApp.getInstance().getApiKey(1)) +
                      UrlBuilder.decode(getString(R.string.page_index), MovieApp.getInstance().getApiKey(1)) +
                      pageIndex +
                      UrlBuilder.decode(getString(R.string.type_string), MovieApp.getInstance().getApiKey(1)) +
                      DeviceConfig.get() +
                      UrlBuilder.decode(getString(R.string.id_string), MovieApp.getInstance().getApiKey(1)) +
                      NetworkInfo.get(mActivity) +
                      UrlBuilder.decode(getString(R.string.one_string), MovieApp.getInstance().getApiKey(1)) +
                      MovieApp.getInstance().getAccessKey() +
                      MovieApp.getInstance().getApiKey(2) +
                      UrlBuilder.decode(getString(R.string.two_string), MovieApp.getInstance().getApiKey(1)) +
                      MovieApp.getInstance().getAccessNum() +
                      UrlBuilder.decode(getString(R.string.two_string), MovieApp.getInstance().getApiKey(1)) +
                      MovieApp.getInstance().getAccessNum() +
                      UrlBuilder.decode(getString(R.string.link_getlistcoming), MovieApp.getInstance().getApiKey(1)) +
                      sectionNumber +
                      getString(R.string.date_less) +
                      getString(R.string.date_year));


            } else {
              new ContentTask()
                  .execute(UrlBuilder.decode(getString(R.string.date_one), MovieApp.getInstance().getApiKey(1)) +
                      UrlBuilder.decode(getString(R.string.page_index), MovieApp.getInstance().getApiKey(1)) +
                      pageIndex +
                      UrlBuilder.decode(getString(R.string.type_string), MovieApp.getInstance().getApiKey(1)) +
                      DeviceConfig.get() +
                      UrlBuilder.decode(getString(R.string.id_string), MovieApp.getInstance().getApiKey(1)) +
                      NetworkInfo.get(mActivity) +
                      UrlBuilder.decode(getString(R.string.one_string), MovieApp.getInstance().getApiKey(1)) +
                      MovieApp.getInstance().getAccessKey() +
                      MovieApp.getInstance().getApiKey(2) +
                      UrlBuilder.decode(getString(R.string.two_string), MovieApp.getInstance().getApiKey(1)) +
                      MovieApp.getInstance().getAccessNum() +
                      UrlBuilder.decode(getString(R.string.two_string), MovieApp.getInstance().getApiKey(1)) +
                      MovieApp.getInstance().getAccessNum() +
                      UrlBuilder.decode(getString(R.string.link_getlistcoming), MovieApp.getInstance().getApiKey(1)) +
                      sectionNumber);

            }

          }
        }
      }
    });

    return rootView;
  }

  /**
   * The new state is computed first so the rotation animation receives the target state before
   * rotate is stored.
   */
  private void toggleFabMode(View v) {
    boolean newRotate = !rotate;
    AnimUtils.rotateFab(v, newRotate);
    rotate = newRotate;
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

  private boolean _hasLoadedOnce = false;

  /**
   * A new list keeps new results from being appended to old ones. pageIndex 0 makes displayData
   * install a new adapter instead of adding to the old one.
   */
  private void init() {
    mOneList = new ArrayList<>();
    toggleFabMode(fab_add);
    pageIndex = 0;
    progrezz.setVisibility(View.VISIBLE);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    // The superclass always receives true, whatever value is passed in. _hasLoadedOnce is set only
    // the first time the fragment is both visible and hinted visible.
    super.setUserVisibleHint(true);
    if (this.isVisible() && isVisibleToUser && !_hasLoadedOnce) {
      _hasLoadedOnce = true;
    }
  }
  /**
   * The section number travels in the arguments bundle, which the framework restores when it
   * recreates the fragment.
   */
  public static ContentFragment newInstance(int sectionNumber) {
    ContentFragment fragment = new ContentFragment();
    Bundle args = new Bundle();
    args.putInt(ARG_SECTION_NUMBER, sectionNumber);
    fragment.setArguments(args);
    return fragment;
  }
  private void shows() {
    // The guard keeps a second request from calling show again on a dialog already on screen.
    // Cancelable lets the user dismiss it with back.
    if (!barprog.isShowing()) {
      barprog.setMessage("Loading...");
      barprog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      barprog.setCancelable(true);
      barprog.show();

    }
  }
  /**
   * Called on every response and before the view is destroyed, so the dialog is not left attached
   * to a window that is going away.
   */
  private void hideshows() {
    if (barprog.isShowing()) {
      barprog.dismiss();

    }
  }
  @Override
  public void onDestroyView() {
    hideshows();
    super.onDestroyView();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onPause() {
    // Any stored dialog is dismissed and the reference dropped, so it is not dismissed twice.
    if (dialogInterface != null) {
      dialogInterface.dismiss();
      dialogInterface = null;
    }
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    VideoAdapter.setCanStart(true);

  }

  /**
   * A first page, or a new view, installs a new adapter, hides the loading views and plays the
   * layout animation. Later pages clear isLoading instead and update the shown adapter so scrolling
   * can request the next page. An empty list, or a fragment no longer attached, changes nothing,
   * so the progress view stays as it was.
   */
  private void displayData() {
    if (!mOneList.isEmpty() && getActivity() != null) {
      // A missing adapter means a new view of a fragment that already held items, which needs a
      // fresh adapter even past page zero.
      if (pageIndex == 0 || mOneView.getAdapter() == null) {
        mOneAdapter = new VideoAdapter(getActivity(), mOneList, "home",homecontent);
        mOneView.setAdapter(mOneAdapter);


        if (mOneAdapter.getItemCount() == 0) {
          lyt_not_found.setVisibility(View.VISIBLE);
        } else {
          lyt_not_found.setVisibility(View.GONE);
        }

        progrezz.setVisibility(View.GONE);
        showProgress(false);

        LayoutAnimationController controller =
            AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_fall_down);
        mOneView.setLayoutAnimation(controller);
        mOneView.scheduleLayoutAnimation();

      } else {
        // Cleared only for later pages, since only scroll requests set it. Clearing it lets the
        // next end-of-list scroll fire.
        isLoading = false;
        Log.w(TAG, "displayData: " + mOneList.size());
        // The adapter is given mOneList as a whole, and that list also holds the items of earlier
        // pages.
        mOneAdapter.addAll(mOneList);

        mOneAdapter.notifyDataSetChanged();
        showProgress(false);
      }
    }
  }

  private void showProgress(boolean shows) {
    if (shows) {
      progress.setVisibility(View.VISIBLE);
    } else {
      progress.setVisibility(View.GONE);
    }
  }

  /**
   * Built on tb_one, so the sort request carries no page number, followed by date_less and the
   * sort string.
   */
  private void rateexec() {
    new ContentTask().execute(tb_one + getString(R.string.date_less) + getString(R.string.date_rating));
  }

  private void viewexec() {
    new ContentTask().execute(tb_one + getString(R.string.date_less) + getString(R.string.date_view));
  }

  private void yearexec() {
    new ContentTask().execute(tb_one + getString(R.string.date_less) + getString(R.string.date_year));
  }
  /**
   * The task is an inner class holding the fragment, so results reach its fields on the main
   * thread; each instance is executed once, matching the AsyncTask rule.
   */
  @SuppressLint("StaticFieldLeak")
  private class ContentTask extends AsyncTask<String, Void, String> {

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      Log.w(TAG, "onPreExecute: ");

      showProgress(true);

    }

    @Override
    protected String doInBackground(String... strings) {
      try {
        // Only the first URL is used. An IOException yields null, which onPostExecute handles as a
        // failed request.
        return NetUtil.fetch(strings[0]);
      } catch (IOException e) {
        e.printStackTrace();
      }
      return null;
    }

    /**
     * A null or empty body hides the progress view, and the list stays unchanged. On a JSON error
     * the loop stops at the failing entry. Entries parsed before it stay in the list and are still
     * displayed.
     */
    @Override
    protected void onPostExecute(String strings) {
      super.onPostExecute(strings);

      // The blocking dialog goes away on success and on failure alike.
      hideshows();
      if (strings != null && strings.length() != 0) {
        try {
          JSONObject jsonObject = new JSONObject(strings);
          // A body without this array throws JSONException before any item is added, so
          // displayData then shows only what the list already held.
          JSONArray jsonArray = jsonObject.getJSONArray("kalbe");

          for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json = jsonArray.getJSONObject(i);
            MovieItem i_item = new MovieItem();
            // getString throws for a missing field but coerces numbers and booleans to text, so
            // every MovieItem field is set as a string.
            i_item.setId(json.getString("unid"));
            i_item.setTitle(json.getString("unmee"));
            i_item.setRating(json.getString("ratun"));
            i_item.setCountry(json.getString("contun"));
            i_item.setThumbnail(json.getString("unthum"));
            i_item.setDescription(json.getString("descun"));
            i_item.setDetail(json.getString("detum"));
            i_item.setYear(json.getString("yago"));
            // Items are appended in the order received, with no check for duplicates of items
            // already in the list.
            mOneList.add(i_item);

          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
        Log.w(TAG, "onPostExecute: " + sectionNumber + " " + mOneList);
        displayData();
      } else {
        Log.w(TAG, "onPostExecute: gagal");
        // A failed scrolled page is asked for again on the next scroll.
        if (isLoading) {
          // Example: a failed request for page 3 drops pageIndex back to 2, so the next qualifying
          // scroll raises it to 3 again.
          pageIndex--;
          isLoading = false;
        }
        // The first-request views, barprog and progrezz, are not reshown, so a failed first load
        // leaves an empty grid.
        showProgress(false);
      }

    }
  }

}
