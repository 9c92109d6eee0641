package com.bridato.syncdrive.android.model.application;

import android.content.Context;
import android.content.Intent;

import com.minonia.android.common.injection.InjectedBroadcastReceiver;

/**
 * Hears the time and time zone changes of the device and marks the tracked data change timestamps
 * with the new time.
 */
public class TimeChangeReceiver extends InjectedBroadcastReceiver {

    DataChangeTimestampUpdater timestampUpdater;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (!inject(context)) {
            return;
        }
        timestampUpdater.markNow();
    }
}
