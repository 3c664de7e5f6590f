// Stand-in for ExoPlayer (com.google.android.exoplayer2.ui.SubtitleView): the subtitle view of a
// PlayerView. It takes the caption style it is given and drops it; the stand-in draws no subtitles.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.view.View;

import com.google.android.exoplayer2.text.CaptionStyleCompat;

public final class SubtitleView extends View {

    SubtitleView(Context context) {
        super(context);
    }

    public void setStyle(CaptionStyleCompat style) {
    }
}
