/*
 * Shows the favourites stored in FavoritesDb in a grid whose column count comes from
 * NetUtil.calculateNoOfColumns with 120. onCreate reads the list once, builds one VideoAdapter
 * over it and shows an empty-state view when the adapter has no items. Back and the toolbar up
 * arrow both go to HomeActivity through safeStartActivity. onResume turns VideoAdapter starts back
 * on each time the screen returns.
 */
package com.sysabex.onlinesmuviesfree;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import core.data.model.MovieItem;
import app.core.storage.FavoritesDb;

import com.sysabex.onlinesmuviesfree.R;
import com.safedk.android.utils.Logger;
import com.app.adapter.OnItemClickListener;
import com.app.adapter.VideoAdapter;
import com.ralnemex.util.NetUtil;
import com.videoapp.util.ItemOffsetDecoration;

import java.util.ArrayList;

/**
 * Shows the items stored in FavoritesDb in a grid. Nothing is loaded from the network here.
 */
public class GridListActivity extends AppCompatActivity {

    /**
     * Opened with this activity as its context and read only once, in onCreate, to fill mListItem.
     */
    FavoritesDb repository;
    public RecyclerView recyclerView;
    VideoAdapter adapt;
    /**
     * getAllItems replaces this list in onCreate, so the empty list created just before that is
     * dropped.
     */
    ArrayList<MovieItem> mListItem;
    private LinearLayout lyt_not_found;
    LinearLayoutManager linearLayoutManager;

    @Override
    public void onBackPressed()
    {
        // Back returns to HomeActivity instead of the previous screen. CLEAR_TOP with SINGLE_TOP
        // reuses an existing instance and finishes the activities above it.
        Intent i = new Intent(GridListActivity.this, HomeActivity.class);
        i.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        safeStartActivity(this, i);
     }
    /**
     * Tells lint that onCreate needs API level 24 or higher.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.title_favourites));
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorText));
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        }


        mListItem = new ArrayList<MovieItem>();
        repository = new FavoritesDb(GridListActivity.this);
        mListItem = repository.getAllItems();


        lyt_not_found = findViewById(R.id.lyt_not_found);
        recyclerView = findViewById(R.id.recyclerView);

        int mNoOfColumns = getResources().getInteger(R.integer.number_of_columns);

        recyclerView.setHasFixedSize(true);

        // The grid's columns come from this value computed at runtime, not from the
        // number_of_columns resource.
        int spanCount = NetUtil.calculateNoOfColumns(this,120);
        // Stored in a LinearLayoutManager field, which is allowed because GridLayoutManager
        // extends LinearLayoutManager.
        linearLayoutManager = new GridLayoutManager(this, spanCount);

        recyclerView.setLayoutManager(linearLayoutManager);
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(GridListActivity.this,R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);
        // Called after the layout manager and the item decoration are set, so the first layout
        // already uses the grid and its offsets.
        displayData();

    }

    private void displayData()
    {
        // Passes "home" and the static SplashActivity.homecontent to the adapter unchanged.
        adapt = new VideoAdapter(GridListActivity.this, mListItem,"home",SplashActivity.homecontent);
        recyclerView.setAdapter(adapt);
        // The fall-down animation is attached and then scheduled, so the items animate in on the
        // next layout pass.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down);
        recyclerView.setLayoutAnimation(controller);
        adapt.notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();

        // With no stored favourites the count is 0, and the not-found layout is shown in place of
        // an empty grid.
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow calls onBackPressed, so it also returns to HomeActivity.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public void onResume()
    {
        super.onResume();
        // Sets VideoAdapter's shared start flag on every resume, including returns from screens
        // this activity started.
        VideoAdapter.setCanStart(true);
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

}
