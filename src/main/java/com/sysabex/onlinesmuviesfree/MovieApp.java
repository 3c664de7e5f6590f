/*
 * Application class that stores itself in a static field from its constructor and installs
 * MultiDex when the base context is attached. It also loads native_lib, which supplies the API
 * keys, access key and access number. onCreate runs a SafeDK hook and then safeOnCreate, which
 * calls the framework onCreate before initializing OneSignal and Mobile Ads.
 */
package com.sysabex.onlinesmuviesfree;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.google.android.gms.ads.MobileAds;
import com.onesignal.OneSignal;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class MovieApp extends Application {

    private static MovieApp instance;

    public MovieApp() {
        instance = this;
    }

    /**
     * Returns the instance stored by the constructor.
     */
    public static synchronized MovieApp getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        MultiDex.install(this);
        android.support.multidex.MultiDex.install(this);
    }
    static {
        // Runs when the class is initialized, before any of the native methods below can be
        // called.
        System.loadLibrary("native_lib");
    }

    public native String getApiKey(int keyno);

    public native int getAccessNum();

    public native String getAccessKey();

    @Override
    public void onCreate()
    {
        Logger.d("SafeDK|SafeDK: App> Lcom/sysabex/onlinesmuviesfree/ongviggooniun;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        safeOnCreate(this);
    }

    public static void safeOnCreate(MovieApp app)
    {
        // The framework onCreate runs before either SDK is initialized.
        app.superOnCreate();

        // OneSignal Initialization
        OneSignal.initWithContext(app);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");

        OneSignal.M1(false);
        MobileAds.initialize(app, new AdInitListener(app));
    }

    private void superOnCreate()
    {
        super.onCreate();
    }
}
