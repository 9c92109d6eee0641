/*
 * Keeps one process-wide Room database for settings, built lazily from settings.db and stored in a
 * volatile static field. getDatabase builds it on the first call under the class lock and returns
 * the stored object afterwards. setInstance replaces the stored object, and getInstance reads it
 * without building anything. Opening a version 5 or version 6 file runs the same Companion.migrate
 * step to reach version 7, and the two Migration objects are exposed through getters.
 */
package com.minonia.android.settings.room.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.minonia.android.settings.room.dao.SettingsDao;

public abstract class SettingsDatabase extends RoomDatabase {

    /**
     * Volatile so that getInstance, which is not synchronized, sees a value written by getDatabase
     * or setInstance on another thread.
     */
    private static volatile SettingsDatabase instance;

    public static final Companion companion = new Companion();
    private static final Migration migration5To7 = new Migration(5, 7) {
        @Override
        public final void migrate(final SupportSQLiteDatabase db) {
            companion.migrate(db);
        }
    };
    private static final Migration migration6To7 = new Migration(6, 7) {
        @Override
        public final void migrate(final SupportSQLiteDatabase db) {
            companion.migrate(db);
        }
    };

    public static final void setInstance(final SettingsDatabase db) {
        SettingsDatabase.instance = db;
    }

    /**
     * The settings database ("settings.db"), opened once with the migrations to version 7 and
     * kept as the instance.
     */
    public static synchronized SettingsDatabase getDatabase(final Context context) {
        if (SettingsDatabase.instance == null) {
            // The application context is used so that the cached database does not keep a
            // reference to a shorter-lived context passed in by the caller.
            SettingsDatabase.instance = Room.databaseBuilder(context.getApplicationContext(), SettingsDatabase.class, "settings.db")
                    .addMigrations(migration5To7, migration6To7)
                    .build();
        }
        return SettingsDatabase.instance;
    }

    /**
     * Returns null until getDatabase or setInstance has set the instance.
     */
    public static final SettingsDatabase getInstance() {
        return SettingsDatabase.instance;
    }

    /**
     * Returns the DAO for the setting operations
     **/
    public abstract SettingsDao settingsDao();

    public static final Migration getMigration5To7() {
        return SettingsDatabase.migration5To7;
    }

    public static final Migration getMigration6To7() {
        return SettingsDatabase.migration6To7;
    }

    public static final class Companion {
        // Rebuilds the settings and mappings tables and copies the existing rows over
        public static final void migrate(SupportSQLiteDatabase db) {
            // SQLite cannot change column constraints in place, so the layout is recreated in a
            // new table, filled, the old table dropped and the new one renamed. The copy fails on
            // any row with a null name or value, because the new columns are NOT NULL.
            db.execSQL("CREATE TABLE IF NOT EXISTS `_new_settings` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `value` TEXT NOT NULL, `type` INTEGER NOT NULL DEFAULT 0, `dirty` INTEGER NOT NULL DEFAULT 1)");
            db.execSQL("INSERT INTO `_new_settings` (`_id`,`name`,`value`,`type`,`dirty`) SELECT `_id`,`name`,`value`,`type`,`dirty` FROM `settings`");
            db.execSQL("DROP TABLE `settings`");
            db.execSQL("ALTER TABLE `_new_settings` RENAME TO `settings`");
            // The mappings table goes through the same create, copy, drop and rename sequence, so
            // it must already exist with all five listed columns.
            db.execSQL("CREATE TABLE IF NOT EXISTS `_new_mappings` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mdn_number` TEXT NOT NULL, `f1_user_name` TEXT NOT NULL, `device_user_name` TEXT NOT NULL, `is_native` INTEGER NOT NULL)");
            db.execSQL("INSERT INTO `_new_mappings` (`_id`,`mdn_number`,`f1_user_name`,`device_user_name`,`is_native`) SELECT `_id`,`mdn_number`,`f1_user_name`,`device_user_name`,`is_native` FROM `mappings`");
            db.execSQL("DROP TABLE `mappings`");
            db.execSQL("ALTER TABLE `_new_mappings` RENAME TO `mappings`");
        }
    }
}
