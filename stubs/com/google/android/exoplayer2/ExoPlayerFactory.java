// Stand-in for ExoPlayer (com.google.android.exoplayer2.ExoPlayerFactory): the player factory.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

/**
 * The player keeps only the track selector, ignoring the context and renderers factory.
 */
public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context, DefaultRenderersFactory renderersFactory, DefaultTrackSelector trackSelector) {
        return new SimpleExoPlayer(context, renderersFactory, trackSelector);
    }
}
