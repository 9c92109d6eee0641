/*
 * Defines the reusable statement that deletes tag rows whose name equals its one bound parameter,
 * used to remove a single tag.
 */
package com.minonia.android.search.ui.db.recent;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class TagDeleteQuery extends SharedSQLiteStatement {

    @Override
    public String createQuery() {
        return "DELETE FROM tags WHERE tagName = ?";
    }

    public TagDeleteQuery(@NonNull final RoomDatabase database) {
        super(database);
    }
}
