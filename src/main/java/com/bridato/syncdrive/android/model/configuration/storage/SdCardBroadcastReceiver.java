/*
 * Receives SD card broadcasts, fills its fields by injection and passes each intent on to the SD
 * card state receiver, logging before and after.
 */
package com.bridato.syncdrive.android.model.configuration.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.minonia.android.common.injection.InjectedBroadcastReceiver;
import com.minonia.android.util.Logger2;

public class SdCardBroadcastReceiver extends InjectedBroadcastReceiver {

    Logger2 logger;

    SdCardStateReceiver sdCardStateReceiver;

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public final void onReceive(Context context, Intent intent) {
        // The fields get no value in this class, so a failed injection ends the call before they
        // are used.
        if(!inject(context)) {
            return;
        }
        logger.debug("SdCardBroadcastReceiver", "> onReceive");
        sdCardStateReceiver.onReceive2(context, intent);
        logger.debug("SdCardBroadcastReceiver", "< onReceive");
    }
}
