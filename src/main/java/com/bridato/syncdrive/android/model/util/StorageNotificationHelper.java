/*
 * Extends the storage threshold tracking to report each saved threshold to a
 * TransferProgressListener, and to clear or recheck the saved state when usage changes on premium
 * storage. saveThreshold always persists through the base class first and then calls onProgress
 * with one of two codes, one for exactly 100 percent and one for anything else. onUsageChanged and
 * clearUpgradeState remove keys from the same "ch_prefs" preferences that the base class reads.
 */
package com.bridato.syncdrive.android.model.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.minonia.android.model.usage.Usage;
import com.minonia.android.model.usage.UsageHelper;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.notification.TransferProgressListener;
import com.minonia.android.util.Logger2;

public final class StorageNotificationHelper extends StorageUpgradeNotificationUtil {
    private final TransferProgressListener notificationHelper;

    public StorageNotificationHelper(Context pContext, Logger2 pLog, UsageHelper pUsageManager, PreferencesApi pPrefStore, SncConfigManager pApiConfigManager, NotificationManager pNotificationManager, TransferProgressListener pNotificationHelper, javax.inject.Provider<BaseFeatureConfig> pFeatureConfig) {
        super(pContext, pLog, pUsageManager, pPrefStore, pApiConfigManager, pNotificationManager, pFeatureConfig);
        this.notificationHelper = pNotificationHelper;
    }

    @Override
    protected final void saveThreshold(long currentUsagePercentage, long totalSpace, Editor editor) {
        // Persisting first means the saved plan and percentage are already written when the
        // listener is called.
        super.saveThreshold(currentUsagePercentage, totalSpace, editor);
        // A value of 100 arrives here from handleStorageFull; the 80, 90 and 95 thresholds take
        // the other code.
        if (100 == currentUsagePercentage) {
            this.notificationHelper.onProgress(currentUsagePercentage, totalSpace, 6563601);
        } else {
            this.notificationHelper.onProgress(currentUsagePercentage, totalSpace, 6563600);
        }
    }

    public final void onUsageChanged(Usage usage) {
        // Nothing happens unless the storage is premium.
        if (((BaseFeatureConfig) this.configurationProvider.get()).isPremiumCloudStorage()) {
            this.notificationManager.cancel(6563584);
            SharedPreferences prefs = getPreferences();
            // A full marker of 100 blocks every checkStorageUsage call, so all three keys are
            // removed to lift that block, and no check runs on this call.
            if (100 == prefs.getLong("storage_full_percentage", 0)) {
                Editor editor = prefs.edit();
                editor.remove("previous_percentage");
                editor.remove("previous_plan");
                editor.remove("storage_full_percentage");
                editor.apply();
                return;
            }
            long prevAllSpace = prefs.getLong("previous_plan", 0);
            long prevPercentage = prefs.getLong("previous_percentage", 0);
            // Usage is rechecked without force only when both a plan and a percentage are saved,
            // meaning a threshold was already reached; with either at 0 nothing runs.
            if (!(0 == prevAllSpace || 0 == prevPercentage)) {
                checkStorageUsage(usage, false);
            }
        }
    }

    /**
     * Removes all four keys the base class keeps, including percentage_reduced, which
     * onUsageChanged leaves in place.
     */
    public final void clearUpgradeState() {
        Editor editor = getPreferences().edit();
        editor.remove("percentage_reduced");
        editor.remove("previous_plan");
        editor.remove("previous_percentage");
        editor.remove("storage_full_percentage");
        editor.apply();
    }
}
