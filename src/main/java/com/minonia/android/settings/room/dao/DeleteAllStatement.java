/*
 * Reusable SQL statement that removes all rows from the settings table, leaving the table itself
 * in place.
 */
package com.minonia.android.settings.room.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class DeleteAllStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM settings";
    }

    public DeleteAllStatement(RoomDatabase database) {
        super(database);
    }
}
