// Stand-in for ExoPlayer (com.google.android.exoplayer2.p0.d0): the transfer listener type the app
// passes to its data source factories. The stand-in reports no transfer statistics to it.
package com.google.android.exoplayer2.p0;

public interface d0 {
}
