// Stand-in for ExoPlayer (com.google.android.exoplayer2): the load control, under the name the app
// calls (f). The app only creates one; the stand-in buffers nothing, so it holds nothing.
package com.google.android.exoplayer2;

public class f {

    public f() {
    }
}
