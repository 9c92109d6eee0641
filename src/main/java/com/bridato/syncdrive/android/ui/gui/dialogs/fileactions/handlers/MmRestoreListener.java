/*
 * Turns restore task events into a progress notification, toasts, warning screens and analytics.
 * The task's own callbacks, such as onRestoreTypeStarted, onCallLogProgress and onRestoreStopped,
 * are routed into the listener methods, so both paths share the finished, cancelling,
 * remainingTypes and lastMessageDate state. isMmRestoreRunning reads that state and gates the
 * message and call progress updates. A cancel sets cancelling; the later onSuccess or onCanceled
 * clears it, shows the cancelled screen and marks the restore finished.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;

import androidx.work.impl.n;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.analytics.RestoreAnalytics;
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig;
import com.bridato.syncdrive.android.ui.gui.activities.PausedTransferMessageProvider;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;
import com.minonia.android.features.appfeedback.AppFeedbackManager;
import com.minonia.android.features.restore.RestoreListener;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.restore.RestoreTask;
import com.minonia.mobilecomponents.android.restore.RestoreTaskListener;
import com.minonia.mockable.android.os.SdkVersion;
import com.minonia.mockable.android.widget.ToastMaker;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

import unnamed.OpcodeAdapterTwo;

/**
 * Tracks restore state for the notification and UI; finished starts true so nothing counts as
 * running before onRestore. As the restore task's MessageRestoreCallback it hears the same
 * events under the task's names.
 */
public final class MmRestoreListener implements RestoreTaskListener, RestoreTask.MessageRestoreCallback {
	/**
	 * volatile, so changes made by task callbacks are visible to whatever thread asks
	 * isMmRestoreRunning or isRestoreCancelled.
	 */
	protected volatile boolean finished;
	protected volatile boolean cancelling;
	protected RestoreTask.RestoreType restoreType;
	/**
	 * Pending restore types; null until set here or through onRestoreTypesQueued.
	 */
	protected ArrayList remainingTypes;

	final private Logger2 logger;
	final private PausedTransferMessageProvider activity;
	final private AppFeedbackManager appFeedback;
	final private RestoreListener restoreHelper;
	final private Context context;
	final private ToastMaker toastFactory;
	final private RestoreAnalytics analytics;
	final private MmNotificationHandler notificationHandler;
	private final SdkVersion buildInfo;
	/**
	 * Last total seen by updateCallsNotification, used by onSuccess to send a final call count.
	 */
	private long totalCalls;
	/**
	 * Date of the last message progress handled; reset on error, cancel and success so a new
	 * restore starts fresh.
	 */
	private Date lastMessageDate;

	public MmRestoreListener(
			Logger2 logger,
			Context context,
			MmNotificationHandler notificationHandler,
			PausedTransferMessageProvider activity,
			AppFeedbackManager appFeedback,
			RestoreAnalytics analytics,
			ToastMaker toastFactory,
			Provider<BaseFeatureConfig> configProvider,
			RestoreListener restoreHelper,
			SdkVersion buildInfo
	) {
		finished = true;
		this.logger = logger;
		this.notificationHandler = notificationHandler;
		this.context = context;
		this.activity = activity;
		this.appFeedback = appFeedback;
		this.analytics = analytics;
		this.toastFactory = toastFactory;
		this.configProvider = configProvider;
		this.restoreHelper = restoreHelper;
		this.buildInfo = buildInfo;
	}

	private Provider<BaseFeatureConfig> configProvider;

	public static void showToast(MmRestoreListener listener, String message) {
		listener.toastFactory.makeToastFromText(0, message).show();
	}

	public static void showRestoredToast(MmRestoreListener listener) {
		final String appName = listener.context.getString(R.string.application_label);
		final String toastText = listener.context.getString(R.string.restored_toast, appName);
		listener.toastFactory.makeToastFromText(0, toastText).show();
		int sdkVersion = Build.VERSION.SDK_INT;
		listener.buildInfo.getClass();
		// On API level 29 and above the restore helper is also told the restore completed; the
		// notification is finished as a success in every case.
		if (29 <= sdkVersion) {
			listener.restoreHelper.onRestoreComplete();
		}
		listener.logger.debug("RestoreTaskListenerImpl", "onSuccess: restore completed", new Object[0]);
		listener.notificationHandler.onFinished4(true);
	}

	@Override
	public void onError() {
		logger.debug("RestoreTaskListenerImpl", "onError.called", new Object[0]);
		analytics.sendRestoreFailed();
		// Clears date and cancel state so a following restore is not filtered against this one's
		// last date.
		lastMessageDate = null;
		cancelling = false;
		notificationHandler.onFinished4(false);
		finished = true;
	}

	@Override
	public void onRestore(RestoreTask.RestoreType restoreType) {
		logger.debug("RestoreTaskListenerImpl", "onRestore.called", new Object[0]);
		this.restoreType = restoreType;
		// Each started type marks the restore as running again until onSuccess, onError,
		// onCanceled or onRestoreSkipped.
		finished = false;
		analytics.startRestore();
	}

	@Override
	public boolean isRestoreCancelled() {
		return cancelling;
	}

	@Override
	public void setCancelling() {
		logger.debug("RestoreTaskListenerImpl", "setCancelling.called", new Object[0]);
		cancelling = true;
		String appName = context.getString(R.string.application_label);
		String toastString = context.getString(R.string.you_can_restore_anytime, appName);
		// Only flags the cancel: the running check returns false from now on, and onSuccess or
		// onCanceled later clears it.
		toastFactory.makeToastFromText(1, toastString).show();
	}

	@Override
	public void onRestorePreparing() {
		String appName = context.getString(R.string.application_label);
		String toastString = String.format(context.getString(R.string.preparing_restore_toast), appName);
		// Formats the app name into the text first, then posts the remaining work to the main
		// thread's looper.
		new Handler(Looper.getMainLooper()).post(new n(3, this, toastString));
	}

	@Override
	public void onCallsProgress(long pRestored, long pPending, long pTotal) {
		logger.debug("RestoreTaskListenerImpl", "calls{r: %d, t: %d}, pending calls{r: %d}", new Object[]{pRestored, pTotal, pPending});
		// Passing true for canReachTotal keeps progress below 100 while calls are still arriving.
		updateCallsNotification(pRestored, pTotal, true);
	}

	@Override
	public void onPaused(int pPauseReason) {
		logger.debug("RestoreTaskListenerImpl", "onPaused() pause reason %d", new Object[]{pPauseReason});
		String description = activity.getPauseReasonDescription2(pPauseReason, false);
		logger.debug("RestoreTaskListenerImpl", "onPaused() description: %s", new Object[]{description});
		// A pause keeps the last percentage and only swaps the description.
		notificationHandler.refresh(description);
	}

	@Override
	public boolean isMmRestoreRunning() {
		int size = -1;
		boolean running = false;
		// A cancel in progress always reads as not running. Otherwise the restore is idle only
		// when it is finished and nothing remains, or only MEDIA remains. For example, remaining
		// [MEDIA] after onSuccess gives false, while remaining [CALL_LOGS] gives true even when
		// finished.
		if (!cancelling) {
			if ((remainingTypes == null || remainingTypes.isEmpty()
					|| (1 == remainingTypes.size() && RestoreTask.RestoreType.MEDIA == remainingTypes.get(0)
			)) && finished) {
				running = false;
			} else {
				running = true;
			}
		}
		if (remainingTypes != null) {
			size = remainingTypes.size();
		}
		logger.debug("RestoreTaskListenerImpl", "returning isMmRestoreRunning : %b, mRemainingTypes = %d", new Object[]{running, size});
		return running;
	}

	@Override
	public void setRemainingTypes(ArrayList pRemainingTypes) {
		remainingTypes = pRemainingTypes;
	}

	@Override
	public void onMessagesRestoredDate(Date messageDate, Date rangeStart, Date rangeEnd) {
		logger.debug("RestoreTaskListenerImpl", "onMessagesRestoredDate restored: %s; rangeStart: %s; rangeEnd: %s",
				new Object[]{messageDate, rangeStart, rangeEnd});
		// Updates only when the date moves forward past the last one, or either date is null, so
		// repeats of the same day are skipped.
		if (lastMessageDate == null
				|| messageDate == null
				|| lastMessageDate.compareTo(messageDate) < 0) {
			if (isMmRestoreRunning()) {
				DateFormat df = new DateFormat();
				String dateFormat = context.getString(R.string.restore_messages_notification_date_format);
				CharSequence dateString = messageDate == null ? "" : df.format(dateFormat, messageDate);
				String description = context.getString(R.string.notification_restore_messages_desciption_dates, dateString);
				// Progress is days passed over days in range. Example: a 100-day range with the
				// message 25 days in gives 25. No rangeEnd gives 0 days total and 0 percent. A
				// null messageDate counts as the full range, 100, which updateProgress4 shows as
				// 99.
				long totalDiff = 0;
				if (rangeEnd != null) {
					totalDiff = rangeEnd.getTime() - rangeStart.getTime();
				}
				long daysTotal = TimeUnit.DAYS.convert(totalDiff, TimeUnit.MILLISECONDS);
				long currentDiff = totalDiff;
				if (messageDate != null) {
					currentDiff = messageDate.getTime() - rangeStart.getTime();
				}
				long daysCurrent = TimeUnit.DAYS.convert(currentDiff, TimeUnit.MILLISECONDS);
				int percentage = 0;
				if (0 != daysTotal) {
					percentage = (int) (((double) daysCurrent / ((double) daysTotal)) * 100);
				}
				logger.debug("RestoreTaskListenerImpl", "totalDaysInRange: %d, passedDaysInRange: %d", new Object[]{daysTotal, daysCurrent});
				logger.debug("RestoreTaskListenerImpl", "percentage: %d, description: %s", new Object[]{percentage, description});
				notificationHandler.updateProgress4(percentage, description);
			}
			// Recorded even while not running, so a later call with the same date is still
			// skipped.
			lastMessageDate = messageDate;
		}
	}

	/**
	 * Hides the notification when not running. A zero total is skipped unless the
	 * restoreNoMMCounters feature is on. Example with canReachTotal true: 10 of 10 becomes 9 of
	 * 10, or 90 percent. onSuccess passes false, so 10 of 10 gives 100, which updateProgress4
	 * shows as 99.
	 */
	public void updateCallsNotification(long restored, long total, boolean canReachTotal) {
		boolean running = isMmRestoreRunning();
		if (!running) {
			logger.debug("RestoreTaskListenerImpl", "Restore is not running, cancel Message Notification", new Object[0]);
			notificationHandler.cancelNotification();
			return;
		}
		if (0 != total || configProvider.get().isFeatureEnabled("restoreNoMMCounters")) {
			totalCalls = total;
			if (canReachTotal && restored >= total) {
				restored = total - 1;
			}

			int percentage = (int) (((double) restored / ((double) total)) * 100.0d);
			final String message = context.getString(R.string.notification_restore_calls_desciption, restored, total);
			logger.debug("RestoreTaskListenerImpl", "percentage: %d, description: %s", new Object[]{percentage, message});
			notificationHandler.updateProgress4(percentage, message);
		}
	}

	@Override
	public void onCanceled() {
		logger.debug("RestoreTaskListenerImpl", "onFinished.called", new Object[0]);
		analytics.sendRestoreCancelled();
		lastMessageDate = null;
		cancelling = false;
		notificationHandler.cancelNotification();
		activity.onTransferFinished();
		Intent intent = new Intent(context, WarningActivity.class);
		Bundle args = OpcodeAdapterTwo.logAndCreateBundle(logger, "RestoreTaskListenerImpl",
				"displayRestoreCancelledActivity", new Object[0]);
		args.putInt("TITLE", R.string.restore_cancelled_title);
		args.putInt("HEAD", R.string.restore_cancelled_body);
		intent.putExtras(args);
		// FLAG_ACTIVITY_NEW_TASK lets the screen start from a non-Activity context; CLEAR_TOP and
		// SINGLE_TOP reuse an open warning screen instead of stacking another.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
		finished = true;
	}

	@Override
	public void onSuccess() {
		logger.debug("RestoreTaskListenerImpl", "onSuccess.called", new Object[0]);
		finished = true;
		lastMessageDate = null;
		// A success that arrives after a cancel request is handled as a cancellation.
		if (cancelling) {
			onCanceled();
		} else {
			logger.debug("RestoreTaskListenerImpl", "onSuccess: RESTORE appevent triggered is cancel is not called", new Object[0]);
			cancelling = false;
			// Types still queued mean only this type ended: a finished call log restore gets a
			// last update at its full count, while other types get none.
			if (remainingTypes != null && !remainingTypes.isEmpty()) {
				if (RestoreTask.RestoreType.CALL_LOGS == restoreType) {
					updateCallsNotification(totalCalls, totalCalls, false);
				}
			} else {
				logger.debug("RestoreTaskListenerImpl", "restore is completed for all types", new Object[0]);
				// Restore of all types is done: report completion with zero file counts, post the
				// completion runnable to the main thread and send the RESTORE feedback event.
				androidx.collection.ArrayMap<String, String> attributes = new androidx.collection.ArrayMap<>();
				attributes.put("Status", "Succeeded");
				attributes.put("Failed Files", "0");
				attributes.put("Total Files", "0");
				analytics.sendRestoreComplete(attributes);
				final Runnable completion = new androidx.compose.ui.viewinterop.a(this, 8);
				new Handler(Looper.getMainLooper()).post(completion);
				appFeedback.onEvent("RESTORE");
			}
		}
	}

	/**
	 * The task's pending types: the same list the task removes each finished type from, so the
	 * running check follows it.
	 */
	@Override
	public void onRestoreTypesQueued(List<RestoreTask.RestoreType> restoreQueue) {
		// A queue that is not an ArrayList is copied, and then the task's later removals no longer
		// reach remainingTypes.
		setRemainingTypes(restoreQueue instanceof ArrayList ? (ArrayList) restoreQueue : new ArrayList(restoreQueue));
	}

	@Override
	public void onRestoreTypeStarted(RestoreTask.RestoreType restoreType) {
		onRestore(restoreType);
	}

	/**
	 * The task and then each message or call log restore report their start; the preparing
	 * toast is shown for the first only, while no restore type is running yet.
	 */
	@Override
	public void onRestoreStarted() {
		if (finished) {
			onRestorePreparing();
		}
	}

	/**
	 * Nothing was queued: no restore runs.
	 */
	@Override
	public void onRestoreSkipped() {
		logger.debug("RestoreTaskListenerImpl", "onRestoreSkipped: nothing to restore", new Object[0]);
		finished = true;
	}

	/**
	 * The user stopped the restore; it ends through onCanceled once the services stop.
	 */
	@Override
	public void onRestoreStopped() {
		setCancelling();
	}

	@Override
	public void onCallLogProgress(int failureCount, int successCount, int totalCount) {
		// Pending is what is neither restored nor failed, floored at 0, so 5 restored and 2 failed
		// of 10 leave 3.
		onCallsProgress(successCount, Math.max(0, totalCount - successCount - failureCount), totalCount);
	}

	/**
	 * Message progress by count, shown in the restore notification with the date it was made.
	 */
	@Override
	public void onMessageProgress(int restoredCount, Date date, int totalCount) {
		logger.debug("RestoreTaskListenerImpl", "messages{r: %d, t: %d}", new Object[]{restoredCount, totalCount});
		if (!isMmRestoreRunning()) {
			notificationHandler.cancelNotification();
			return;
		}
		// A zero total shows nothing. Restored counts above the total are capped, so 130 of 120
		// shows 100, which updateProgress4 turns into 99, and 30 of 120 shows 25.
		if (0 < totalCount) {
			int percentage = (int) (((double) Math.min(restoredCount, totalCount) / ((double) totalCount)) * 100.0d);
			CharSequence dateString = DateFormat.format(context.getString(R.string.restore_messages_notification_date_format), date);
			String description = context.getString(R.string.notification_restore_messages_desciption_dates, dateString);
			notificationHandler.updateProgress4(percentage, description);
		}
	}
}
