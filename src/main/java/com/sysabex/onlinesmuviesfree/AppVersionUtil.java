package com.sysabex.onlinesmuviesfree;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The app's version name, appended to backend requests.
 */
public final class AppVersionUtil {

    private AppVersionUtil() {
    }

    /**
     * The installed versionName (the manifest's), URL-encoded, or "" when the package cannot be read.
     */
    public static String getVersion(Context context) {
        try {
            return URLEncoder.encode(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName, "UTF-8");
        } catch (PackageManager.NameNotFoundException | UnsupportedEncodingException e) {
            return "";
        }
    }
}
