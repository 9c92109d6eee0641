/*
 * Broadcast receiver that, once injected, uses two stored timestamps to decide whether to
 * regenerate flashbacks. If the feature config enables them, it clears the alarm-registered flag
 * in the NAB preferences and calls generateFlashbacks.
 * FlashbackRegenerateBroadcast_MembersInjector fills its fields during inject.
 */
package com.minonia.android.features.flashbacks;

import android.content.Context;
import android.content.Intent;

import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.minonia.android.common.injection.InjectedBroadcastReceiver;
import com.minonia.android.features.flashbacks.util.FlashbackGenerator;
import com.minonia.android.util.Logger2;

public class FlashbackRegenerateBroadcast extends InjectedBroadcastReceiver {

    Logger2 logger;

    PreferenceManager preferencesUtil;

    FlashbackGenerator flashbacksHelper;

    NabUtil nabUtil;

    dagger.internal.Provider configurationProvider;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!inject(context)) {
            return;
        }
        long now = System.currentTimeMillis();
        long alarmTime = preferencesUtil.getChPreferences().getLong("save_flash_back_alarm_time", 0);
        // With no saved alarm time, only intents without an action go on.
        if (alarmTime == 0) {
            if (intent.getAction() != null) {
                return;
            }
        }

        // A future alarm stops the run when the week-start timestamp has already passed. An alarm
        // one hour ahead with a week start yesterday returns here, while a week start tomorrow
        // lets it continue.
        if (alarmTime > now) {
            if (preferencesUtil.getGeneralPreferences().getLong("flash_back_week_start_timestamp", 0)
                    < now) {
                return;
            }
        }
        if (((FeatureConfig)configurationProvider.get()).isFlashBackEnabled()) {
            nabUtil.getNabPreferences().edit().putBoolean("IS_FLASHBACK_ALARM_REGISTER", false)
                    .apply();
            flashbacksHelper.generateFlashbacks();
        }
    }
}
