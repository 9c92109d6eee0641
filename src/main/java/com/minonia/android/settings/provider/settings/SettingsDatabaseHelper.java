/*
 * Keeps one SQLiteOpenHelper per process for settings.db and creates its settings and mappings
 * tables the first time the file is created. The single instance is bound to the application
 * context, and the logger of the first getInstance call is the one kept. onUpgrade only logs, so
 * no table is altered when the version changes.
 */
package com.minonia.android.settings.provider.settings;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.minonia.android.util.Logger;

/**
 * Opens settings.db (the file of the Room SettingsDatabase, at its schema version 7) for
 * {@link SettingsProvider}; one instance per process.
 */
final class SettingsDatabaseHelper extends SQLiteOpenHelper {

    private static SettingsDatabaseHelper instance;

    private final Logger logger;

    private SettingsDatabaseHelper(Context context, Logger logger) {
        super(context, "settings.db", null, 7);
        this.logger = logger;
    }

    /**
     * synchronized so two threads calling at once cannot build two helpers. Later calls ignore
     * their context and logger arguments.
     */
    static synchronized SettingsDatabaseHelper getInstance(Context context, Logger logger) {
        if (instance == null) {
            instance = new SettingsDatabaseHelper(context.getApplicationContext(), logger);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The logger may be null, since getInstance stores whatever it is given.
        if (logger != null) {
            logger.d("SettingsDatabaseHelper", "onCreate");
        }
        // IF NOT EXISTS leaves a table already in the file untouched. Rows inserted without type
        // or dirty get 0 and 1.
        db.execSQL("CREATE TABLE IF NOT EXISTS `settings` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `value` TEXT NOT NULL, `type` INTEGER NOT NULL DEFAULT 0, `dirty` INTEGER NOT NULL DEFAULT 1)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `mappings` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mdn_number` TEXT NOT NULL, `f1_user_name` TEXT NOT NULL, `device_user_name` TEXT NOT NULL, `is_native` INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (logger != null) {
            logger.d("SettingsDatabaseHelper", "onUpgrade " + oldVersion + " to " + newVersion);
        }
    }

    /** Called by the provider after a delete without selection arguments emptied the settings. */
    void onSettingsDeleted(SQLiteDatabase db) {
        if (logger != null) {
            logger.d("SettingsDatabaseHelper", "onSettingsDeleted");
        }
    }
}
