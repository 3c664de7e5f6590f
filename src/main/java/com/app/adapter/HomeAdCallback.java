/*
 * Receives the ad outcome for a movie tapped in a "home" list and opens that movie's detail screen
 * through VideoAdapter.loaddata. Both a closed ad and a failed ad lead to the same navigation.
 */
package com.app.adapter;

import core.data.ads.AdEvents;
import core.data.model.MovieItem;

class HomeAdCallback implements AdEvents.Listener {
    final VideoAdapter adapter;
    final MovieItem item;

    HomeAdCallback(VideoAdapter paramVideoAdapter, MovieItem paramMovieItem) {
        this.adapter = paramVideoAdapter;
        this.item = paramMovieItem;
    }

    @Override
    public void onAdClosed() {
        adapter.loaddata(adapter.mContext, item);
    }

    @Override
    public void onAdFailed() {
        adapter.loaddata(adapter.mContext, item);
    }
}
