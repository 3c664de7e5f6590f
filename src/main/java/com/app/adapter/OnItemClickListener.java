package com.app.adapter;

import android.view.View;

import core.data.model.MovieItem;

/**
 * Declares no methods, so the adapters only store an instance of it and never call it.
 * (None beyond the empty default onItemClick below, which users override or leave out.)
 */
public interface OnItemClickListener {
    default void onItemClick(View view, MovieItem obj, int position) {}
}
