// Stand-in for ExoPlayer (com.google.android.exoplayer2): the player factory, under the name the
// app calls (k).
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class k {

    private k() {
    }

    public static h0 b(Context context, h renderersFactory, DefaultTrackSelector trackSelector) {
        return new h0(context, renderersFactory, trackSelector);
    }
}
