// Stand-in for ExoPlayer (com.google.android.exoplayer2.o0.a_2): a subtitle caption style. It only
// keeps its values: the stand-in draws no subtitles.
package com.google.android.exoplayer2.o0;

import android.graphics.Typeface;

public final class a_2 {

    public final int foregroundColor;
    public final int backgroundColor;
    public final int windowColor;
    public final int edgeType;
    public final int edgeColor;
    public final Typeface typeface;

    public a_2(int foregroundColor, int backgroundColor, int windowColor, int edgeType, int edgeColor,
               Typeface typeface) {
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.windowColor = windowColor;
        this.edgeType = edgeType;
        this.edgeColor = edgeColor;
        this.typeface = typeface;
    }
}
