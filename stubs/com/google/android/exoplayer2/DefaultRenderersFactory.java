// Stand-in for ExoPlayer (com.google.android.exoplayer2.DefaultRenderersFactory): the renderers
// factory. The stand-in renders nothing, so it has nothing to make.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {

    public DefaultRenderersFactory(Context context, int extensionRendererMode) {
    }
}
