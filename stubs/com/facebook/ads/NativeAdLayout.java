// Stand-in for Meta Audience Network's com.facebook.ads.NativeAdLayout, the container a native ad
// is inflated into. Usable from layout XML.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {

    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
