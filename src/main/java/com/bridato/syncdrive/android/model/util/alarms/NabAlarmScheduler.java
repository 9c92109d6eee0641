/*
 * Schedules the app's reminder and notification alarms on AlarmManager. Most methods take a
 * PendingIntent from StorageUpgradeIntentProvider and hand it, with a trigger time and a
 * persistence key per alarm kind, to an AlarmBuilder over the NAB preferences. The story alarms
 * derive their trigger from computeStoryOffset, which keeps a randomized minute offset per story
 * type in those preferences, so repeated calls reuse it while it stays inside the configured
 * window. scheduleReminder instead builds its own broadcast PendingIntent, keeps its due time in
 * PreferencesApi and sets the alarm directly.
 */
package com.bridato.syncdrive.android.model.util.alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.schedulers.AlarmScheduler.AlarmBuilder;
import com.bridato.syncdrive.android.model.schedulers.StorageUpgradeIntentProvider;
import com.minonia.android.stories.api.dto.MediaStoryGenerationType;
import com.minonia.android.util.Logger2;
import com.minonia.android.utils.TimestampFormatter;
import com.minonia.mockable.java.lang.MockableObject;

import java.util.Calendar;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public final class NabAlarmScheduler {

    public static final int FIRST_VARIANT = 0;
    protected final AlarmManager alarmManager;
    protected final StorageUpgradeIntentProvider scheduleProvider;
    protected final NabUtil nabUtil;
    protected final Logger2 logger;
    protected final AppConfig configuration;
    private final Context context;
    /**
     * Only scheduleReminder reads and writes this store; every other method goes through
     * nabUtil.getNabPreferences().
     */
    private final PreferencesApi preferenceStore;
    private final MockableObject systemWrapper;

    public NabAlarmScheduler(final AlarmManager alarmManager, final StorageUpgradeIntentProvider scheduleProvider,
                             final NabUtil nabUtils, final Logger2 logger, final AppConfig configuration,
                             final Context context, final PreferencesApi preferencesApi,
                             final MockableObject obj, final dagger.internal.Provider authTokenStorage) {
        this.alarmManager = alarmManager;
        this.scheduleProvider = scheduleProvider;
        this.nabUtil = nabUtils;
        this.logger = logger;
        this.configuration = configuration;
        this.context = context;
        this.preferenceStore = preferencesApi;
        this.systemWrapper = obj;
    }

    /**
     * AlarmManager.cancel drops every alarm whose intent matches this one, whichever method
     * scheduled it.
     */
    public final void cancelAlarm(final PendingIntent intent) {
        alarmManager.cancel(intent);
    }

    // Returns a stored offset in minutes, re-randomized when it falls outside the configured window
    final int computeStoryOffset(final String type) {
        // The window is configured as hours of a day plus a day count, and is turned into minutes
        // counted from the start of day zero.
        int notificationHour = configuration.getStoriesRandomizationStartHour();
        int notificationHourEnd = configuration.getStoriesRandomizationEndHour();
        int notificationDay = configuration.getStoriesNotificationDay();
        if(MediaStoryGenerationType.ENHANCED.getType().equals(type)){
            notificationDay += 2;
        }

        // With day 1, start hour 10 and end hour 12, the standard window is minutes 2040 to 2160.
        // The enhanced window, shifted to day 3, is minutes 4920 to 5040.
        int timeStart = (notificationDay * 24 + notificationHour)*60;
        int timeEnd = (notificationDay * 24 + notificationHourEnd)*60;

        final String offsetKey = MediaStoryGenerationType.ENHANCED.getType().equals(type)
                ? "enhanced_story_alarm_offset_time" : "story_alarm_offset_time";
        // A missing key yields -1, which lies below any window starting at or after minute zero,
        // so the first call picks a new offset.
        int offsetTime = nabUtil.getNabPreferences().getInt(offsetKey,-1);
        // Each type keeps its own preference key, so switching between standard and enhanced
        // keeps each stored offset stable within its own window.
        if(offsetTime < timeStart || offsetTime > timeEnd){
            // Random.nextInt needs a positive argument. Equal start and end hours give bound 0 and
            // nextInt(1), so the offset is exactly timeStart. An end hour before the start hour
            // makes the argument non-positive, and nextInt throws IllegalArgumentException.
            int bound = timeEnd-timeStart;
            Random rand = new Random();
            // The result runs from 0 to bound inclusive, so with the 2040 to 2160 window the
            // offset can be any minute from 2040 to 2160.
            int randomNumber = rand.nextInt(bound + 1);
            offsetTime = timeStart + randomNumber;
            // Saving the pick makes later calls return it unchanged until the configured window
            // moves away from it.
            nabUtil.getNabPreferences().edit().putInt(offsetKey, offsetTime).apply();
        }
        return offsetTime;
    }

    public final void scheduleAppLaunchNotification(final long trigger) {
        logger.log("a", "App Launch Notification Alarm for 30 days set for %s",
                 TimestampFormatter.formatTimestamp(trigger));

        final StorageUpgradeIntentProvider storageUpgradeScheduleProvider = scheduleProvider;

        // cancel any previously scheduled app launch alarm before rescheduling
        PendingIntent pendingIntent = storageUpgradeScheduleProvider.getAppLaunchPendingIntent();
        // Cancelling the PendingIntent stops it from being sent, and cancelAlarm removes the
        // scheduled alarm, so no earlier app-launch alarm remains.
        pendingIntent.cancel();
        cancelAlarm(pendingIntent);

        final AlarmBuilder builder = new AlarmBuilder();
        builder.setAlarmManager(alarmManager);
        // The intent is requested again rather than reusing the instance just cancelled.
        builder.setPendingIntent(storageUpgradeScheduleProvider.getAppLaunchPendingIntent());
        builder.setTriggerTime(trigger);
        builder.enablePersistence();
        builder.setPersistence(nabUtil.getNabPreferences(), "save_app_launch_notification_30_days_alarm_time");
        builder.schedule();
    }

    public final void scheduleFlashBackAlarm(final long triggerOnInMillis) {
        // Uses getStoriesPendingIntent, a different intent from the alternate and secondary ones
        // the story alarms use, together with its own persistence key.
        final PendingIntent pendingIntent = scheduleProvider.getStoriesPendingIntent();

        final AlarmBuilder builder = new AlarmBuilder();
        builder.setAlarmManager(alarmManager);
        builder.setTriggerTime(triggerOnInMillis);
        builder.setPendingIntent(pendingIntent);
        builder.enablePersistence();
        builder.setPersistence(nabUtil.getNabPreferences(), "save_flash_back_alarm_time");
        builder.schedule();
    }

    public final void schedulePremiumStorageAlarm(final long trigger, final boolean freeSpaceOptimization) {
        final AlarmBuilder builder = new AlarmBuilder();
        builder.setAlarmManager(alarmManager);
        // The flag only selects which upgrade intent the provider returns; the persistence key is
        // the same either way.
        builder.setPendingIntent(scheduleProvider.getStorageUpgradePendingIntent(freeSpaceOptimization));
        builder.setTriggerTime(trigger);
        builder.enablePersistence();
        builder.setPersistence(nabUtil.getNabPreferences(), "premium_storage_alarm_time");
        builder.schedule();
    }

    public final void schedulePremiumStorageAlarmDelayed(boolean freeSpaceOptimization) {
        // The interval is added to the current time in milliseconds, so an interval of 86400000
        // sets the alarm one day from now; the Calendar round trip leaves that value unchanged.
        long remindMeInterval = configuration.getPremiumStorageRemindMeInterval2();

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis() + remindMeInterval);
        schedulePremiumStorageAlarm(cal.getTimeInMillis(), freeSpaceOptimization);
    }

    public final void scheduleReminder(final int requestCode,
                                       final long duration, final String preferenceKey, final Intent intent) {
        // requestCode keeps the PendingIntents of different reminders apart, and FLAG_IMMUTABLE
        // stops the wrapped intent from being altered by whoever sends it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode,
                                                                 intent, PendingIntent.FLAG_IMMUTABLE);
        // duration is in days, so a duration of 7 becomes 604800000 milliseconds.
        final long durationCheckTime = TimeUnit.DAYS.toMillis(duration);
        logger.log("a", " reminder duration - %s", durationCheckTime);
        final PreferencesApi preferencesEndPoint = preferenceStore;
        long time = preferencesEndPoint.getLong2(-1L, preferenceKey);
        // Only the first call for a key fixes the due time; later calls reuse it, so rescheduling
        // does not push the reminder further out. For example, a 7-day reminder first set on day 0
        // still targets day 7 when called again on day 5.
        if (time == -1) {
            time = System.currentTimeMillis() + durationCheckTime;
            preferencesEndPoint.putLong(time, preferenceKey);
        }
        logger.log("a", " actual remaining time => %s", time);
        if (pendingIntent != null) {
            // RTC fires by wall-clock time without waking the device, and a stored time already in
            // the past makes the alarm fire promptly.
            alarmManager.set(AlarmManager.RTC, time, pendingIntent);
        }
    }

    public final void scheduleStoryAlarm() {
        // The trigger is derived by passing the standard story offset to
        // androidx.collection.internal.d.A.
        long alarmTime = androidx.collection.internal.d.A(computeStoryOffset(MediaStoryGenerationType.STANDARD.getType()));

        final PendingIntent pendingIntent = scheduleProvider.getStoriesPendingIntentAlternate();
        // Without an intent nothing is scheduled or persisted; only a log line is written.
        if (pendingIntent != null) {
            final AlarmBuilder builder = new AlarmBuilder();
            builder.setAlarmManager(alarmManager);
            builder.setTriggerTime(alarmTime);
            builder.setPendingIntent(pendingIntent);
            builder.enablePersistence();
            // scheduleStoryAlarmAt uses the same intent and key, so whichever of the two runs
            // later replaces the other's alarm.
            builder.setPersistence(nabUtil.getNabPreferences(), "save_stories_alarm_time");
            builder.schedule();
            logger.log("a", "StoryNotification Alarm set for %s", TimestampFormatter.formatTimestamp(alarmTime));
        } else {
            logger.log("a", "StoryNotification ignored");
        }
    }

    /**
     * Takes an absolute trigger in milliseconds instead of deriving one from the story offset.
     */
    public final void scheduleStoryAlarmAt(long day) {
        final PendingIntent pendingIntent = scheduleProvider.getStoriesPendingIntentAlternate();
        if (pendingIntent != null) {
            final AlarmBuilder builder = new AlarmBuilder();
            builder.setAlarmManager(alarmManager);
            builder.setTriggerTime(day);
            builder.setPendingIntent(pendingIntent);
            builder.enablePersistence();
            builder.setPersistence(nabUtil.getNabPreferences(), "save_stories_alarm_time");
            builder.schedule();
            logger.log("a", "StoryNotification Alarm set for %s", TimestampFormatter.formatTimestamp(day));
        } else {
            logger.log("a", "StoryNotification ignored");
        }
    }

    public final void scheduleEnhancedStoryAlarm() {
        // Uses the enhanced offset, whose window lies two days after the standard one and is
        // stored under its own preference key.
        long alarmTime = androidx.collection.internal.d.A(computeStoryOffset(MediaStoryGenerationType.ENHANCED.getType()));

        // The secondary intent and its own persistence key keep this alarm independent of the
        // standard story alarm.
        final PendingIntent pendingIntent = scheduleProvider.getStoriesPendingIntentSecondary();
        if (pendingIntent != null) {
            final AlarmBuilder builder = new AlarmBuilder();
            builder.setAlarmManager(alarmManager);
            builder.setTriggerTime(alarmTime);
            builder.setPendingIntent(pendingIntent);
            builder.enablePersistence();
            builder.setPersistence(nabUtil.getNabPreferences(), "save_tag_enhanced_stories_alarm_time");
            builder.schedule();
            logger.log("a", "Tag enhanced story notification Alarm set for %s", TimestampFormatter.formatTimestamp(alarmTime));
        } else {
            logger.log("a", "Tag enhanced story ignored");
        }
    }

    /**
     * Absolute-time counterpart of scheduleEnhancedStoryAlarm. It shares that method's intent and
     * key, so a later call of either replaces the other's alarm.
     */
    public final void scheduleEnhancedStoryAlarmAt(long day) {
        final PendingIntent pendingIntent = scheduleProvider.getStoriesPendingIntentSecondary();
        if (pendingIntent != null) {
            final AlarmBuilder builder = new AlarmBuilder();
            builder.setAlarmManager(alarmManager);
            builder.setTriggerTime(day);
            builder.setPendingIntent(pendingIntent);
            builder.enablePersistence();
            builder.setPersistence(nabUtil.getNabPreferences(), "save_tag_enhanced_stories_alarm_time");
            builder.schedule();
            logger.log("a", "Tag enhanced story notification Alarm set for %s", TimestampFormatter.formatTimestamp(day));
        } else {
            logger.log("a", "Tag enhanced story ignored");
        }
    }
}
