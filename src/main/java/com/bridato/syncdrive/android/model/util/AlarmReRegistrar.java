/*
 * Re-arms alarms after a device reboot, using trigger times kept in the NAB preferences.
 * registerAlarmsAfterReboot handles five alarm kinds in a fixed order: flashback, stories,
 * tag-enhanced stories, the 30-day app-launch notification and premium storage. Each is gated by a
 * feature flag or a stored percentage. For each, the stored time is compared with
 * System.currentTimeMillis(). A time still ahead is scheduled through NabAlarmScheduler, and a
 * time already passed is handled at once through the notifier or storage handler. For some kinds,
 * a stored 0 starts a fresh default schedule instead. The method ends by restoring the battery
 * alarm and rescheduling every SchedulerManager job.
 */
package com.bridato.syncdrive.android.model.util;

import com.bridato.syncdrive.android.model.nab.utils.NabUtil;

import java.util.concurrent.TimeUnit;

public final class AlarmReRegistrar {
    /**
     * Kept as a provider rather than a value: each feature check below calls get() again, so each
     * flag is read at the moment it is tested.
     */
    private final javax.inject.Provider<com.bridato.syncdrive.android.model.configuration.FeatureConfig> configProvider;
    private final com.minonia.android.features.battery.BatteryMonitor batteryMonitor;
    private final javax.inject.Provider<com.minonia.android.stories.api.StoryCapability> storiesApiProvider;
    private final NabUtil nabUtil;
    private final com.bridato.syncdrive.android.model.util.alarms.NabAlarmScheduler alarmScheduler;
    private final com.minonia.android.util.Logger logger;
    /**
     * Only dereferenced with getClass() before each time read; the times themselves come straight
     * from System.currentTimeMillis().
     */
    private final com.minonia.mockable.java.lang.SystemUtils clock;
    private final com.minonia.android.features.stories.notification.StoriesNotifier storiesNotifier;
    private final StorageAlarmHandler storageAlarmHandler;
    private final com.minonia.android.schedulers.SchedulerManager scheduler;

    public AlarmReRegistrar(com.minonia.android.util.Logger logger, javax.inject.Provider<com.bridato.syncdrive.android.model.configuration.FeatureConfig> configProvider, NabUtil nabUtil, com.bridato.syncdrive.android.model.util.alarms.NabAlarmScheduler alarmScheduler, javax.inject.Provider<com.minonia.android.stories.api.StoryCapability> storiesApiProvider, com.minonia.android.features.stories.notification.StoriesNotifier storiesNotifier, StorageAlarmHandler storageAlarmHandler, com.minonia.mockable.java.lang.SystemUtils clock, com.minonia.android.features.battery.BatteryMonitor batteryMonitor, com.minonia.android.schedulers.SchedulerManager scheduler) {
        this.logger = logger;
        this.configProvider = configProvider;
        this.nabUtil = nabUtil;
        this.alarmScheduler = alarmScheduler;
        this.storiesApiProvider = storiesApiProvider;
        this.storiesNotifier = storiesNotifier;
        this.storageAlarmHandler = storageAlarmHandler;
        this.clock = clock;
        this.batteryMonitor = batteryMonitor;
        this.scheduler = scheduler;
    }

    /**
     * The blocks are independent of each other, and the last two calls run even when every feature
     * flag is off and no percentage is stored.
     */
    public final void registerAlarmsAfterReboot() {
        // IS_FLASHBACK_ALARM_REGISTER ends up true only when a future flashback time was found and
        // scheduled; every other path, including the feature being off, stores false.
        if (this.configProvider.get().isFlashBackEnabled()) {
            long flashbackAlarmTime = this.nabUtil.getNabPreferences().getLong("save_flash_back_alarm_time", 0L);
            this.clock.getClass();
            long currentTimeMillis = System.currentTimeMillis();
            com.minonia.android.util.Logger log = this.logger;
            // A missing time reads as 0 and so counts as already passed: with stored 0, any
            // current time takes this branch and clears the flag.
            if (currentTimeMillis >= flashbackAlarmTime) {
                log.debug("e", "reRegisterAlarmForFlashBack reRegisterAlarmForFlashBack generateFlashbacks", new Object[0]);
                this.nabUtil.getNabPreferences().edit().putBoolean("IS_FLASHBACK_ALARM_REGISTER", false).apply();
                log.debug("e", "Regenerating FB from reRegisterAlarmForFlashBack after reboot", new Object[0]);
                this.storiesApiProvider.get().getClass();
            } else {
                log.debug("e", "reRegisterAlarmForFlashBack reRegisterAlarmForFlashBack setFlashBackAlarm", new Object[0]);
                this.alarmScheduler.scheduleFlashBackAlarm(flashbackAlarmTime);
                this.nabUtil.getNabPreferences().edit().putBoolean("IS_FLASHBACK_ALARM_REGISTER", true).apply();
            }
        } else {
            this.nabUtil.getNabPreferences().edit().putBoolean("IS_FLASHBACK_ALARM_REGISTER", false).apply();
        }
        if (this.configProvider.get().isStoriesEnabled()) {
            long storiesAlarmTime = this.nabUtil.getNabPreferences().getLong("save_stories_alarm_time", 0L);
            this.clock.getClass();
            long storiesCurrentTime = System.currentTimeMillis();
            this.logger.debug("e", "registerAlarmAfterRebootForStories", new Object[0]);
            // Unlike flashback, 0 here means no stored time, so the scheduler picks its own
            // default rather than taking the overdue path.
            if (0 == storiesAlarmTime) {
                this.alarmScheduler.scheduleStoryAlarm();
            } else if (storiesCurrentTime >= storiesAlarmTime) {
                this.storiesNotifier.onStoriesAlarmDue();
            } else {
                this.alarmScheduler.scheduleStoryAlarmAt(storiesAlarmTime);
            }
        }
        if (this.configProvider.get().isFeatureEnabled("tagEnhancedStories")) {
            long tagEnhancedAlarmTime = this.nabUtil.getNabPreferences().getLong("save_tag_enhanced_stories_alarm_time", 0L);
            this.clock.getClass();
            long tagEnhancedCurrentTime = System.currentTimeMillis();
            this.logger.debug("e", "registerAlarmAfterRebootForStories", new Object[0]);
            // There is no zero check here: a missing time reads as 0, which is never ahead of the
            // clock, so onTagEnhancedStoriesAlarmDue runs whenever the flag is on and no time was
            // saved.
            if (tagEnhancedCurrentTime >= tagEnhancedAlarmTime) {
                this.storiesNotifier.onTagEnhancedStoriesAlarmDue();
            } else {
                this.alarmScheduler.scheduleEnhancedStoryAlarmAt(tagEnhancedAlarmTime);
            }
        }
        if (this.configProvider.get().isFeatureEnabled("showZeroUsageNotifications")) {
            long appLaunchAlarmTime = this.nabUtil.getNabPreferences().getLong("save_app_launch_notification_30_days_alarm_time", 0L);
            this.clock.getClass();
            long appLaunchCurrentTime = System.currentTimeMillis();
            this.logger.debug("e", "registerAppLaunchNotificationAlarmForThirtyDays", new Object[0]);
            // No saved time starts a fresh 30-day countdown, for example now plus 2,592,000,000
            // ms.
            if (0 == appLaunchAlarmTime) {
                this.alarmScheduler.getClass();
                this.alarmScheduler.scheduleAppLaunchNotification(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(30L));
            } else {
                // Takes the later of now and the stored time, so an overdue notification is
                // scheduled for the current moment instead of a time in the past.
                this.alarmScheduler.scheduleAppLaunchNotification(appLaunchCurrentTime >= appLaunchAlarmTime ? appLaunchCurrentTime : appLaunchAlarmTime);
            }
        }
        // Premium storage is handled only when previous_percentage is non-zero; both percentages
        // default to 0 when absent.
        long previousPercentage = this.nabUtil.getNabPreferences().getLong("previous_percentage", 0L);
        long storageFullPercentage = this.nabUtil.getNabPreferences().getLong("storage_full_percentage", 0L);
        this.logger.debug("e", "registerAlarmAfterRebootForPremiumStorage", new Object[0]);
        if (0 != previousPercentage) {
            long premiumStorageAlarmTime = this.nabUtil.getNabPreferences().getLong("premium_storage_alarm_time", 0L);
            this.clock.getClass();
            long premiumStorageCurrentTime = System.currentTimeMillis();
            // Only exactly 100 counts as full; any other non-zero value, such as 95, takes the
            // nearly-full path.
            boolean isStorageFull = 100 == storageFullPercentage;
            // With no stored time, the scheduler picks the delay itself. A passed time calls the
            // handler immediately with true, and a future one is scheduled for that time with the
            // same full flag.
            if (0 == premiumStorageAlarmTime) {
                this.alarmScheduler.schedulePremiumStorageAlarmDelayed(isStorageFull);
            } else if (premiumStorageCurrentTime >= premiumStorageAlarmTime) {
                if (isStorageFull) {
                    this.storageAlarmHandler.onStorageFull(true);
                } else {
                    this.storageAlarmHandler.onStorageNearlyFull(true);
                }
            } else {
                this.alarmScheduler.schedulePremiumStorageAlarm(premiumStorageAlarmTime, isStorageFull);
            }
        }
        // Runs after all preference-based alarms, regardless of the flags checked above.
        this.batteryMonitor.restoreAlarm();
        this.scheduler.rescheduleAll();
    }
}
