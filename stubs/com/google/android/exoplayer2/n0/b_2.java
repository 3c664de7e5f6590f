// Stand-in for ExoPlayer (com.google.android.exoplayer2.n0.b_2): the codec renderer, of which the
// app only checks for its decoder-initialisation failure (b_2.a_2). The stand-in opens no decoder,
// so it never raises one.
package com.google.android.exoplayer2.n0;

public abstract class b_2 {

    private b_2() {
    }

    /** A decoder could not be initialised: a MIME type, whether a secure decoder was needed, the decoder's name. */
    public static class a_2 extends Exception {
        public String a;
        public boolean b;
        public String c;
    }
}
