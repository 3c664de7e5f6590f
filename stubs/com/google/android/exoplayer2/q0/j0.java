// Stand-in for ExoPlayer (com.google.android.exoplayer2.q0.j0): the utilities class, of which the
// app reads only the platform version (a).
package com.google.android.exoplayer2.q0;

import android.os.Build;

public final class j0 {

    public static final int a = Build.VERSION.SDK_INT;

    private j0() {
    }
}
