/*
 * Keeps the recurring backup alarm in step with the sync settings and the remote configuration.
 * register brings the timer up to date, then subscribes to the settings store (through the
 * SettingsWriter write callback) and to config changes; unregisterListeners removes both
 * subscriptions. restartTimer compares the running timer's start delay, sync interval and nightly
 * window with current values and cancels and restarts it only on a difference, while write also
 * cancels the timer directly when a sync key is turned off. The class also offers typed reads and
 * writes of sync flags and forwards each changed key to registered SyncConfigurationListeners.
 */
package com.bridato.syncdrive.android.model.util.sync;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArraySet;

import androidx.annotation.NonNull;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager.ConfigChangeListener;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.BasePreferences;
import com.bridato.syncdrive.android.model.util.AlarmTimerManager;
import com.minonia.android.features.backup.BackUpController;
import com.minonia.android.features.backup.BackupOptions;
import com.minonia.android.features.backup.BackupOptions.BackupOptionsBuilder;
import com.minonia.android.features.localcontent.upload.UploadCompletionCallback;
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper;
import com.minonia.android.settings.provider.settings.SettingsWriter;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.backgroundanalytics.BackgroundAnalyticsTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

/**
 * A class that register listeners for runtime configuration changes.
 */
public class SyncConfigurationPrefHelper implements SettingsWriter {

    /**
     * Setting keys of the media sync types.
     */
    public static final String[] MEDIA_SYNC_KEYS = new String[]{
            "photos.sync",
            "videos.sync",
            "music.sync",
            "document.sync"};

    /**
     * Setting keys of all sync types. Changing one of them starts or cancels the backup timer.
     */
    public static final String[] ALL_SYNC_KEYS = new String[]{
            "contacts.sync",
            "photos.sync",
            "videos.sync",
            "music.sync",
            "document.sync",
            "messages.sync",
            "calllogs.sync"};


    private final String tag = SyncConfigurationPrefHelper.class.getSimpleName();

    private final Context context;
    private final SncConfigManager configuration;
    private final Logger2 logger;
    protected final AlarmTimerManager alarmTimerManager;
    private final SyncStateController stateController;
    protected BasePreferences preferences;
    /**
     * Guarded both by the synchronized wrapper and by explicit synchronized blocks on the set
     * itself; the loop in write needs the explicit lock because a synchronized set does not lock
     * its iterator.
     */
    protected final Set<SyncConfigurationListener> listeners = Collections.synchronizedSet(new ArraySet<>());
    private final BackUpController backUpController;
    private final javax.inject.Provider<BackgroundAnalyticsTracker> backgroundAnalytics;

    private final SettingsDatabaseWrapper settingsWrapper;

    public interface SyncConfigurationListener {
        boolean onChanged(ArrayList arrayList);
    }

    /**
     * Runs when the remote configuration changes. A running timer whose start delay, interval or
     * nightly window no longer matches is cancelled first. restartTimer then runs the same
     * comparison and starts a timer when no matching one is set and some sync key is enabled.
     */
    private final ConfigChangeListener configChangeListener = new ConfigChangeListener() {
        @Override
        public final void onConfigChanged() {
            logger.debug(tag, "onConfigChanged");
            int numTimerConfigSet;
            if (alarmTimerManager.isTimerSet()) {
                numTimerConfigSet = configuration.getBackupDontStartSecs();
                int numIntervalConfigSet = getSyncIntervalSeconds();
                if (!isConfigMatching(numTimerConfigSet, numIntervalConfigSet)) {
                    logger.debug(tag, "onConfigChanged: Timer is set, but needs to be restarted due to configuration changes to %d,%d", numTimerConfigSet, numIntervalConfigSet);
                    alarmTimerManager.cancelTimer();
                } else {
                    logger.debug(tag, "onConfigChanged: Timer is set and does not need to be restarted. Configuration still set to %d,%d", numTimerConfigSet, numIntervalConfigSet);
                }
            }
            restartTimer(false);
        }

    };

    public SyncConfigurationPrefHelper(Context context, SncConfigManager configuration, Logger2 logger, SyncStateController stateController, BackUpController backUpController, AlarmTimerManager alarmTimerManager, javax.inject.Provider<BackgroundAnalyticsTracker> backgroundAnalytics, SettingsDatabaseWrapper settingsProvider) {
        this.context = context;
        this.configuration = configuration;
        this.logger = logger;
        this.stateController = stateController;
        this.backUpController = backUpController;
        this.alarmTimerManager = alarmTimerManager;
        this.backgroundAnalytics = backgroundAnalytics;
        this.settingsWrapper = settingsProvider;
    }

    /**
     * Schedules the alarm with the configured start delay, the validated sync interval and the
     * nightly window bounds, but only when content backup is enabled for this client. Otherwise it
     * tags a background upload event with the result Background Upload Disabled. It does not
     * itself check whether any sync key is on; restartTimer checks before calling, and write calls
     * it only when a sync key becomes 1.
     */
    final void startTimer(boolean googleAnalyticsTimerSchedule) {
        if (configuration.isBackupContentEnabled()) {
            int timerStartConfig = configuration.getBackupDontStartSecs();
            int intervalTimerConfig = getSyncIntervalSeconds();
            int alarmStartConfig = configuration.getNightlyBackupWindowStart();
            int alarmEndConfig = configuration.getNightlyBackupWindowEnd();
            alarmTimerManager.startTimer(
                            timerStartConfig, intervalTimerConfig, alarmStartConfig, alarmEndConfig, googleAnalyticsTimerSchedule);
        } else {
            logger.debug(tag, " startTimer not setting alarm schedule for content backup since backup disabled for client");
            HashMap<String, String> data = new HashMap<>();
            data.put("Result", "Background Upload Disabled");
            backgroundAnalytics.get().tagBackgroundUploadTaskExecuted(data);
        }
    }

    /**
     * Leaves a running timer alone when its settings still match and cancels it when they differ.
     * It then starts a new timer only if at least one of ALL_SYNC_KEYS is enabled. With every sync
     * off, a mismatched timer is cancelled and not replaced.
     */
    public final void restartTimer(boolean googleAnalyticsTimerSchedule) {
        logger.debug(tag, "restartTimer start");
        if (alarmTimerManager.isTimerSet()) {
            logger.warn(tag, "timer already running");
            if (isConfigMatching(
                    configuration.getBackupDontStartSecs(),
                    getSyncIntervalSeconds())) {
                logger.warn(tag, "timer already running with same setting");
                return;
            } else {
                logger.warn(tag, "timer already running with different settings - cancelling.");
                alarmTimerManager.cancelTimer();
            }
        }
        if (isAnySyncEnabled()) {
            logger.debug(tag, "restartTimer before start timer.");
            startTimer(googleAnalyticsTimerSchedule);
        }
    }

    /**
     * The timer is brought up to date before the two listeners are added, so only later changes to
     * settings or configuration reach write or onConfigChanged.
     */
    public final void register() {
        restartTimer(false);
        this.settingsWrapper.addListener(this);
        configuration.addConfigChangeListener(configChangeListener);
    }

    public final void addListener(SyncConfigurationListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /**
     * Removes from the same set that addListener fills, so only an object that was added there is
     * affected.
     */
    public final void removeCallback(UploadCompletionCallback callback) {
        synchronized (listeners) {
            listeners.remove(callback);
        }
    }

    /**
     * Stores -1 rather than a boolean. containsKey still reports the key as present, and write
     * treats any value other than 1 on a sync key as off.
     */
    public final void disableSetting(String key) {
        this.settingsWrapper.setSetting(key, "-1");
    }

    /**
     * Marks whether the user must sign in again before syncs may run.
     */
    public final void setAuthenticationRequired(boolean required) {
        this.settingsWrapper.setSettingAsBoolean("authentication.required", required);
    }

    public final void setSyncEnabled(String key, boolean value) {
        this.settingsWrapper.setSettingAsBoolean(key, value);
    }

    /**
     * Whether a value is stored under the key at all, whatever it is.
     */
    public final boolean containsKey(String key) {
        // Only an empty or null value counts as absent, so a -1 written by disableSetting still
        // makes this true.
        return !TextUtils.isEmpty(this.settingsWrapper.getSetting(key));
    }

    /**
     * Records whether a background backup has been scheduled.
     */
    public final void setSyncScheduled(boolean scheduled) {
        this.settingsWrapper.setSettingAsBoolean("sync.scheduled", scheduled);
    }

    /**
     * Records whether a sync is running now.
     */
    public final void setSyncInProgress(boolean inProgress) {
        this.settingsWrapper.setSettingAsBoolean("sync.in.progress", inProgress);
    }

    /**
     * Accepts only 3600, 86400 or -86400. Any other stored value, such as 7200, falls back to
     * 3600, so the timer is always given one of these three intervals.
     */
    public final int getSyncIntervalSeconds() {
        int val = this.settingsWrapper.getSettingAsInt("sync.interval.seconds");
        if ((3600 == val) || (86400 == val) || (-86400 == val)) {
            return val;
        }
        return 3600;
    }

    /**
     * Gets the value of the setting specified by the key.
     */
    public final String getSettingValue(String key) {
        return this.settingsWrapper.getSetting(key);
    }

    /**
     * Unregisters the listeners added in {@link #register()}.
     */
    public final void unregisterListeners() {
        this.settingsWrapper.removeListener(this);
        configuration.removeConfigChangeListener(configChangeListener);
    }

    /**
     * Turn off all setting that are set to true.
     */
    public final void disableEnabledSyncs() {
        // Only keys that are currently true are rewritten; keys already false or unset get no
        // write.
        for (String key : ALL_SYNC_KEYS) {
            if (this.settingsWrapper.getSettingAsBoolean(key)) {
                setSyncEnabled(key, false);
            }
        }
    }

    /**
     * Checks if the value in settings provider is set to true.
     *
     * @param key the key of the setting.
     * @return true if value is true. false all other cases.
     */
    public final boolean isSettingEnabled(String key) {
        return this.settingsWrapper.getSettingAsBoolean(key);
    }

    /**
     * Stops at the first enabled key among the four media keys; contacts, messages and call logs
     * are not considered here.
     */
    public final boolean isAnyMediaSyncEnabled() {
        boolean result = false;
        for (String key : MEDIA_SYNC_KEYS) {
            if (this.settingsWrapper.getSettingAsBoolean(key)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * True once the first media backup has finished or failed (SyncStateController records its
     * time under "initial_sync_key").
     */
    public final boolean isInitialBackupCompleted() {
        // The default of 0 makes a missing entry read as not completed.
        return 0L != stateController.preferenceStore.getLong2(0L, "initial_sync_key");
    }

    /**
     * Same scan as isAnyMediaSyncEnabled but over all seven sync keys; one enabled key is enough
     * for true.
     */
    public final boolean isAnySyncEnabled() {
        boolean result = false;
        for (String key : ALL_SYNC_KEYS) {
            if (this.settingsWrapper.getSettingAsBoolean(key)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Called by the settings store for a changed key. A sync key set to 1 starts the timer; any
     * other value cancels the timer, resets its configuration and stops waiting for Wi-Fi. If
     * is.wifi.on changes to anything but 1 while a backup waits for Wi-Fi, that backup starts at
     * once with the flags saved when waiting began. Every change then reaches the listeners as a
     * one-element list, and restartTimer runs last.
     */
    @Override
    public final void write(@NonNull String key, @NonNull String value) {
        logger.debug(tag, "onSettingsChanged");
        logger.debug(tag, "dumpChangedSettings:");
        logger.debug(tag, " - %s => %s", key, TextUtils.isEmpty(value) ? "empty" : value);
        // The loop only finds the matching key; the keys are distinct, so break ends it after the
        // one hit.
        for (String syncKey : ALL_SYNC_KEYS) {
            if (!syncKey.equals(key)) {
                continue;
            }
            if (value.equals("1")) {
                logger.debug(tag, "Enabling recurring backup");
                startTimer(false);
            } else {
                logger.debug(tag, "Disabling recurring backup");
                alarmTimerManager.cancelTimer();
                alarmTimerManager.resetTimerConfig();
                stateController.cancelWaitingForWifi();
            }
            break;
        }
        if (key.equals("is.wifi.on")) {
            // Check if WiFi settings changed compared to when waiting was started
            if (!value.equals("1") && stateController.isWaitingForWifi()) {
                logger.debug(tag, "Backup allowed on any network; Waiting for WiFi; Start backup #WFW");
                BackupOptionsBuilder builder = new BackupOptionsBuilder();
                builder.setFlags(stateController.getWaitingForWifiFlags());
                BackupOptions backUpOptions = builder.build();
                this.backUpController.start(context, backUpOptions);
            }
        }
        final ArrayList<String> keys = new ArrayList<>();
        keys.add(key);
        // Null entries are skipped, and each listener's boolean result is ignored.
        synchronized (listeners) {
            for (SyncConfigurationListener listener : listeners) {
                if (listener != null) {
                    listener.onChanged(keys);
                }
            }
        }
        // Runs after the sync-key handling. After one sync is disabled, the timer starts again if
        // another sync key is still enabled and no matching timer remains; after a sync is
        // enabled, a matching timer that was just started is left alone.
        restartTimer(false);
    }

    /**
     * Adds the nightly window bounds, read fresh from the configuration, so callers pass only the
     * start delay and the interval.
     */
    final boolean isConfigMatching(int timerStartConfig, int intervalTimerConfig) {
        int alarmStartConfig = configuration.getNightlyBackupWindowStart();
        int alarmEndConfig = configuration.getNightlyBackupWindowEnd();
        return alarmTimerManager.isConfigMatching(timerStartConfig, intervalTimerConfig, alarmStartConfig, alarmEndConfig);
    }

}
