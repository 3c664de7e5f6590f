// Stand-in for ExoPlayer (com.google.android.exoplayer2.upstream.TransferListener): the transfer
// listener type the app passes to its data source factories. The stand-in reports no transfer
// statistics to it.
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
}
