/*
 * Supplies Room with the insert-or-replace statement for tags and binds a tag entry's timestamp
 * and name to its two parameters.
 */
package com.minonia.android.search.ui.db.recent;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

final class TagInsertAdapter extends EntityInsertionAdapter {

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `tags` (`timeStamp`,`tagName`) VALUES (?,?)";
    }

    @Override
    public void bind(final SupportSQLiteStatement statement, final Object entity) {
        final TagEntry tagEntry = (TagEntry)entity;
        // Parameter 1 is timeStamp and 2 is tagName, following the column order in the INSERT; the
        // name becomes SQL NULL when it is null.
        statement.bindLong(1, tagEntry.getTimeStamp());
        if (tagEntry.getTagName() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, tagEntry.getTagName());
        }
    }

    public TagInsertAdapter(@NonNull final RoomDatabase database) {
        super(database);
    }
}
