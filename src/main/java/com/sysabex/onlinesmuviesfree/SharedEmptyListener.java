/*
 * One shared Dispatcher.Listener with no members of its own, reached only through INSTANCE.
 */
package com.sysabex.onlinesmuviesfree;

import core.data.callback.Dispatcher;

public final class SharedEmptyListener implements Dispatcher.Listener {
    public static final SharedEmptyListener INSTANCE = new SharedEmptyListener();

    private SharedEmptyListener() {
    }
}
