// Stand-in for Meta Audience Network's banner view com.facebook.ads.AdView. The app only keeps a
// field of this type and destroys it; the stand-in is a plain View with a no-op destroy().
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void destroy() {
    }
}
