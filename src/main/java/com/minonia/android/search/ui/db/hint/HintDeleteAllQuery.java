/*
 * Defines the reusable SQL statement that removes every row from the hints table, used by the hint
 * DAO when clearing.
 */
package com.minonia.android.search.ui.db.hint;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class HintDeleteAllQuery extends SharedSQLiteStatement {

    @Override
    public String createQuery() {
        return "DELETE FROM hints";
    }

    public HintDeleteAllQuery(@NonNull final RoomDatabase database) {
        super(database);
    }
}
