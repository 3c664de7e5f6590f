// Stand-in for ExoPlayer (com.google.android.exoplayer2.o0.a_2): a subtitle caption style. It keeps
// nothing: the stand-in draws no subtitles.
package com.google.android.exoplayer2.o0;

import android.graphics.Typeface;

public final class a_2 {

    public a_2(int foregroundColor, int backgroundColor, int windowColor, int edgeType, int edgeColor,
               Typeface typeface) {
    }
}
