// Stand-in for SafeDK's com.safedk.android.internal.DexBridge. appClassOnCreateBefore is the hook
// SafeDK runs before the Application's onCreate; no monitoring here, so it does nothing.
package com.safedk.android.internal;

import android.content.Context;

public class DexBridge {

    private DexBridge() {
    }

    public static void appClassOnCreateBefore(Context application) {
    }
}
