/*
 * Passes each broadcast's context and intent to the handler returned by
 * getHaloXBradcastHandlerInstance; the observer argument is not used.
 */
package com.att.halox.common.pluginBoss;

import android.content.Context;
import android.content.Intent;

import com.att.halox.common.core.HaloXCommonDefaultBrdRcv;
import com.att.halox.common.pluginBoss.brv.HaloXBradcastHandler;

public class HaloXCommonBrdRcvAgent
{
    public static void processBroadCastEvent(Context context, Intent intent, HaloXCommonDefaultBrdRcv observer)
    {
        HaloXBradcastHandler.getHaloXBradcastHandlerInstance().onHandle(context,intent);
    }

}
