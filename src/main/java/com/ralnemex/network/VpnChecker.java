package com.ralnemex.network;

import android.content.Context;

import app.core.helper.ConnectionChecker;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Connectivity and VPN checks. A VPN shows up as a tunnel interface (tun, ppp, pptp) that is up.
 */
public final class VpnChecker {

    private VpnChecker() {
    }

    public static boolean isConnected(Context context) {
        return new ConnectionChecker(context).isConnected();
    }

    /**
     * True when an interface that is up has a tunnel name.
     */
    public static boolean isVpnActive(Context context) {
        List<String> names = new ArrayList<>();
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.isUp()) {
                    names.add(networkInterface.getName());
                }
            }
        } catch (Exception e) {
            // No interface list: no tunnel is seen.
        }
        return isVpnActive(names);
    }

    /**
     * The name rule: any name containing "tun", "ppp" or "pptp".
     */
    public static boolean isVpnActive(Collection<String> upInterfaceNames) {
        for (String name : upInterfaceNames) {
            if (name.contains("tun") || name.contains("ppp") || name.contains("pptp")) {
                return true;
            }
        }
        return false;
    }
}
