package com.att.halox.common.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.att.halox.common.pluginBoss.HaloXCommonBrdRcvAgent;

/**
 * Receives the HaloX broadcasts and hands each to the broadcast agent.
 */
public class HaloXCommonDefaultBrdRcv extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        HaloXCommonBrdRcvAgent.processBroadCastEvent(context, intent, this);
    }
}
