// Stand-in for ExoPlayer (com.google.android.exoplayer2.ui): the subtitle view of a PlayerView. It
// takes the caption style it is given and drops it; the stand-in draws no subtitles.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.view.View;

import com.google.android.exoplayer2.o0.a_2;

public final class SubtitleView extends View {

    SubtitleView(Context context) {
        super(context);
    }

    public void setStyle(a_2 style) {
    }
}
