/*
 * Reports short visits as analytics events, together with the simple class names of the activities
 * recorded in the meantime, when the configuration is in debug mode. startTimer stamps endTime and
 * schedules reportShortVisit fifteen seconds later on the executor; stopTimer cancels that pending
 * task and stamps startTime. All three members lock the tracker itself, so the scheduled report
 * and the calls from activities never run at the same time.
 */
package com.bridato.syncdrive.android.ui.analytics;

import android.app.Activity;

import androidx.collection.ArrayMap;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.minonia.android.analytics.api.AnalyticsService;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ActivityTimeTracker {
    /**
     * Duplicates collapse, so an activity opened twice is listed once; the set is emptied only
     * after a report is logged.
     */
    private final CopyOnWriteArraySet activityNames = new CopyOnWriteArraySet<>();
    private final AnalyticsService analytics;
    private final SncConfigManager configuration;
    private Long endTime;
    private final ScheduledExecutorService executor;
    private Long startTime;
    private ScheduledFuture<?> timerFuture;

    public ActivityTimeTracker(AnalyticsService analyticsService, ScheduledExecutorService scheduledExecutorService, SncConfigManager sncConfigManager) {
        this.analytics = analyticsService;
        this.configuration = sncConfigManager;
        this.executor = scheduledExecutorService;
    }

    public static void reportShortVisit(ActivityTimeTracker activityTimeTracker) {
        synchronized (activityTimeTracker) {
            // Integer division truncates to whole seconds: endTime 25000 ms and startTime 18500 ms
            // give 6 s, which is under 10, so the event is logged with Length "6"; a gap of 10 s
            // or more logs nothing and keeps the names.
            if (10 > (activityTimeTracker.endTime.longValue() - activityTimeTracker.startTime.longValue()) / 1000) {
                ArrayMap attributes = new ArrayMap<>();
                attributes.put("Activity", activityTimeTracker.activityNames.toString());
                attributes.put("Length", String.valueOf((activityTimeTracker.endTime.longValue() - activityTimeTracker.startTime.longValue()) / 1000));
                attributes.put("TYPE", "DEBUG");
                activityTimeTracker.analytics.logEventWithAttributes(R.string.event_activity_test, attributes);
                activityTimeTracker.activityNames.clear();
            }
        }
    }

    public final synchronized void recordActivity(Activity activity) {
        this.activityNames.add(activity.getClass().getSimpleName());
    }

    public final synchronized void startTimer() {
        if (this.configuration.isDebugMode()) {
            this.endTime = Long.valueOf(System.currentTimeMillis());
            this.timerFuture = this.executor.schedule(() -> reportShortVisit(this), 15000, TimeUnit.MILLISECONDS);
        }
    }

    public final synchronized void stopTimer() {
        if (this.timerFuture != null) {
            this.timerFuture.cancel(true);
        }
        this.startTime = Long.valueOf(System.currentTimeMillis());
    }
}
