// Stand-in for SpinKit's loading indicator com.github.ybq.android.spinkit.SpinKitView. Here an
// indeterminate ProgressBar, usable from layout XML; the app only shows and hides it.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
