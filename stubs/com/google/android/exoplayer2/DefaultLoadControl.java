// Stand-in for ExoPlayer (com.google.android.exoplayer2.DefaultLoadControl): the load control. The app
// only creates one; the stand-in buffers nothing, so it holds nothing.
package com.google.android.exoplayer2;

public class DefaultLoadControl {

    public DefaultLoadControl() {
    }
}
