/*
 * Reacts to an alarm broadcast by injecting its fields, logging the event and asking the
 * StartupController to schedule a background upload.
 */
package com.bridato.syncdrive.android.model.util;

import android.content.Context;
import android.content.Intent;

import com.minonia.android.common.injection.InjectedBroadcastReceiver;
import com.minonia.android.util.Logger2;

import javax.inject.Inject;

public class AlarmReceiver extends InjectedBroadcastReceiver {
    @Inject
    Logger2 logger;
    @Inject
    StartupController alarmHandler;

    @Override
    public final void onReceive(Context context, Intent intent) {

		// The injected fields can be used only after inject succeeds, so a false result ends
		// handling before they are touched.
		if (!inject(context)) {
            return;
        }
        logger.debug("AlarmReceiver", "onReceive - Alarm event received");
        alarmHandler.scheduleBackgroundUpload(context);
    }
}
