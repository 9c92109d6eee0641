/*
 * Config change listener that compares the flashback flag from FeatureConfig with the copy saved
 * in the ch preferences, and acts only when they differ. On a change it saves the new value. If
 * flashbacks are now enabled and the launcher-trigger preference is set, it either generates
 * flashbacks at once, when the saved alarm time has passed, or schedules the flashback alarm for
 * that time. IS_FLASHBACK_ALARM_REGISTER in the same preferences records that the alarm is
 * scheduled, so repeated changes do not schedule it twice.
 */
package com.minonia.android.features.flashbacks;

import android.content.SharedPreferences;

import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.alarms.NabAlarmScheduler;
import com.minonia.android.features.flashbacks.util.FlashbackGenerator;
import com.minonia.android.util.Logger2;

import javax.inject.Provider;

/**
 * On a change of the flashbacks flag, regenerates flashbacks or schedules the flashback alarm.
 */
public final class FlashbacksConfigListener implements SncConfigManager.ConfigChangeListener {

    // Dependencies
    private final Provider<NabAlarmScheduler> alarmManagerProvider;
    private final FlashbackGenerator flashbacksHelper;
    private final Provider<FeatureConfig> configProvider;
    private final Logger2 logger;
    private final PreferenceManager preferencesUtil;

    // State
    private boolean flashbacksEnabled;

    public FlashbacksConfigListener(
        final Logger2 logger,
        final Provider<FeatureConfig> configProvider,
        final Provider<NabAlarmScheduler> alarmManagerProvider,
        final PreferenceManager preferencesUtil,
        final FlashbackGenerator flashbacksHelper) {

        this.logger = logger;
        this.configProvider = configProvider;
        this.alarmManagerProvider = alarmManagerProvider;
        this.preferencesUtil = preferencesUtil;
        this.flashbacksHelper = flashbacksHelper;
    }

    @Override
    public final void onConfigChanged() {
        logger.debug("FlashbacksManager", "onConfigChanged");

        final SharedPreferences chPrefs = preferencesUtil.getChPreferences();
        this.flashbacksEnabled = configProvider.get().isFlashBackEnabled();

        boolean flash_back_feature_flag_enabled = chPrefs.getBoolean("flashbacksFeatureFlag", false);
        // With nothing saved, the stored flag reads false, so an initial false config does nothing
        // while an initial true one goes on.
        if (flash_back_feature_flag_enabled != flashbacksEnabled) {
            preferencesUtil.getChPreferences().edit().putBoolean("flashbacksFeatureFlag", flashbacksEnabled).apply();
            logger.debug("FlashbacksManager", "onFlashBackFlagChanged - Flashbacks - %b", flashbacksEnabled);
            boolean isAbstractLaunch = chPrefs.getBoolean("FLASHBACK_TRIGGRED_ABSTRACTLAUNCHER", false);
            if (configProvider.get().isFlashBackEnabled() && isAbstractLaunch) {
                // A missing alarm time reads as 0, so any current time is later and generation
                // runs at once.
                if (System.currentTimeMillis() > chPrefs.getLong("save_flash_back_alarm_time", 0)) {
                    chPrefs.edit().putBoolean("IS_FLASHBACK_ALARM_REGISTER", false).apply();
                    logger.debug("FlashbacksManager", "generateFlashbacks");
                    flashbacksHelper.generateFlashbacks();
                } else {
                    if (!chPrefs.getBoolean("IS_FLASHBACK_ALARM_REGISTER", false)) {
                        NabAlarmScheduler nabAlarmScheduler = alarmManagerProvider.get();
                        // The register flag is set only after scheduling, so a null scheduler
                        // leaves it false and a later change tries again.
                        if (nabAlarmScheduler != null) {
                            nabAlarmScheduler.scheduleFlashBackAlarm(chPrefs.getLong("save_flash_back_alarm_time", 0));
                            chPrefs.edit().putBoolean("IS_FLASHBACK_ALARM_REGISTER", true).apply();
                        }
                    }
                }
            }
        }
    }


}
