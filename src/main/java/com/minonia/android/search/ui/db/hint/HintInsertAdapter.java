/*
 * Supplies Room with the insert-or-replace statement for hints and binds each hint entry's name as
 * its single parameter.
 */
package com.minonia.android.search.ui.db.hint;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

final class HintInsertAdapter extends EntityInsertionAdapter {

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `hints` (`name`) VALUES (?)";
    }

    @Override
    public void bind(final SupportSQLiteStatement statement, final Object entity) {
        final SearchHintEntry hintEntry = (SearchHintEntry)entity;
        // Parameter indexes start at 1; a null name binds SQL NULL instead of calling bindString.
        if (hintEntry.getName() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, hintEntry.getName());
        }
    }

    public HintInsertAdapter(@NonNull final RoomDatabase database) {
        super(database);
    }
}
