// Stand-in for ExoPlayer (com.google.android.exoplayer2.text.CaptionStyleCompat): a subtitle caption
// style. It keeps nothing: the stand-in draws no subtitles.
package com.google.android.exoplayer2.text;

import android.graphics.Typeface;

public final class CaptionStyleCompat {

    public CaptionStyleCompat(int foregroundColor, int backgroundColor, int windowColor, int edgeType, int edgeColor,
               Typeface typeface) {
    }
}
