/*
 * Logout cleanup step that removes the flashback alarm state. It deletes the stored alarm time and
 * the registration flag from the NabUtil preferences, cancels the stories alarm and its
 * PendingIntent, deletes both trigger flags, and then runs the parent's a().
 */
package com.minonia.android.features.logout;

import android.app.PendingIntent;
import android.content.SharedPreferences;

import androidx.compose.ui.graphics.t;

import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.schedulers.StorageUpgradeIntentProvider;
import com.bridato.syncdrive.android.model.util.alarms.NabAlarmScheduler;
import com.minonia.android.notification.NotificationManager;

public final class FlashbackCleanup extends t {

    private final StorageUpgradeIntentProvider scheduler;
    private final NabUtil nabUtil;
    private final NabAlarmScheduler alarmManager;

    public FlashbackCleanup(NotificationManager notificationManager,
            NabUtil nabUtil,
            StorageUpgradeIntentProvider scheduler,
            NabAlarmScheduler alarmManager) {
        super(notificationManager);
        this.nabUtil = nabUtil;
        this.scheduler = scheduler;
        this.alarmManager = alarmManager;
    }

    @Override
    public final void a() {
        SharedPreferences.Editor editor = nabUtil.getNabPreferences().edit();
        editor.remove("save_flash_back_alarm_time");
        editor.remove("IS_FLASHBACK_ALARM_REGISTER");
        editor.apply();
        // cancelAlarm receives the intent while it is still active; cancel() on the next lines
        // then removes the PendingIntent itself.
        final PendingIntent storiesPendingIntent = scheduler.getStoriesPendingIntent();
        alarmManager.cancelAlarm(storiesPendingIntent);
        storiesPendingIntent.cancel();
        SharedPreferences.Editor triggerEditor = nabUtil.getNabPreferences().edit();
        triggerEditor.remove("FLASHBACK_TRIGGRED_ABSTRACTLAUNCHER");
        triggerEditor.remove("FLASHBACK_TRIGGRED_ON_UPGRADE");
        // apply() commits to memory at once and writes to disk asynchronously, so the method does
        // not wait for the file write.
        triggerEditor.apply();
        // The parent's a() runs last, after every flashback key and the alarm are gone.
        super.a();
    }
}
