/*
 * Pauses the upload queue when a response reports the service unavailable, and schedules a
 * wall-clock alarm to resume it. handleUnavailableCode or handleResponse read the Retry-After
 * header. handleRetryAfter turns that header into an absolute time, sets an RTC_WAKEUP alarm and
 * marks the uploader with 1024. When the alarm fires, AlarmReceiver clears that mark through
 * resume3(1024). The 0x400 bit tested in both places has the same value as that 1024.
 */
package com.minonia.mobilecomponents.android.dvtransfer.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.minonia.android.common.injection.InjectedBroadcastReceiver;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvtransfer.features.unavailable.ServiceUnavailableHandler2;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadManager;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadTaskProvider;

import java.util.Date;

import okhttp3.Headers;

import retrofit2.Response;

/**
 * Handles 503 Service Unavailable response, based on Retry-After http header.
 */

public final class ServiceUnavailableHandler {

	public static class AlarmReceiver extends InjectedBroadcastReceiver {
		UploadTaskProvider queueProvider;

		Logger2 logger;

		@Override
		public final void onReceive(final Context context, final Intent intent) {
			// If injection fails the fields stay unset, so the receiver returns before touching
			// them.
			if (!inject(context)) {
				return;
			}

			final UploadManager uploader = queueProvider.getUploader();

			logger.debug("ServiceUnavailableHandler", "Upload Queue unpause alarm received: beg");
			// Resumes only when isBatteryLow() is true and the 0x400 bit is set in getProgress();
			// otherwise the alarm does nothing.
			if (!uploader.isBatteryLow() || (uploader.getProgress() & 0x400) == 0) {
				// nothing to resume
			} else {// resume upload queue
				logger.debug("ServiceUnavailableHandler", "Upload Queue unpause alarm: Resuming Upload Queue (remove SERVICE_UNAVAILABLE)");
				uploader.resume3(1024);
			}
			logger.debug("ServiceUnavailableHandler", "Upload Queue unpause alarm received: end");
		}
	}

	private final Logger2 logger;
	private final DvtTransferSettings config;
	private final dagger.internal.Provider queueProvider;
	private final AlarmManager alarmManager;
	private final DateParser dateParser;

	public ServiceUnavailableHandler(Logger2 logger, DvtTransferSettings config, dagger.internal.Provider queueProvider, DateParser dateParser, AlarmManager alarmManager) {
		this.logger = logger;
		this.config = config;
		this.queueProvider = queueProvider;
		this.dateParser = dateParser;
		this.alarmManager = alarmManager;
	}

	/**
	 * @return true if the status code means the service is unavailable
	 */
	public final boolean handleUnavailableCode(Context context, int responseStatusCode, Headers responseHeaders) {
		boolean isUnavailable = ServiceUnavailableHandler2.StatusCodeCheck.INSTANCE.isServiceUnavailable(responseStatusCode);
		if (isUnavailable) {
			// OkHttp's Headers.get matches names case-insensitively; an empty value is passed on
			// as null, which leads to the default timeout.
			String retryAfter = responseHeaders.get("Retry-After");
			handleRetryAfter(context, (retryAfter != null && !retryAfter.isEmpty()) ? retryAfter : null);
		}
		return isUnavailable;
	}

	public final boolean handleResponse(Context context, Response<?> response) {
		boolean isUnavailable = false;
		// A null response counts as available and schedules nothing.
		if (null != response) {
			isUnavailable = ServiceUnavailableHandler2.StatusCodeCheck.INSTANCE.isServiceUnavailable(response.code());
			if (isUnavailable) {
				String retryAfter = null;

				Headers responseHeaders = response.headers();

				// header names are matched case-insensitively
				if(responseHeaders != null ){
					for (String key : responseHeaders.names()) {
						if ("Retry-After".equalsIgnoreCase(key)) {
							retryAfter = responseHeaders.get(key);
							break;
						}
					}
				}
				handleRetryAfter(context, retryAfter);
			}
		}
		return isUnavailable;
	}

	final void handleRetryAfter(Context context, String retryAfter) {
		logger.debug("ServiceUnavailableHandler", "Upload Queue 503 Retry-After value: %s", retryAfter);

		// The provider is resolved on each call, so the uploader is fetched when needed rather
		// than at construction.
		UploadManager uploader = ((UploadTaskProvider) queueProvider.get()).getUploader();

		// Skips when isBatteryLow() is false or the 0x400 bit is already set, so further 503s
		// while paused neither move the alarm nor set the mark again.
		if (!uploader.isBatteryLow() || (uploader.getProgress() & 0x400) != 0) {// not applicable or setup applied already
			return;
		}
		// stop AlarmReceiver from removing the under-maintenance pause reason
		cancelUnpauseAlarm(context);

		// define timeOfRetry
		long nt = System.currentTimeMillis();
		// A missing, unparsable or past value falls back to config.getDefaultTimeoutSeconds() read as
		// seconds; for example 60 gives now plus 60000 ms.
		long timeOfRetry = resolveRetryTime(nt, retryAfter);
		if (nt >= timeOfRetry) {
			timeOfRetry = resolveRetryTime(nt, String.valueOf(config.getDefaultTimeoutSeconds()));
		}
		// When even the default gives no future time, as with a default of 0, no alarm is set but
		// the mark below is still applied.
		if (timeOfRetry > nt) {
			scheduleUnpauseAlarm(context, timeOfRetry);
		}

		uploader.hasError(1024);
	}

	/**
	 * Returns 0 for empty or unparsable input. A number counts as seconds from the base: base
	 * 1000000 and "120" give 1120000. Any other value goes to DateParser.parseToMillis as a date,
	 * and an IllegalArgumentException from it leaves 0.
	 */
	private long resolveRetryTime(long defaultRetryTime, String retryAfter) {
		long result = 0;
		if (!TextUtils.isEmpty(retryAfter)) {
			try {
				// may contain seconds to wait
				result = defaultRetryTime + Integer.parseInt(retryAfter) * 1000;
			} catch (NumberFormatException badIntValue) {
				try {
					// may contain datetime
					result = DateParser.parseToMillis(retryAfter);
				} catch (IllegalArgumentException badDateTimeValue) {
				}
			}
		}
		return result;
	}

	private void scheduleUnpauseAlarm(Context context, long timeOfRetry) {
		// Request code 0 and the same explicit Intent give an equal PendingIntent on each call, so
		// set replaces any earlier alarm and cancel removes it.
		PendingIntent pi = PendingIntent.getBroadcast(
			context,
			0,
			new Intent(context, AlarmReceiver.class),
			PendingIntent.FLAG_IMMUTABLE
		);

		// A time of 0 means cancel; cancelUnpauseAlarm relies on this.
		if (0 != timeOfRetry) {// set alarm
			logger.debug("ServiceUnavailableHandler", "Upload Queue unpause alarm set to %s", new Date(timeOfRetry).toString());

			alarmManager.set(AlarmManager.RTC_WAKEUP, timeOfRetry, pi);
		} else {// cancel alarm
			logger.debug("ServiceUnavailableHandler", "Upload Queue unpause alarm cancelled");

			alarmManager.cancel(pi);
		}
	}

	public final void cancelUnpauseAlarm(Context context) {
		scheduleUnpauseAlarm(context, 0);
	}
}
