// Stand-in for ExoPlayer (com.google.android.exoplayer2): the renderers factory, under the name the
// app calls (h). The stand-in renders nothing, so it has nothing to make.
package com.google.android.exoplayer2;

import android.content.Context;

public class h {

    public h(Context context, int extensionRendererMode) {
    }
}
