// Stand-in for ExoPlayer (com.google.android.exoplayer2.util.Util): the utilities class, of which the
// app reads only the platform version (SDK_INT).
package com.google.android.exoplayer2.util;

import android.os.Build;

public final class Util {

    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private Util() {
    }
}
