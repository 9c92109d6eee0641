/*
 * Reusable SQL statement that resets the dirty flag to 0 on every settings row whose flag is
 * currently 1.
 */
package com.minonia.android.settings.room.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class ClearDirtyStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "UPDATE settings SET dirty = 0 WHERE dirty = 1";
    }

    public ClearDirtyStatement(RoomDatabase database) {
        super(database);
    }
}
