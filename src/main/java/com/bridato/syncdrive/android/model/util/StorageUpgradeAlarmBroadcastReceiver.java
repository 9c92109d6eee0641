/*
 * Handles a storage alarm in two ways. A broadcast flagged as storage-full calls handleStorageFull
 * only when the stored usage percentage is exactly 100. Any other broadcast registers the usage
 * listener.
 */
package com.bridato.syncdrive.android.model.util;

import android.content.Context;
import android.content.Intent;

import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.minonia.android.common.injection.InjectedBroadcastReceiver;
import com.minonia.android.util.Logger2;

import javax.inject.Inject;

public class StorageUpgradeAlarmBroadcastReceiver extends InjectedBroadcastReceiver {

    @Inject
    Logger2 logger;
	@Inject
	StorageUpgradeNotificationUtil upgradeHandler;
	@Inject
    NabUtil nabUtil;

	@Override
	public final void onReceive(Context context, Intent intent) {

		if (!inject(context)) {
			return;
		}
		// A null intent or a missing flag goes to the else branch and registers the usage
		// listener.
		if (intent != null && intent.getBooleanExtra("extra_storage_is_full_flag", false)) {
			long percentLimit = nabUtil.getNabPreferences().getLong("storage_full_percentage", 0);
			// A missing preference reads as 0, so values such as 0 or 99 end handling without any
			// call.
			if (100L == percentLimit) {
				upgradeHandler.handleStorageFull(true);
			}
		}else {
			upgradeHandler.registerUsageListener(true);
		}
    }
}
