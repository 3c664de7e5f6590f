// Stand-in for ExoPlayer (com.google.android.exoplayer2.source.MergingMediaSource): the merging media
// source, which plays its sources together (the media and its subtitles); it loads each of them in
// order.
package com.google.android.exoplayer2.source;

import java.util.List;

public final class MergingMediaSource extends MediaSource {

    private final MediaSource[] sources;

    public MergingMediaSource(MediaSource... sources) {
        this.sources = sources.clone();
    }

    @Override
    public void addLoads(List<Load> loads) {
        for (MediaSource source : sources) {
            source.addLoads(loads);
        }
    }
}
