/*
 * Copies integer settings from a source snapshot's preferences into the settings database, then
 * marks the foundation app status as completed if the source was provisioned, then clears the
 * source preferences. doMigrate runs these steps in that order, but only after needsMigration
 * accepts the version pair. ValidatorFactory supplies the key list, the snapshot and the status
 * values. A value that is missing, not a number, or equal to -1 is not written. A failed database
 * write is logged, and the loop carries on.
 */
package com.minonia.android.migrate.wireless;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.minonia.android.assetscanner.integration.validator.ValidatorFactory;
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.text.TextWrapper;

public final class SettingsMigration extends WirelessMigration {

    private static final String TAG = "b";
    /**
     * Both are -1: the first is the fallback for a missing or unparsable key, the second is the
     * value that means skip, so a stored "-1" is skipped too.
     */
    private static final int WL_NUMBER_DEFAULT_VALUE = -1;
    private static final int WL_NUMBER_NULL_VALUE = -1;

    private final Logger2 logger;
    private final ValidatorFactory validator;
    private final SettingsDatabaseWrapper settingsDatabase;

    public SettingsMigration(Logger2 logger, ValidatorFactory validator, TextWrapper textUtils,
                      SharedPreferences preferences, SettingsDatabaseWrapper settingsDatabase) {
        super(textUtils, logger, preferences);
        this.logger = logger;
        this.validator = validator;
        this.settingsDatabase = settingsDatabase;
    }

    @Override
    @SuppressWarnings({"PMD.CyclomaticComplexity", "PMD.AvoidInstantiatingObjectsInLoops"})
    public final void doMigrate(String oldVersion, String newVersion) {
        logger.debug(TAG, "doMigrateIfNeeded");
        if (!needsMigration(oldVersion, newVersion, logger)) {
            logger.debug(TAG, "doMigrateIfNeeded - not needed");
            return;
        }

        // migrate settings from old app to new app
        final String[] paths = validator.getExcludedPaths();
        // Each non-empty entry from getExcludedPaths is used as a preferences key, and the
        // snapshot is fetched again for every key.
        for (final String path : paths) {
            if (!textUtils.isEmpty(path)) {
                WlMigrationSnapshot preferencesWrapper = validator.getMigrateWl();
                SharedPreferences preferences = preferencesWrapper.getPreferences();
                migrateSettings(path, preferences, WL_NUMBER_DEFAULT_VALUE);
            }
        }

        WlMigrationSnapshot preferencesWrapper = validator.getMigrateWl();
        // The provisioned flag decides whether the foundation app status is set to its completed
        // value, stored as a decimal string.
        boolean oldDataClassActionedStatus = preferencesWrapper.isProvisioned();
        logger.debug(TAG, "migrateProvisioningData - oldDataClassActionedStatus : %b", oldDataClassActionedStatus);
        if (oldDataClassActionedStatus) {
            logger.debug(TAG, "migrateProvisioningData - Dataclass was Provisioned");
            int foundation_status_completed = validator.getComposeFoundation().getAppStatusCompleted();

            settingsDatabase.setSetting(validator.getComposeFoundation().getFoundationAppStatusSettingsString(),
                    Integer.valueOf(foundation_status_completed).toString());
        }
        // Clearing runs whether or not any setting was copied, so source keys not read above are
        // discarded.
        clearAllWLSettingsPrefData();
    }

    private void clearAllWLSettingsPrefData() {
        logger.debug(TAG, "clearAllWLSettingsPrefData");
        WlMigrationSnapshot preferencesWrapper = validator.getMigrateWl();
        SharedPreferences preferences = preferencesWrapper.getPreferences();
        final SharedPreferences.Editor editor = preferences.edit();
        // clear removes every key in the source preferences, not only the ones migrated.
        editor.clear();
        editor.apply();
    }

    private void migrateSettings(final String type, final SharedPreferences preferences, final int defaultValue) {
        // A stored "5" gives 5, which is written; a missing key or "abc" gives -1, which is not
        // written.
        final int value = getSettingAsInt(preferences, type, defaultValue);

        logger.debug(TAG, "migrateSettings : type : %s , value : %d ", type, value);
        // set to -1 if the setting does not exist in the map
        if (WL_NUMBER_NULL_VALUE != value) {
            updateSettingInTable(settingsDatabase, type, value);
        }
    }

    private int getSettingAsInt(final SharedPreferences preferences, final String setting, int fallback) {
        final String value = preferences.getString(setting, null);
        int valueInt = fallback;

        // A null or empty string returns the fallback directly; a parse error is logged as a
        // warning and also returns the fallback.
        if (!TextUtils.isEmpty(value)) {
            try {
                valueInt = Integer.parseInt(value);
            } catch (final NumberFormatException e) {
                logger.warn(TAG, "getSettingAsInt - NumberFormatException %s ", e.toString());
            }
        }
        return valueInt;
    }

    private void updateSettingInTable(final SettingsDatabaseWrapper settsDatabaseWrapper, final String type, final int value) {
        logger.debug(TAG, "updateSettingInTable %s => %s", type, value);
        try {
            // setSettingAsInt takes the value first and the key second. Any exception is caught
            // here, so one failed write does not stop the remaining settings or the clearing step.
            settsDatabaseWrapper.setSettingAsInt(value, type);
        } catch(Exception e) {
            logger.error(TAG, "Could not save setting %s => %s", type, value);
            logger.error(TAG, "updateSettingInTable exception : %s ", e.toString());
        }
    }

    @NonNull
    @Override
    public final String getLogTag() {
        // Returns the one-letter tag that this class also uses for its own log lines.
        return TAG;
    }
}
