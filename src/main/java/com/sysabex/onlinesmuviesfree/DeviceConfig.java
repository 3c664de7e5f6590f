/*
 * Builds the device label sent with backend requests from the manufacturer and model, URL-encoded;
 * an encoding failure yields "".
 */
package com.sysabex.onlinesmuviesfree;

import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The device description appended to backend requests.
 */
public final class DeviceConfig {

    private DeviceConfig() {
    }

    /**
     * "MANUFACTURER MODEL", URL-encoded.
     */
    public static String get() {
        try {
            // URLEncoder turns the joining space into '+', so "A B" becomes "A+B".
            return URLEncoder.encode(Build.MANUFACTURER + " " + Build.MODEL, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
