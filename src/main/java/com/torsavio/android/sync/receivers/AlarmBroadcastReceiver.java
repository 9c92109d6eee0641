/*
 * Turns either an alarm broadcast or the boot-completed broadcast into the sync-manager event
 * "sp/broadcast/alarm". It passes along an optional account name so the manager can pick a queue,
 * and ignores any other action.
 */
package com.torsavio.android.sync.receivers;

import android.content.Context;
import android.content.Intent;

import com.torsavio.android.sync.rpc.ISyncManager;
import com.minonia.android.common.injection.InjectedBroadcastReceiver;

import java.util.HashMap;
import java.util.Map;

public class AlarmBroadcastReceiver extends InjectedBroadcastReceiver {

	ISyncManager syncManager;

	@Override
	public void onReceive(final Context context, final Intent intent) {

		// Returns early when inject reports failure, so syncManager is never touched in that case.
		if (!inject(context)) {
			return;
		}

		if ("com.minonia.android.sync.service.impl.handler.ALARM_RECEIVED".equals(intent.getAction()) ||
				Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {

			final Map<String,Object> eventTriggeringData = new HashMap<>();
			if (intent.getExtras() != null && intent.getExtras().containsKey("accountName")) {
				eventTriggeringData.put("accountName", intent.getExtras().getString("accountName"));
			}
			syncManager.processEvent("sp/broadcast/alarm", eventTriggeringData);
		}
	}

}
