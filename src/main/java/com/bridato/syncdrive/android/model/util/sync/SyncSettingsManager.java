/*
 * Sync settings helper that adds pause handling, an all-types toggle and a done notification on
 * top of SyncConfigurationPrefHelper. It uses the preferences, timer manager and listener
 * collection it inherits. Turning sync on or off writes one flag for each key in SYNC_FILE_KEYS
 * and then notifies the registered SyncDoneListener instances.
 */
package com.bridato.syncdrive.android.model.util.sync;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.util.AlarmTimerManager;
import com.minonia.android.features.backup.BackUpController;
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper;
import com.minonia.android.util.Logger2;

import java.util.Iterator;

import javax.inject.Provider;

public final class SyncSettingsManager extends SyncConfigurationPrefHelper {
	/**
	 * Only listeners of this subtype are told when onSyncChanged finishes; the other listeners in
	 * the shared collection are skipped.
	 */
	public interface SyncDoneListener extends SyncConfigurationPrefHelper.SyncConfigurationListener {
		void onSyncDone();
	}

	public static final String[] SYNC_FILE_KEYS = new String[] {
			"photos.sync", "videos.sync", "music.sync", "document.sync",
			"messages.sync", "calllogs.sync"};

	public final void onSyncPaused() {
		// The timer is cancelled only when the interval is exactly -86400 seconds and the stored
		// last scheduled success time is 0; in every case the scheduled flag is then cleared.
		if (-86400 == this.getSyncIntervalSeconds()
				&& 0L == this.preferences.getLong2(0L,
						"last_schedule_sync_sucess_time")) {
			this.alarmTimerManager.cancelTimer();
		}

		this.setSyncScheduled(false);
	}

	/**
	 * Brings the backup timer in line with the current sync settings (the screen calls it when
	 * it is shown).
	 */
	public final void refreshSyncState() {
		this.restartTimer(false);
	}

	public final void onSyncChanged(boolean enabled) {
		String[] keys = SYNC_FILE_KEYS;
		int count = keys.length;

		for (int index = 0; index < count; ++index) {
			String key = keys[index];
			this.setSyncEnabled(key, enabled);
		}

		// All keys are written before any listener is called, and each onSyncDone runs while the
		// lock on listeners is held.
		synchronized (listeners) {
			if (!listeners.isEmpty()) {
				Iterator iterator = listeners.iterator();

				while (iterator.hasNext()) {
					SyncConfigurationPrefHelper.SyncConfigurationListener listener = (SyncConfigurationPrefHelper.SyncConfigurationListener) iterator.next();
					if (listener instanceof SyncSettingsManager.SyncDoneListener) {
						SyncSettingsManager.SyncDoneListener doneListener = (SyncSettingsManager.SyncDoneListener) listener;
						doneListener.onSyncDone();
					}
				}
			}
		}

	}

	public SyncSettingsManager(Context context, SncConfigManager configManager, Logger2 logger,
			SyncStateController syncStateController, BackUpController backUpController,
			AlarmTimerManager alarmTimerManager, Provider provider, SettingsDatabaseWrapper wrapper) {
		super(context, configManager, logger, syncStateController, backUpController, alarmTimerManager, provider,
				wrapper);
	}
}
