/*
 * Defines the reusable statement that sets a new timestamp on rows matching a tag name, with the
 * timestamp bound first and the name second.
 */
package com.minonia.android.search.ui.db.recent;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class TagUpdateTimeQuery extends SharedSQLiteStatement {

    @Override
    public String createQuery() {
        return "UPDATE tags SET timeStamp =? WHERE tagName =?";
    }

    public TagUpdateTimeQuery(@NonNull final RoomDatabase database) {
        super(database);
    }
}
