package com.att.halox.common.pluginBoss.brv;

import android.content.Context;
import android.content.Intent;

import com.att.halox.common.utils.LogUtils;

/**
 * The shared handler of the broadcasts the HaloX receiver gets: it logs each broadcast's action.
 */
public final class HaloXBradcastHandler {

    private static final HaloXBradcastHandler INSTANCE = new HaloXBradcastHandler();

    private HaloXBradcastHandler() {
    }

    public static HaloXBradcastHandler getHaloXBradcastHandlerInstance() {
        return INSTANCE;
    }

    public void onHandle(Context context, Intent intent) {
        LogUtils.d(HaloXBradcastHandler.class.getSimpleName(),
                "broadcast received: " + (intent == null ? null : intent.getAction()));
    }
}
