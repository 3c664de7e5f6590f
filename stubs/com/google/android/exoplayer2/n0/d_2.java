// Stand-in for ExoPlayer (com.google.android.exoplayer2.n0.d_2): the codec lookup, of which the app
// only checks for its query failure (d_2.c_2). The stand-in queries no codecs, so it never raises one.
package com.google.android.exoplayer2.n0;

public final class d_2 {

    private d_2() {
    }

    public static class c_2 extends Exception {
    }
}
