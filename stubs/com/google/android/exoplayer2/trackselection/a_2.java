// Stand-in for ExoPlayer (com.google.android.exoplayer2.trackselection.a_2): the adaptive track
// selection, of which the app only creates the factory (a_2.a_3) to hand to the track selector.
package com.google.android.exoplayer2.trackselection;

public final class a_2 {

    private a_2() {
    }

    public static final class a_3 {

        public a_3() {
        }
    }
}
