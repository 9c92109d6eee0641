package com.minonia.android.search.ui.db;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.minonia.android.search.ui.db.hint.HintDao;
import com.minonia.android.search.ui.db.recent.RecentDao;

/**
 * {@link androidx.room.RoomDatabase} of the search component.
 */
public abstract class SearchDatabase extends RoomDatabase {

    /**
     * DAO for the hints.
     */
    @NonNull
    public abstract HintDao getHintDao();

    /**
     * DAO for the recently used tags.
     */
    @NonNull
    public abstract RecentDao getRecentDao();

    /**
     * Migration from database version 1 to 2, which adds the hints table.
     */
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {

        // Creates the hints table with the name as its primary key. HintInsertAdapter and
        // HintDaoImpl depend on this layout.
        @Override
        public void migrate(final SupportSQLiteDatabase db) {
            db.execSQL("CREATE TABLE `hints` (`name` TEXT NOT NULL, PRIMARY KEY(`name`))");
        }
    };

    /**
     * Returns the same shared migration instance on every call. It must be registered when the
     * database is built, so that version 1 databases can upgrade.
     */
    public static Migration getMigration1To2() {
        return MIGRATION_1_2;
    }
}
