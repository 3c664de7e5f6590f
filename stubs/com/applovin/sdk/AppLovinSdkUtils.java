// Stand-in for AppLovin's com.applovin.sdk.AppLovinSdkUtils (dp conversion and tablet check
// used to size the MAX banner).
package com.applovin.sdk;

import android.content.Context;
import android.content.res.Configuration;

public class AppLovinSdkUtils {

    private AppLovinSdkUtils() {
    }

    /** dp to pixels with the display density, rounded to the nearest pixel. */
    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /** A tablet here is a screen whose smallest width is at least 600 dp. */
    public static boolean isTablet(Context context) {
        Configuration config = context.getResources().getConfiguration();
        return config.smallestScreenWidthDp >= 600;
    }
}
