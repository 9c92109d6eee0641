/*
 * Tracks how full online storage is and records the last warning threshold reached (80, 90 or 95
 * percent, or 100 when full) in the "ch_prefs" shared preferences. registerUsageListener asks
 * UsageHelper for a fresh Usage, and its callback runs checkStorageUsage. That method compares the
 * new percentage with the saved plan size and percentage, resets or advances the state, and writes
 * each threshold through saveThreshold, which subclasses override to react. handleStorageFull sets
 * a separate full marker that makes checkStorageUsage return early until the marker is removed.
 */
package com.bridato.syncdrive.android.model.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import androidx.annotation.NonNull;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.minonia.android.model.observers.UsageObserver;
import com.minonia.android.model.usage.Usage;
import com.minonia.android.model.usage.UsageHelper;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.util.Logger2;

public class StorageUpgradeNotificationUtil {
    private final Context context;
    private final Logger2 logger;
    private final UsageHelper usageManager;
    private final PreferencesApi preferenceStore;
    private final SncConfigManager configuration;
    protected final NotificationManager notificationManager;
    protected final javax.inject.Provider<BaseFeatureConfig> configurationProvider;

    public StorageUpgradeNotificationUtil(final Context context, final Logger2 logger2,
                                          final UsageHelper usageManager,
                                          final PreferencesApi preferenceStore,
                                          final SncConfigManager configuration,
                                          final NotificationManager notificationManager,
                                          final javax.inject.Provider<BaseFeatureConfig> configurationProvider) {
        this.context = context;
        this.logger = logger2;
        this.usageManager = usageManager;
        this.preferenceStore = preferenceStore;
        this.configuration = configuration;
        this.notificationManager = notificationManager;
        this.configurationProvider = configurationProvider;
    }

    public static void logUsageException(StorageUpgradeNotificationUtil util, ModelException e) {
        util.logger.e("StorageUpgradeNotificationUtil", "usage exception:", e);
    }

    /**
     * Maps a percentage of 80 or more to the highest threshold it reaches: 80 to 89 saves 80, 90
     * to 94 saves 90, and 95 or above saves 95. Below 80 nothing is saved; for example, 93 saves
     * 90.
     */
    private void notifyThresholdCrossed(long totalSpace, long usedPercentage,
                                        Editor editor) {
        if (80L <= usedPercentage) {
            if (95L <= usedPercentage) {
                saveThreshold(95L, totalSpace, editor);
            } else if (90L <= usedPercentage) {
                saveThreshold(90L, totalSpace, editor);
            } else {
                saveThreshold(80L, totalSpace, editor);
            }
        }
    }

    /**
     * While the full marker is 100 this does nothing. Otherwise the first block reconciles the
     * saved state with the new usage, and the second block saves at most one further threshold.
     */
    public final void checkStorageUsage(Usage usage, boolean force) {
        if (100L == getPreferences().getLong("storage_full_percentage", 0L)) {
            return;
        }
        notificationManager.cancel(6563584);
        long totalSpace = usage.getTotalAllowed();
        long usedSpace = usage.getUsed();
        // Float division rounded to the nearest whole percent; for example, 46 used of 50 gives
        // 92.
        long usedPercentage = Math.round(usedSpace * 100.0F / totalSpace);
        Logger2 logger = this.logger;
        Object[] objArr = {Long.valueOf(totalSpace), Long.valueOf(usedSpace), Long.valueOf(usedPercentage)};
        logger.d("StorageUpgradeNotificationUtil", "usage.allSpace: %d, usage.usedSpace: %d, used percentage: %d", objArr);
        SharedPreferences prefs = getPreferences();
        long previousPlan = prefs.getLong("previous_plan", 0);
        long previousPercentage = prefs.getLong("previous_percentage", 0);
        // Saved state is dropped when the plan is unchanged and usage is back under 80, or when
        // the plan grew since it was saved, for example from a saved 100 to a total of 200. A
        // saved plan of 0 never counts as growth.
        if ((previousPlan == totalSpace && 80L > usedPercentage) || (0 != previousPlan && previousPlan < totalSpace)) {
            this.notificationManager.cancel(6563584);
            Editor editor = prefs.edit();
            editor.remove("previous_percentage");
            editor.remove("previous_plan");
            editor.remove("percentage_reduced");
            editor.apply();
        } else if (usedPercentage < previousPercentage && 80L < usedPercentage) {
            this.notificationManager.cancel(6563584);
            Editor editor = prefs.edit();
            editor.putBoolean("percentage_reduced", true);
            editor.apply();
        } else if (prefs.getBoolean("percentage_reduced", false) && 0 != previousPercentage && usedPercentage >= previousPercentage) {
            Editor editor = prefs.edit();
            editor.putBoolean("percentage_reduced", false);
            editor.apply();
            saveThreshold(previousPercentage, totalSpace, editor);
        }
        if (80L <= usedPercentage) {
            // The preferences are read again because the first block may have removed or changed
            // the saved values; apply updates the in-memory values at once, so these reads see the
            // change.
            prefs = getPreferences();
            Editor editor = prefs.edit();
            previousPlan = prefs.getLong("previous_plan", 0);
            previousPercentage = prefs.getLong("previous_percentage", 0);
            // With nothing saved, or with force set and usage not below the saved value, the
            // threshold is derived from scratch.
            if (0 == previousPlan && 0 == previousPercentage) {
                notifyThresholdCrossed(totalSpace, usedPercentage, editor);
            } else if (force && usedPercentage >= previousPercentage) {
                notifyThresholdCrossed(totalSpace, usedPercentage, editor);
            } else if (95L == previousPercentage) {
                return;
            } else {
                // Move on to the next threshold after the one already saved
                if (80L == previousPercentage) {
                    if (95L > usedPercentage) {
                        previousPercentage = 90L;
                    } else {
                        previousPercentage = 95L;
                    }
                } else if (90L == previousPercentage) {
                    previousPercentage = 95L;
                }
                // Only the next threshold is saved, and only once it is reached: a saved 80 with
                // usage 92 steps to 90 and saves it, while usage 85 saves nothing. A saved value
                // other than 80 or 90 is compared unchanged.
                if (0 != previousPercentage && usedPercentage >= previousPercentage) {
                    saveThreshold(previousPercentage, totalSpace, editor);
                }
            }
        }
    }

    /**
     * The plan size and the percentage are stored together, and checkStorageUsage treats this pair
     * as the saved state; StorageNotificationHelper calls this before it reports.
     */
    protected void saveThreshold(long usedPercentage, long totalSpace, Editor editor) {
        editor.putLong("previous_plan", totalSpace);
        editor.putLong("previous_percentage", usedPercentage);
        editor.apply();
    }

    /**
     * Requests one usage update and checks it with the given force flag; the observer unregisters
     * itself after its first callback, so one request leads to at most one check.
     */
    public final void registerUsageListener(boolean force) {
        UsageObserver observer = new UsageObserver() {
            @Override
            public final void onUsageUpdated(@NonNull final Usage usage, final long errorId) {
                checkStorageUsage(usage, force);
                usage.unregister(this);
            }
        };
        // Nothing is requested when isDvAccountStatus4546 is true or the storage is not premium.
        // Failures go to UsageExceptionHandler, which only logs them.
        if (!configuration.isDvAccountStatus4546()
                && configurationProvider.get().isPremiumCloudStorage()) {
            UsageExceptionHandler handler = new UsageExceptionHandler(this);
            usageManager.updateUsage(observer, handler);
        }
    }

    /**
     * Helper method to get the shared preferences
     *
     * @return the preferences
     */
    protected final SharedPreferences getPreferences() {
        return context.getSharedPreferences("ch_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Handles the case when the user's online storage is full.
     */
    public final void handleStorageFull(final boolean upgrade) {
        // Only premium storage is handled. The totals come from the stored onlineStorageAll and
        // onlineStorageUsed values, not from a Usage object.
        if (configurationProvider.get().isPremiumCloudStorage()) {
            SharedPreferences prefs = getPreferences();
            Editor editor = prefs.edit();

            final long totalSpace = preferenceStore.getLong2(0L, "onlineStorageAll");
            final long usedSpace = preferenceStore.getLong2(0L, "onlineStorageUsed");
            // Double division is used here; for example, 50 used of 50 gives 100.
            final long usedPercentage = Math.round((usedSpace * 100.0) / totalSpace);

            // With upgrade set, a percentage now below the saved one clears the full state and
            // returns; otherwise the full state is written again.
            if (upgrade) {
                final long previousPercentage = prefs.getLong("previous_percentage", 0);
                if (usedPercentage < previousPercentage) {
                    editor.remove("previous_percentage");
                    editor.remove("previous_plan");
                    editor.remove("storage_full_percentage");
                    editor.apply();
                    return;
                }
            } else if ((prefs.getLong("storage_full_percentage", 0)) == 100) {
                return;
            }

            notificationManager.cancel(6563584);

            // The marker is put on the same editor that saveThreshold applies, so one apply stores
            // both. saveThreshold receives 100, which the subclass reports with its own code.
            editor.putLong("storage_full_percentage", 100);
            saveThreshold(100, totalSpace, editor);
        }
    }
}
