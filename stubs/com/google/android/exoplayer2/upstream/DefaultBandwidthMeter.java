// Stand-in for ExoPlayer (com.google.android.exoplayer2.upstream.DefaultBandwidthMeter): the bandwidth
// meter the app hands to its data source factories as their transfer listener. It measures nothing.
package com.google.android.exoplayer2.upstream;

public class DefaultBandwidthMeter implements TransferListener {

    public DefaultBandwidthMeter() {
    }
}
