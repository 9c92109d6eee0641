/*
 * Pauses the upload queue when a server answers with any 5xx status, and arms a wake-up alarm that
 * lifts that pause later. handleServiceUnavailable reads the Retry-After header. Only if the queue
 * is started and not already paused for reason 0x400 does it clear any pending alarm, pick a
 * wake-up time from the header or the configured default, arm the alarm and pause with 1024, the
 * same bit as 0x400. When the alarm fires, AlarmReceiver resumes that reason only if the queue
 * still carries it. Every alarm uses the same broadcast PendingIntent, so setting one replaces the
 * last and cancelling removes it.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.minonia.mobilecomponents.android.dvtransfer.util.DateParser;
import com.minonia.android.common.injection.InjectedBroadcastReceiver;
import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadQueue;

import java.util.Date;

import javax.inject.Provider;

import okhttp3.Headers;
import okhttp3.Response;

public final class ServiceUnavailableHandler {
    private final Logger logger;
    private final AppConfig configuration;
    private final Provider<UploadQueue> uploadQueueProvider;
    private final DateParser dateParser;
    private final AlarmManager alarmManager;

    public ServiceUnavailableHandler(
            final Logger logger,
            final AppConfig configuration,
            final Provider<UploadQueue> uploadQueueProvider,
            final DateParser dateParser,
            final AlarmManager alarmManager) {
        this.logger = logger;
        this.configuration = configuration;
        this.uploadQueueProvider = uploadQueueProvider;
        this.dateParser = dateParser;
        this.alarmManager = alarmManager;
    }

    /**
     * Turns a Retry-After value into an absolute wall-clock time in milliseconds, or 0 when the
     * value is null, empty or unparsable. A whole number is read as seconds from now: with now
     * 1,000,000 and "120" the result is 1,120,000. Any other text is handed to
     * DateParser.parseToMillis as a date, and an IllegalArgumentException there leaves 0. Callers
     * compare the result with now, so a past date behaves like a missing header.
     */
    private long resolveRetryAfter(final long now, final String retryAfter) {
        long result = 0;
        if (!TextUtils.isEmpty(retryAfter)) {
            try {
                int seconds = Integer.parseInt(retryAfter);
                result = now + (seconds * 1000);
            } catch (NumberFormatException e1) {
                try {
                    result = DateParser.parseToMillis(retryAfter);
                } catch (IllegalArgumentException e2) {
                    // ignore
                }
            }
        }
        return result;
    }

    /**
     * A when of 0 cancels the alarm, and any other value arms an RTC_WAKEUP alarm at that time.
     * The PendingIntent is built the same way on every call (request code 0, same receiver), so it
     * matches the one from earlier calls, and both set and cancel act on that single alarm.
     */
    private void scheduleUnpauseAlarm(Context context, long when) {
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                new Intent(context, AlarmReceiver.class), PendingIntent.FLAG_IMMUTABLE);

        if (0 != when) {
            logger.d("ServiceUnavailableHandler", "Upload Queue unpause alarm set to %s", new Date(when).toString());
            // cancels any previously set (but obsolete) alarm as well
            alarmManager.set(AlarmManager.RTC_WAKEUP, when, pendingIntent);
        } else {
            logger.d("ServiceUnavailableHandler", "Upload Queue unpause alarm cancelled");
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * Returns true for any status from 500 to 599, whether or not the queue was paused, and false
     * for a null response or any other code. For example, 503 gives true and 404 gives false.
     */
    public final boolean handleServiceUnavailable(Context context, Response response) {
        boolean handled = false;
        if (response != null) {
            int code = response.code();
            Headers headers = response.headers();

            handled = 500 <= code && 600 > code;
            if (handled) {
                String retryAfter = headers.get("Retry-After");
                // An empty header is logged as null; resolveRetryAfter treats both alike.
                if (retryAfter != null && retryAfter.isEmpty()) {
                    retryAfter = null;
                }
                logger.d("ServiceUnavailableHandler", "Upload Queue 5xx Retry-After value: %s", retryAfter);
                UploadQueue uploadQueue = uploadQueueProvider.get();
                // 0x400 is the pause reason for an unavailable service
                if (uploadQueue.isStarted() && 0 == (uploadQueue.getPauseReasons() & 0x400)) {
                    // A stale alarm is cleared first, because if neither source yields a future
                    // time, no new alarm is set below and the old one must not fire.
                    scheduleUnpauseAlarm(context, 0);
                    long now = System.currentTimeMillis();

                    // when from Retry-After header
                    long when = resolveRetryAfter(now, retryAfter);
                    // in case of malformed Retry-After header, resolve when from config
                    when = now < when ? when : resolveRetryAfter(now, String.valueOf(configuration.getDefaultRetryAfterSeconds()));

                    // Worked case: a header holding a past date gives a when at or before now, so
                    // the configured default is used; a default of 60 seconds gives now + 60,000.
                    // If that too is not in the future, no alarm is armed and the pause lasts
                    // until something else resumes reason 1024.
                    if (now < when) {
                        scheduleUnpauseAlarm(context, when);
                    }

                    // The pause is applied after the alarm is set, and it is applied even when no
                    // alarm was armed.
                    uploadQueue.pause(1024);
                }
            }
        }
        return handled;
    }

    public final void cancelUnpauseAlarm(Context context) {
        // Passing 0 routes to the cancel branch of scheduleUnpauseAlarm.
        scheduleUnpauseAlarm(context, 0);
    }

    /**
     * Both fields are filled by inject(context), and onReceive returns early when that fails, so
     * they are never used unset.
     */
    public static class AlarmReceiver extends InjectedBroadcastReceiver {
        Logger logger;
        UploadQueue uploadQueue;

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (!inject(context)) return;
            logger.d("ServiceUnavailableHandler", "Upload Queue unpause alarm received: beg");
            // Checking bit 0x400 makes an alarm do nothing if it fires after the pause was already
            // lifted or while the queue is not started.
            if (uploadQueue.isStarted() && 0 != (uploadQueue.getPauseReasons() & 0x400)) {
                logger.d("ServiceUnavailableHandler", "Upload Queue unpause alarm: Resuming Upload Queue (remove SERVICE_UNAVAILABLE)");
                uploadQueue.resume(1024);
            }
            logger.d("ServiceUnavailableHandler", "Upload Queue unpause alarm received: end");
        }
    }
}
