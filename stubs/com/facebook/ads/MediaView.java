// Stand-in for Meta Audience Network's com.facebook.ads.MediaView, the box a native ad's image or
// video goes into. Usable from layout XML; the stand-in shows nothing inside it.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
