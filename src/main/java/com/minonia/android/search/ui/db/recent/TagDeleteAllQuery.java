/*
 * Defines the reusable statement that deletes every row of the tags table, run by the recent-tags
 * DAO when clearing.
 */
package com.minonia.android.search.ui.db.recent;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class TagDeleteAllQuery extends SharedSQLiteStatement {

    @Override
    public String createQuery() {
        return "DELETE FROM tags";
    }

    public TagDeleteAllQuery(@NonNull final RoomDatabase database) {
        super(database);
    }
}
