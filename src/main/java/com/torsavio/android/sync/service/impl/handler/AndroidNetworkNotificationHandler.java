/*
 * Schedules sync retries per account from session flags and an alarm scheduler.
 * handleEventInternal acts only while the session flag NeedRetry is set. After a sync whose
 * response has no retry-after time, it arms an alarm ten minutes out; on a network broadcast, it
 * may retry each comma-separated pending account. performRetryAction weighs the time since the
 * last sync against the network state, then either broadcasts a retry to the client or moves the
 * alarm.
 */
package com.torsavio.android.sync.service.impl.handler;

import android.content.Context;
import android.content.Intent;

import androidx.compose.animation.core.r;

import com.torsavio.android.alarm.AlarmEntry;
import com.torsavio.android.alarm.AlarmScheduler;
import com.torsavio.android.handler.BaseEventHandler;
import com.torsavio.dsp.framework.BundleContext;
import com.torsavio.dsp.framework.HandlerContext;
import com.torsavio.dsp.framework.impl.BundleContextImpl;
import com.torsavio.dsp.service.event.ServiceEvent;

public class AndroidNetworkNotificationHandler extends BaseEventHandler {

	private static final String LOG_TAG = "AndroidNetworkNotificationHandler";

	private static final boolean IS_DELAYED_RETRY_ENABLED = true;

	/**
	 * 120000 ms: a retry needs this much time since the last sync, and a blocked retry is re-armed
	 * this long after that sync.
	 */
	private static final int RETRY_INTERVAL_TIME = 1000 * 60 * 2; // 2 mins

	private static final int RETRY_ALARM_TIME = 1000 * 60 * 10; // 10 mins

	private Context fAndroidContext;

	private AlarmScheduler fAlarmManager;

	public AndroidNetworkNotificationHandler() {
		super(null);
	}

	/**
	 * A missing lastSyncTime defaults to 0, which counts as past, so a session that never synced
	 * may retry at once.
	 */
	private boolean isLastSyncInPast(long diff) {
		long lastSyncTime = getSession().getLong(
				"SyncHandler/lastSyncTime", Long.valueOf(0));

		return isLastSyncInPast(diff, lastSyncTime);
	}

	/**
	 * Returns true when syncDiff is older than now minus diff; for example, diff 120000 with a
	 * sync 60000 ms ago gives false.
	 */
	private boolean isLastSyncInPast(long diff, long syncDiff) {
		long syncAnchor = System.currentTimeMillis() - diff;

		return syncAnchor > syncDiff;
	}

	private void performRetry() {
		boolean needRetry = getSession().getBoolean(
				"NetworkLostNeedRetry", false);
		if (needRetry) {
			String pendingAccounts = getSession().getString("retryPendingAccountName", "none");
			if(pendingAccounts != null && !pendingAccounts.equals("none")) {
				String[] pendingAccountsSplit = pendingAccounts.split(",");
				for (String accountName : pendingAccountsSplit) {
					performRetryAction(accountName);
				}
			}
		}
	}

	private void performRetryAction(String accountName) {
		boolean syncDelayDone = isLastSyncInPast(RETRY_INTERVAL_TIME);
		boolean networkIsOn = reachability.isNetworkAvailable("Any");

		log.i(LOG_TAG, 
				"AndroidNetworkNotificationHandler|RETRY: performRetryAction syncDelayDone lastSyncInPast is %b, networkIsOn is  ",
				syncDelayDone, networkIsOn);

		// If the network is up and the gap has passed, it retries now and cancels the alarm
		// through diff 0. If the gap has passed without network, it arms an alarm ten minutes out.
		// Otherwise the alarm goes to lastSyncTime plus 120000, e.g. T+120000 for a sync at T.
		if (networkIsOn && syncDelayDone) {
			requestClientRetry(accountName);
			registerAlarm(0, 0, accountName);
		} else if (syncDelayDone) {
			registerAlarm(RETRY_ALARM_TIME, System.currentTimeMillis(), accountName);
		} else {
			registerAlarm(RETRY_INTERVAL_TIME, getSession().getLong(
					"SyncHandler/lastSyncTime", System.currentTimeMillis()), accountName);
		}
	}

	private void registerAlarm(long diff, long nextAlarmTime, String accountName) {
		if (fAlarmManager != null) {
			// Zero or a negative diff cancels the account's alarm and forgets the stored time; a
			// positive diff is turned into an absolute time.
			if ((0 < diff)) {
				diff = nextAlarmTime + diff;

				// The alarm is replaced only when the time changes, so repeated events for the
				// same time leave it alone.
				if (diff != registeredAlarmTime()) {
					fAlarmManager.removeAlarm(accountName);
					getSession().putLong(diff, "RetryHandler/registeredAlarmTime");
					fAlarmManager.addAlarm(accountName, new AlarmEntry(diff, accountName));
				}
			} else {
				getSession().remove("RetryHandler/registeredAlarmTime");
				fAlarmManager.removeAlarm(accountName);
			}
		}
	}

	private long registeredAlarmTime() {
		return getSession().getLong("RetryHandler/registeredAlarmTime", 0l);
	}

	private void requestClientRetry(String accountName) {
		Intent intent = new Intent("com.torsavio.android.sync.notifications.ACTION_RETRY_PENDING");
		intent.putExtra("retryEnabled", true);
		intent.putExtra("retryPendingAccountName", accountName);

		log.d(LOG_TAG, "AndroidNetworkNotificationHandler|RETRY: network is available, broadcasting Intent "
						+ intent);
		Context androidContext = (Context) ((BundleContextImpl) bundleContext)
				.getService(Context.class.getName());
		androidContext.sendBroadcast(intent, r.B(this.androidContext));
		
		// Because these are cleared after broadcasting, later network events do nothing until
		// NeedRetry is set again.
		getSession().putBoolean("NeedRetry", false);
		getSession().remove("RetryHandler/registeredAlarmTime");
		getSession().putString("retryPendingAccountName", "none");
	}

	@Override
	public void handleEventInternal(ServiceEvent serviceEvent,
			HandlerContext handlerContext) {
		boolean needRetry = getSession().getBoolean(
				"NeedRetry", false);

		// An init event, like a false NeedRetry, takes the else branch, so init clears a pending
		// retry flag.
		if (needRetry && !"sp/action/init".equals(serviceEvent.getName())) {
			if ("sp/action/sync".equals(serviceEvent.getName())) {
				if (serviceEvent.getResponse() != null
						&& serviceEvent.getResponse().getProperty(
								"RETRY_AFTER_TIME") != null) {
					log.e(LOG_TAG, "devuser: handleEventInternal : retry after time is set");
					// a retry-after time is already set, nothing to schedule here
				} else {
					registerAlarm(RETRY_ALARM_TIME, System.currentTimeMillis(), (String)serviceEvent.getProperty("accountName"));
				}
			}
			if ("sp/broadcast/network".equals(serviceEvent.getName())
					   && IS_DELAYED_RETRY_ENABLED) {
				performRetry();
			}
		} else {
			getSession().putBoolean("NeedRetry", false);
		}
	}

    @Override
    public void start(BundleContext context) {
        super.start(context);

        fAlarmManager = (AlarmScheduler)
			((BundleContextImpl) bundleContext).getService(AlarmScheduler.class.getName());
        fAndroidContext =
			(Context) ((BundleContextImpl) bundleContext).getService(Context.class.getName());
    }
}
