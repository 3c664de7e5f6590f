package com.app.adapter;

import android.view.View;

import core.data.model.MovieItem;

/**
 * Declares only an empty default onItemClick, and the adapters only store an instance of it and never
 * call it.
 */
public interface OnItemClickListener {
    default void onItemClick(View view, MovieItem obj, int position) {}
}
