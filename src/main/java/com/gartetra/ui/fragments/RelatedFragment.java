/*
 * Shows a horizontal row of related movies and opens the detail screen for a tapped one.
 * newInstance puts the list and an ad flag into the arguments, and onCreateView reads both back,
 * builds a VideoAdapter in related mode and attaches it with a fall-down layout animation. A tap
 * starts MovieDetailActivity with the tapped item under the extra object.
 */
package com.gartetra.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import core.data.model.MovieItem;

import com.sysabex.onlinesmuviesfree.MovieDetailActivity;
import com.sysabex.onlinesmuviesfree.R;
import com.app.adapter.OnItemClickListener;
import com.app.adapter.VideoAdapter;
import com.videoapp.util.ItemOffsetDecoration;

import java.util.ArrayList;

public class RelatedFragment extends Fragment {

    public RecyclerView recyclerView;
    /**
     * The initializer assigns false to both flags, so adsrel starts as false rather than null.
     */
    public Boolean adsrelated = adsrel = false;
    ArrayList<MovieItem> objects;
    VideoAdapter adapt;
    Boolean adsrel;

    public RelatedFragment() {
        // Required empty public constructor
    }
    /**
     * The list and flag go into the arguments, so each RelatedFragment keeps its own, also when
     * the system recreates it.
     */
    public static RelatedFragment newInstance(ArrayList<MovieItem> mMovieItems, Boolean adrsl) {
        RelatedFragment fragment = new RelatedFragment();
        Bundle args = new Bundle();
        args.putSerializable("objects", mMovieItems);
        args.putBoolean("adsrelated", adrsl);
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_related, container, false);
        // requireArguments throws IllegalStateException when the fragment was created without
        // arguments, for example through the empty constructor instead of newInstance. The cast to
        // ArrayList of MovieItem is unchecked.
        objects = (ArrayList<MovieItem>) requireArguments().getSerializable("objects");
        // Replaces the false from the field initializer with the flag passed to newInstance.
        adsrelated = requireArguments().getBoolean("adsrelated");

        recyclerView = view.findViewById(R.id.recyclerView_related);
        // The row sizes itself to its content and stays out of the parent's nested scrolling.
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager grid = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(grid);

        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getActivity(),
                R.dimen.interval);
        recyclerView.addItemDecoration(itemDecoration);

        adapt = new VideoAdapter(getActivity(), objects, "related", adsrelated);
        // The display count of 15 is set before the adapter is attached to the list.
        adapt.setDisplayCount(15);

        recyclerView.setAdapter(adapt);
        LayoutAnimationController animRelated =
                AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);
        recyclerView.setLayoutAnimation(animRelated);

        adapt.notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();

        // The listener is attached after the adapter; a tap opens MovieDetailActivity with the
        // tapped item.
        adapt.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, MovieItem obj, int position) {
                Intent intent = new Intent(getActivity(), MovieDetailActivity.class);
                intent.putExtra("object", obj);
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets VideoAdapter's class-wide start flag on each resume, as HomeFragment does.
        VideoAdapter.setCanStart(true);
    }
}
