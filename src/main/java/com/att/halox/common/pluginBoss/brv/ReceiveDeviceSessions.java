package com.att.halox.common.pluginBoss.brv;

import com.att.halox.common.conf.GlobalSessionListener;

/**
 * Holds the listener that receives the device's sign-in sessions requested by the LOAD_SESSIONS
 * broadcast; a later request replaces the listener.
 */
public final class ReceiveDeviceSessions {

    private static GlobalSessionListener globalSessionListener;

    private ReceiveDeviceSessions() {
    }

    public static void setGlobalSessionListener(GlobalSessionListener listener) {
        globalSessionListener = listener;
    }
}
