package com.minonia.android.migrate;

import android.content.SharedPreferences;

import com.minonia.android.util.Logger2;
import com.minonia.migrate.MigrationHelper;

import java.util.ArrayList;

public final class MigrationManager {

    private static final String TAG = "migrate.MigrationManager";
    private static final int ERROR_MIGRATION_NULL = 3;
    private static final int ERROR_MIGRATION_LIST_EMPTY = 4;
    private static final String SEAMLESS_UPGRADE_KEY = "should_attempt_migration";

    /**
     * Set only through initialize; until it is called, runMigrations sees a null list and reports
     * ERROR_MIGRATION_LIST_EMPTY, and logger is still null.
     */
    private ArrayList<Migration> migratables;
    private Logger2 logger;
    private SharedPreferences preferences;

    public void initialize(final ArrayList<Migration> migrationArrayList,
                           final Logger2 log, final SharedPreferences preferenceForMigration) {
        migratables = migrationArrayList;
        logger = log;
        preferences = preferenceForMigration;
    }

    public final void runMigrations (final String oldVersion, final String newVersion,
                                     final MigrationHelper migrationHelper) {

        // A null or empty list stops here, before the preference flag is cleared and before
        // success is reported.
        if (migratables == null || migratables.isEmpty()) {
            if (null != migrationHelper) {
                migrationHelper.onMigrationError(new MigrationException(ERROR_MIGRATION_LIST_EMPTY));
            } else {
                // if migrationStatusListener object is null , then it is not possible to send a message
                logger.error(TAG, "empty migratable list - migrationStatusListener is null");
            }
            // don't proceed further in case of Migration List  is Empty or Null
            return;
        }
        // execute migrations one by one, an exception is reported and the next migration still runs
        for (Migration migrationHandler : migratables) {
            // A null entry is reported as ERROR_MIGRATION_NULL and the loop carries on with the
            // next entry.
            if (null != migrationHandler) {
                try {
                    logger.debug(TAG, "doMigrateIfNeeded");
                    // Only MigrationException is caught here; any other exception leaves the loop
                    // and skips the flag reset and the success callback.
                    migrationHandler.migrateIfNeeded(oldVersion, newVersion);
                } catch (MigrationException e) {
                    // Print the error message
                    logger.error(TAG, "migration exception : %s ", e.getMessage());
                    if (null != migrationHelper) {
                        migrationHelper.onMigrationError(e);
                    } else {
                        // if migrationStatusListener object is null , then it is not possible to send a message
                        logger.error(TAG, "got exception but migrationStatusListener is null - %s", e.getMessage());
                    }
                }
            } else {
                if (null != migrationHelper) {
                    migrationHelper.onMigrationError(new MigrationException(ERROR_MIGRATION_NULL));
                } else {
                    logger.error(TAG, "migratable object is null & migrationStatusListener is null");
                }
            }
        }

        // The flag is cleared even when some migrations failed, so the migrations are not tried
        // again on the next start.
        if (null != preferences) {
            SharedPreferences.Editor editor = preferences.edit();
            // dont attempt migration in case of failure
            editor.putBoolean(SEAMLESS_UPGRADE_KEY, false);
            editor.apply();
        } else {
            // if preferences object is null , then it is not possible to save anything
            logger.error(TAG, "value not saved - shared preference is null");
        }

        if (null != migrationHelper) {
            // This is called after the loop even if onMigrationError was already sent for one or
            // more entries.
            migrationHelper.onMigrationSuccess();
        } else {
            // if migrationStatusListener object is null , then it is not possible to send a message
            logger.error(TAG, "can not send success message - migrationStatusListener is null");
        }
    }
}
