/*
 * Schedules the one-shot AlarmManager broadcast to AlarmReceiver that drives background sync.
 * Request code 234324243 identifies it, so cancelTimer, isTimerSet and startTimer all address the
 * same PendingIntent. The last accepted timer settings (start delay, repeat interval, nightly
 * window start and end, all in seconds) live in four fields mirrored to preferences, so a
 * restarted process can still tell whether a request is unchanged. startTimer skips identical
 * requests and requests made before authentication. Otherwise it cancels the current alarm and
 * computes a new trigger time: either random within the interval, or a stored millisecond of the
 * day inside or outside the night window. Every timer operation holds the same lock, which nested
 * calls re-enter.
 */
package com.bridato.syncdrive.android.model.util;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.Date;

public final class AlarmTimerManager {
    /**
     * Preference key for the millisecond offset from local midnight chosen for daily alarms, or -1
     * when none is chosen; reusing it keeps a daily alarm at the same clock time across restarts.
     */
    private static final String ALARM_MSEC_OF_DAY = "alarm_msec_of_day";
    private static final String LAST_SCHEDULE_SYNC_START_TIME = "last_schedule_sync_start_time";
    private final com.bridato.syncdrive.android.model.configuration.ConfigurationProperties appConfig;
    private final AlarmManager alarmManager;
    /**
     * -1 marks a value never set; the constructor replaces these with the persisted values, which
     * also default to -1.
     */
    private int lastDontStartSecs = -1;
    private int lastRepeatIntervalSecs = -1;
    private int lastNightlyWindowStart = -1;
    private int lastNightlyWindowEnd = -1;
    /**
     * Guards the check-then-act on the PendingIntent and the four last* fields; Java monitors are
     * re-entrant, so startTimer can call isTimerSet and cancelTimer while holding it.
     */
    private final Object lock = new Object();
    private final Context context;
    private final com.minonia.android.util.Logger logger;
    private final com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesEndPoint preferences;
    private final com.bridato.syncdrive.android.model.configuration.SncConfigManager accountConfig;
    private final com.minonia.mobilecomponents.android.backgroundanalytics.BackgroundAnalyticsTracker backgroundAnalytics;
    private final com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig settings;
    private final com.minonia.mockable.android.os.SdkVersion buildInfo;

    public AlarmTimerManager(Context context, com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesEndPoint preferences, com.minonia.android.util.Logger logger, com.bridato.syncdrive.android.model.configuration.ConfigurationProperties appConfig, AlarmManager alarmManager, com.bridato.syncdrive.android.model.configuration.SncConfigManager accountConfig, com.minonia.mockable.android.os.SdkVersion buildInfo, com.minonia.mobilecomponents.android.backgroundanalytics.BackgroundAnalyticsTracker backgroundAnalytics, com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig settings) {
        this.context = context;
        this.preferences = preferences;
        this.logger = logger;
        this.appConfig = appConfig;
        this.alarmManager = alarmManager;
        this.backgroundAnalytics = backgroundAnalytics;
        this.settings = settings;
        this.accountConfig = accountConfig;
        this.buildInfo = buildInfo;
        this.lastDontStartSecs = preferences.getIntOrDefault(-1, "last_bck_dont_start_secs");
        this.lastRepeatIntervalSecs = preferences.getIntOrDefault(-1, "last_bck_repeat_interval_secs");
        this.lastNightlyWindowStart = preferences.getIntOrDefault(-1, "last_nightly_bck_window_start");
        this.lastNightlyWindowEnd = preferences.getIntOrDefault(-1, "last_nightly_bck_window_end");
    }

    /**
     * Updates the in-memory and persisted copies together, so isConfigMatching and a later
     * constructor see the same settings; putInt takes the value first and the key second.
     */
    private void saveConfig(int dontStartSecs, int repeatIntervalSecs, int nightlyStart, int nightlyEnd) {
        this.lastDontStartSecs = dontStartSecs;
        this.lastRepeatIntervalSecs = repeatIntervalSecs;
        this.lastNightlyWindowStart = nightlyStart;
        this.lastNightlyWindowEnd = nightlyEnd;
        com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesEndPoint store = this.preferences;
        store.putInt(dontStartSecs, "last_bck_dont_start_secs");
        store.putInt(this.lastRepeatIntervalSecs, "last_bck_repeat_interval_secs");
        store.putInt(this.lastNightlyWindowStart, "last_nightly_bck_window_start");
        store.putInt(this.lastNightlyWindowEnd, "last_nightly_bck_window_end");
    }

    /**
     * Type 0 is RTC_WAKEUP, so startTime is wall-clock milliseconds. From Android S on, the exact
     * call is used only if the app may schedule exact alarms; otherwise the inexact idle-allowed
     * call is used. Older versions always get the exact call. The analytics tag is recorded only
     * while backgroundUploadCapabilityEnabled is off.
     */
    @SuppressLint({"MissingPermission"})
    private void scheduleAlarm(long startTime, PendingIntent sender) {
        this.buildInfo.getClass();
        boolean canScheduleExact = false;
        if (com.minonia.mockable.android.os.SdkVersion.isAtLeastS()) {
            this.logger.debug("TimerManager", "canScheduleExactAlarms - device is compatible with AndroidS, return if it has privilege to set exact alarms", new Object[0]);
            if (this.alarmManager.canScheduleExactAlarms()) {
                canScheduleExact = true;
            }
        } else {
            canScheduleExact = true;
        }
        if (canScheduleExact) {
            this.logger.debug("TimerManager", "canScheduleExactAlarms returns true, scheduling alarm with setExactAndAllowWhileIdle API", new Object[0]);
            this.alarmManager.setExactAndAllowWhileIdle(0, startTime, sender);
        } else {
            this.logger.debug("TimerManager", "canScheduleExactAlarms returns false, scheduling alarm with setAndAllowWhileIdle API", new Object[0]);
            this.alarmManager.setAndAllowWhileIdle(0, startTime, sender);
        }
        if (!this.settings.isFeatureEnabled("backgroundUploadCapabilityEnabled")) {
            this.backgroundAnalytics.tagBackgroundProcessingTaskSubmitted("Alarm Sync Adapter");
        }
    }

    /**
     * FLAG_NO_CREATE returns the existing PendingIntent for the same receiver and request code, or
     * null if none exists, so nothing is created just to cancel it. Cancelling the PendingIntent
     * itself, not only the alarm, is what makes isTimerSet report false afterwards. The stored
     * settings are left untouched.
     */
    public final void cancelTimer() {
        this.logger.debug("TimerManager", "cancelTimer start", new Object[0]);
        synchronized (this.lock) {
            this.logger.debug("TimerManager", "cancelTimer - inside synchronized", new Object[0]);
            PendingIntent broadcast = PendingIntent.getBroadcast(this.context, 234324243, new Intent(this.context, AlarmReceiver.class), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
            if (broadcast != null) {
                this.logger.debug("TimerManager", "cancelTimer - canceling", new Object[0]);
                this.alarmManager.cancel(broadcast);
                broadcast.cancel();
                if (!this.settings.isFeatureEnabled("backgroundUploadCapabilityEnabled")) {
                    this.backgroundAnalytics.tagBackgroundProcessingTaskRemoved("Alarm Sync Adapter");
                }
            } else {
                this.logger.debug("TimerManager", "cancelTimer - there is nothing to cancel", new Object[0]);
            }
        }
        this.logger.debug("TimerManager", "cancelTimer end", new Object[0]);
    }

    /**
     * Writes -1 to all four settings in memory and in preferences, so a following startTimer with
     * real values no longer counts as unchanged and reschedules.
     */
    public final void resetTimerConfig() {
        saveConfig(-1, -1, -1, -1);
    }

    /**
     * Uses the same FLAG_NO_CREATE lookup as cancelTimer: a timer counts as set exactly when that
     * PendingIntent still exists.
     */
    public final boolean isTimerSet() {
        synchronized (this.lock) {
            PendingIntent broadcast = PendingIntent.getBroadcast(this.context, 234324243, new Intent(this.context, AlarmReceiver.class), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
            boolean isSet = broadcast != null;
            this.logger.debug("TimerManager", "isTimerSet: %b, pendingIntent: %s", Boolean.valueOf(isSet), broadcast);
            return isSet;
        }
    }

    /**
     * True only when a timer exists and all four arguments equal the last saved settings; with no
     * timer it returns false even if the settings match.
     */
    public final boolean isConfigMatching(int startIn, int repeatInterval, int nightlyStart, int nightlyEnd) {
        boolean matching;
        synchronized (this.lock) {
            matching = false;
            if (isTimerSet()) {
                boolean sameConfig = true;
                if (this.lastDontStartSecs != startIn || this.lastRepeatIntervalSecs != repeatInterval || this.lastNightlyWindowStart != nightlyStart || this.lastNightlyWindowEnd != nightlyEnd) {
                    sameConfig = false;
                }
                if (sameConfig) {
                    matching = true;
                }
            }
        }
        return matching;
    }

    /**
     * Sequence: return early if the same settings are already running or the app never
     * authenticated. Otherwise save the new settings, apply any configured overrides, cancel the
     * old alarm, pick a trigger time and schedule it. With isNextAlarm set, a plain
     * now-plus-interval trigger is used instead of the computed first alarm.
     */
    @SuppressLint({"NewApi"})
    public final void startTimer(int dontStartSecs, int repeatIntervalSecs, int nightlyStart, int nightlyEnd, boolean isNextAlarm) {
        this.logger.debug("TimerManager", "startTimer start: %d, %d", Integer.valueOf(dontStartSecs), Integer.valueOf(repeatIntervalSecs));
        synchronized (this.lock) {
            this.logger.debug("TimerManager", "startTimer inside synchronized", new Object[0]);
            if (isTimerSet() && this.lastDontStartSecs == dontStartSecs && this.lastRepeatIntervalSecs == repeatIntervalSecs && this.lastNightlyWindowStart == nightlyStart && this.lastNightlyWindowEnd == nightlyEnd) {
                this.logger.warn("TimerManager", "startTimer - timer already running with the same config - returning", new Object[0]);
            } else if (!this.preferences.getBoolean("authenticated_once")) {
                this.logger.warn("TimerManager", "startTimer - application not initialized - returning", new Object[0]);
            } else {
                // Must be computed before saveConfig overwrites lastRepeatIntervalSecs; a changed
                // interval discards the stored millisecond of day further down.
                boolean intervalChanged = repeatIntervalSecs != this.lastRepeatIntervalSecs;
                saveConfig(dontStartSecs, repeatIntervalSecs, nightlyStart, nightlyEnd);
                // configured overrides, in minutes; 0 means not overridden
                int dontStartOverrideSecs = this.appConfig.getInt(0, 1, "backup.dont.start.in.mins") * 60;
                // Example: backup.dont.start.in.mins = 5 gives 300 s, which replaces dontStartSecs
                // and makes dontStartInMillis 300,000.
                int repeatIntervalOverrideSecs = this.appConfig.getInt(0, 1, "backup.repeat.interval.mins") * 60;
                long dontStartInMillis = (dontStartOverrideSecs != 0 ? dontStartOverrideSecs : dontStartSecs) * 1000L;
                // Math.abs because nightly mode is signalled by a negative interval: -86400 s
                // still yields an 86,400,000 ms repeat interval for the next-alarm path.
                long repeatIntervalMillis = Math.abs(repeatIntervalOverrideSecs != 0 ? repeatIntervalOverrideSecs : repeatIntervalSecs) * 1000L;
                if (dontStartOverrideSecs != 0) {
                    this.logger.debug("TimerManager", "startTimer - Alarm property DONT_START_IN_... is overridden to %d secs!", Integer.valueOf(dontStartOverrideSecs));
                }
                if (repeatIntervalOverrideSecs != 0) {
                    this.logger.debug("TimerManager", "startTimer - Alarm property REPEAT_INTERVAL_... is overridden to %d secs!", Integer.valueOf(repeatIntervalOverrideSecs));
                }
                // Re-enters the lock to remove the old alarm before a fresh PendingIntent is
                // obtained without FLAG_NO_CREATE.
                cancelTimer();
                Intent intent = new Intent(this.context, AlarmReceiver.class);
                PendingIntent broadcast = PendingIntent.getBroadcast(this.context, 234324243, intent, PendingIntent.FLAG_IMMUTABLE);
                boolean isOnceAtNight;
                // Both mode checks test the effective interval, so an override alone can switch
                // between periodic, nightly (-86400) and daytime (86400) scheduling.
                if (-86400 == (repeatIntervalOverrideSecs != 0 ? repeatIntervalOverrideSecs : repeatIntervalSecs)) {
                    isOnceAtNight = true;
                } else {
                    isOnceAtNight = false;
                }
                boolean isOnceDuringTheDay;
                if (86400 == (repeatIntervalOverrideSecs == 0 ? repeatIntervalSecs : repeatIntervalOverrideSecs)) {
                    isOnceDuringTheDay = true;
                } else {
                    isOnceDuringTheDay = false;
                }
                this.logger.debug("TimerManager", "isOnceAtNight=%b, isOnceDuringTheDay=%b", Boolean.valueOf(isOnceAtNight), Boolean.valueOf(isOnceDuringTheDay));
                // The night length counts both end seconds, hence the extra 1000 ms, and adds a
                // day when the window wraps past midnight. Example: start 79200 (22:00) and end
                // 21600 (06:00) give 21,600,000 + 86,400,000 - 79,200,000 + 1000 = 28,801,000 ms.
                long nightStartMillis = nightlyStart * 1000L;
                long nightEndMillis = nightlyEnd * 1000L;
                // the night window may wrap past midnight
                long nightLengthMillis = nightEndMillis + (nightlyStart > nightlyEnd ? 86400000L : 0L) - nightStartMillis + 1000L;
                // Calendar fields 11 to 14 are hour of day, minute, second and millisecond.
                // Example: at 14:30:15.250, milliSecondOfDay is (1800 + 50400 + 15) * 1000 + 250 =
                // 52,215,250, and subtracting it from now gives dayStartInMillis.
                Calendar instance = Calendar.getInstance();
                int hourOfDay = instance.get(11);
                long milliSecondOfDay = (instance.get(12) * 60L + hourOfDay * 3600L + instance.get(13)) * 1000L + instance.get(14);
                long timeInMillis = instance.getTimeInMillis();
                long dayStartInMillis = timeInMillis - milliSecondOfDay;
                this.logger.debug("TimerManager", "milliSecondOfDay=%d, dayStartInMillis=%d, timeInMillis=%d", Long.valueOf(milliSecondOfDay), Long.valueOf(dayStartInMillis), Long.valueOf(timeInMillis));
                long firstAlarm;
                // Periodic mode: the first alarm lands at now, plus the start delay, plus a random
                // part of one interval. Storing -1 makes a later switch to a daily mode choose a
                // fresh time of day.
                if (!isOnceAtNight && !isOnceDuringTheDay) {
                    this.logger.debug("TimerManager", "Any time of the day", new Object[0]);
                    this.preferences.putLong(-1L, ALARM_MSEC_OF_DAY);
                    long randomDelay = (long) (Math.random() * repeatIntervalMillis);
                    firstAlarm = System.currentTimeMillis() + dontStartInMillis + randomDelay;
                } else {
                    long alarmMsecOfDay;
                    // The stored time of day is kept only while the repeat interval is unchanged.
                    if (intervalChanged) {
                        alarmMsecOfDay = -1L;
                    } else {
                        alarmMsecOfDay = this.preferences.getLong(-1L, ALARM_MSEC_OF_DAY);
                    }
                    if (-1L == alarmMsecOfDay) {
                        this.logger.debug("TimerManager", "Alarm msec of day not set yet for this interval, calculating one", new Object[0]);
                        // Night pick: nightStart plus a random offset within the window, which may
                        // pass one day when the window wraps. For example, 22:00 plus 7 h lands at
                        // 29 h, which is 05:00 of the next day counted from dayStartInMillis.
                        if (isOnceAtNight) {
                            this.logger.debug("TimerManager", "Once at night", new Object[0]);
                            this.logger.debug("TimerManager", "nightLengthMillisecs=%d", Long.valueOf(nightLengthMillis));
                            alarmMsecOfDay = nightStartMillis + ((long) (Math.random() * nightLengthMillis));
                        } else {
                            // Day pick: the rest of the 24 h, starting at nightEnd. With the
                            // window above, dayLengthMillis is 57,599,000, so alarms fall from
                            // 06:00 to just before 22:00.
                            this.logger.debug("TimerManager", "Once during the day", new Object[0]);
                            long dayLengthMillis = 86400000L - nightLengthMillis;
                            this.logger.debug("TimerManager", "dayLengthMillisecs=%d", Long.valueOf(dayLengthMillis));
                            alarmMsecOfDay = ((long) (Math.random() * dayLengthMillis)) + nightEndMillis;
                        }
                        this.preferences.putLong(alarmMsecOfDay, ALARM_MSEC_OF_DAY);
                    } else {
                        this.logger.debug("TimerManager", "Alarm msec of day is already set for this interval, using the stored value", new Object[0]);
                    }
                    // Moves the slot to tomorrow when it is already past or too close. Example:
                    // now 52,215,250 (14:30), delay 0 and slot 36,000,000 (10:00) give 36,000,000
                    // + 86,400,000 = 122,400,000.
                    if (milliSecondOfDay + dontStartInMillis >= alarmMsecOfDay) {
                        this.logger.debug("TimerManager", "(milliSecondOfDay(%d)+dontStartInMillisecs(%d))>=alarmMsecOfDay(%d), adding one day", Long.valueOf(milliSecondOfDay), Long.valueOf(dontStartInMillis), Long.valueOf(alarmMsecOfDay));
                        alarmMsecOfDay += 86400000L;
                    }
                    firstAlarm = dayStartInMillis + alarmMsecOfDay;
                    this.logger.debug("TimerManager", "firstAlarm(%d) = dayStartInMillis(%d) + alarmMsecOfDay(%d)", Long.valueOf(firstAlarm), Long.valueOf(dayStartInMillis), Long.valueOf(alarmMsecOfDay));
                }
                // A follow-up alarm ignores firstAlarm, fires one full interval from now, and
                // leaves the stored next-sync times as they were.
                if (isNextAlarm) {
                    long nextAlarm = System.currentTimeMillis() + repeatIntervalMillis;
                    this.logger.info("TimerManager", "startTimer(Marshmallow) - next alarm will fire at %s", new Date(nextAlarm));
                    scheduleAlarm(nextAlarm, broadcast);
                } else {
                    // Only a first alarm records its trigger time, in the Account_props store and
                    // in the main preferences.
                    com.minonia.android.preferences.PreferenceStore.open(this.context, "Account_props").putLong(firstAlarm, "nextSyncIntervalTime");
                    this.preferences.putLong(firstAlarm, LAST_SCHEDULE_SYNC_START_TIME);
                    this.accountConfig.getClass();
                    this.logger.info("TimerManager", "startTimer(Marshmallow) - first alarm will fire at %s", new Date(firstAlarm));
                    scheduleAlarm(firstAlarm, broadcast);
                }
            }
        }
        this.logger.debug("TimerManager", "startTimer end", new Object[0]);
    }
}
