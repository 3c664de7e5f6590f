// Stand-in for ExoPlayer (com.google.android.exoplayer2.p0.p): the bandwidth meter the app hands to
// its data source factories as their transfer listener. It measures nothing.
package com.google.android.exoplayer2.p0;

public class p implements d0 {

    public p() {
    }
}
