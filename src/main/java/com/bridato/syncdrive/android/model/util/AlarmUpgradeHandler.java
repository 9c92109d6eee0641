/*
 * Runs a one-time alarm re-registration after an upgrade, driven by two boolean flags in the ch
 * preferences. If the stories flag is set and server highlights are on, the story alarm is
 * scheduled at its saved time or at the scheduler's default. If the premium flag is set, a usage
 * percentage was stored and no premium alarm time was saved, the storage usage listener is
 * registered. Both flags are reset to false whatever happened, so a second call does nothing until
 * something sets them again.
 */
package com.bridato.syncdrive.android.model.util;

import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.util.alarms.NabAlarmScheduler;

public final class AlarmUpgradeHandler {

    private final PreferenceManager preferencesStore;
    private final NabAlarmScheduler storiesAlarmScheduler;
    private final javax.inject.Provider<com.bridato.syncdrive.android.model.configuration.FeatureConfig> configProvider;
    private final StorageUpgradeNotificationUtil premiumAlarmHelper;
    private final NabUtil nabUtil;

    public AlarmUpgradeHandler(PreferenceManager preferenceManager,
            javax.inject.Provider<com.bridato.syncdrive.android.model.configuration.FeatureConfig> featureConfigProvider,
            NabUtil nabUtil,
            NabAlarmScheduler nabAlarmScheduler,
            StorageUpgradeNotificationUtil storageUpgradeNotificationUtil) {
        this.preferencesStore = preferenceManager;
        this.configProvider = featureConfigProvider;
        this.nabUtil = nabUtil;
        this.storiesAlarmScheduler = nabAlarmScheduler;
        this.premiumAlarmHelper = storageUpgradeNotificationUtil;
    }

    public final void upgradeAlarms() {
        PreferenceManager preferenceManager = this.preferencesStore;
        boolean isUpgradeStories = preferenceManager.getChPreferences()
                .getBoolean("upgrade_for_stories_alarm_registration", false);

        NabUtil nabUtil = this.nabUtil;
        // The stories flag is cleared below even when highlights are disabled, so the alarm is not
        // retried on a later call.
        if (isUpgradeStories) {
            if (configProvider.get().isServerHighlightsEnabled()) {
                long savedStoriesAlarmTime = nabUtil.getNabPreferences()
                        .getLong("save_stories_alarm_time", 0L);
                NabAlarmScheduler nabAlarmScheduler = storiesAlarmScheduler;

                // A stored time of 0 means none was saved, so the scheduler picks its own time;
                // any other value is passed on as saved.
                if (0L == savedStoriesAlarmTime) {
                    nabAlarmScheduler.scheduleStoryAlarm();
                } else {
                    nabAlarmScheduler.scheduleStoryAlarmAt(savedStoriesAlarmTime);
                }
            }
        }
        android.content.SharedPreferences.Editor edit = preferenceManager.getChPreferences().edit();
        edit.putBoolean("upgrade_for_stories_alarm_registration", false).apply();

        // The premium flag is read here, before it is reset at the end of the method.
        if (0L != nabUtil.getNabPreferences().getLong("previous_percentage", 0L)) {
            PreferenceManager preferenceManager2 = this.preferencesStore;
            boolean isUpgrade = preferenceManager2.getChPreferences()
                    .getBoolean("upgrade_for_premium_storage_alarm_registration", false);
            long storageAlarmTime = nabUtil.getNabPreferences()
                    .getLong("premium_storage_alarm_time", 0L);

            if (isUpgrade) {
                if (0L == storageAlarmTime) {
                    premiumAlarmHelper.registerUsageListener(true);
                }
            }
        }
        android.content.SharedPreferences.Editor edit2 = preferenceManager.getChPreferences().edit();
        edit2.putBoolean("upgrade_for_premium_storage_alarm_registration", false).apply();
    }
}
