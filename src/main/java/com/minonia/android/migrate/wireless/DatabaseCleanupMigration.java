/*
 * When needsMigration accepts the version pair, resets two sync flags in the given preferences to
 * false and deletes the named files from the app's databases directory. doMigrate runs these steps
 * in order: version check, flag writes, then deleteUncommonDatabaseFiles. That method finds the
 * databases folder by listing the parent of the cache directory. Missing files are skipped and
 * delete results are not checked, so a second run only rewrites the flags and passes over files
 * that are already gone.
 */
package com.minonia.android.migrate.wireless;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.text.TextWrapper;

import java.io.File;
import java.util.Arrays;
import java.util.List;

// Migration class to reset sync flags and cleanup database files.
public final class DatabaseCleanupMigration extends WirelessMigration {

    private static final String TAG = "a";
    private static final String DATABASE_DIRECTORY = "databases";

    private final Logger2 logger;
    private final Context context;
    private final String initialSyncFinishedKey;
    private final String partialSyncStartedKey;
    private final SharedPreferences preferences;
    // Names of the database files to delete.
    private final String[] uncommonDatabaseFiles;

    /**
     * Key names are fixed here rather than passed in, and the same preferences object goes to the
     * superclass.
     */
    public DatabaseCleanupMigration(Logger2 logger, Context context, String[] uncommonDatabaseFiles,
            SharedPreferences preferences, TextWrapper textUtils) {
        super(textUtils, logger, preferences);
        this.logger = logger;
        this.context = context;
        // Initial sync finished key to reset initial
        this.initialSyncFinishedKey = "initial_sync_finished";
        this.partialSyncStartedKey = "partially_sync_started";
        this.uncommonDatabaseFiles = uncommonDatabaseFiles;
        this.preferences = preferences;
    }

    @Override
    public final void doMigrate(String oldVersion, String newVersion) {
        logger.debug(TAG, "doMigrateIfNeeded");
        // Returns before any preference or file is touched when needsMigration rejects the version
        // pair.
        if (!needsMigration(oldVersion, newVersion, logger)) {
            logger.debug(TAG, "doMigrateIfNeeded - not needed");
            return;
        }

        // reset initialSyncFinished flag
        final SharedPreferences.Editor editorInitialSyncFinishedKey = preferences.edit();
        editorInitialSyncFinishedKey.putBoolean(initialSyncFinishedKey, false);
        // apply updates memory at once and writes to disk in the background, so no success result
        // is available to check.
        editorInitialSyncFinishedKey.apply();

        // reset partialSyncStartedKey flag
        final SharedPreferences.Editor editorPartialSyncStartedKey = preferences.edit();
        editorPartialSyncStartedKey.putBoolean(partialSyncStartedKey, false);
        editorPartialSyncStartedKey.apply();

        // delete existing files
        deleteUncommonDatabaseFiles();
    }

    private void deleteUncommonDatabaseFiles() {
        // A null or empty list means there is nothing to delete.
        if (null == uncommonDatabaseFiles || uncommonDatabaseFiles.length == 0) {
            logger.debug(TAG, "deleteUncommonDatabaseFiles - no db file to delete");
            return;
        }
        logger.debug(TAG, "deleteUncommonDatabaseFiles");
        for (String files : uncommonDatabaseFiles) {
            logger.debug(TAG, "deleteUncommonDatabaseFiles - files : %s ", files);
        }
        List<String> dbFiles = Arrays.asList(uncommonDatabaseFiles);
        if (dbFiles == null || dbFiles.size() == 0 || textUtils.isEmpty(DATABASE_DIRECTORY)) {
            logger.error(TAG, "deleteAppDataFiles - returning back due to directoryName :  %s ", DATABASE_DIRECTORY);
            return ;
        }

        // Takes the parent of the cache directory as the app data root, where the loop below looks
        // for a child named databases.
        String osFilesDir = context.getCacheDir().getParent();

        File appDataDir = new File(osFilesDir);
        if (!appDataDir.exists()) {
            logger.error(TAG, "deleteAppDataFiles - app directory doesn't exist");
            return;
        }

        // Scans the names directly under the root for the databases entry.
        String[] filesInAppDataDir = appDataDir.list();

        for (String filename: filesInAppDataDir) {
            if (filename.equals(DATABASE_DIRECTORY)) {
                File targetDirectory = new File(appDataDir, filename);
                if (targetDirectory.exists()) {
                    for (String fileToDelete : dbFiles) {
                        // Blank entries are skipped, and only files that exist are deleted.
                        if (!textUtils.isEmpty(fileToDelete)) {
                            File file = new File(targetDirectory, fileToDelete);
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                    }
                }
                // Stops after the first databases entry, whether or not it exists as a directory.
                break;
            }
        }
    }

    @NonNull
    @Override
    public final String getLogTag() {
        // Returns the one-letter tag that this class also uses for its own log lines.
        return TAG;
    }
}
