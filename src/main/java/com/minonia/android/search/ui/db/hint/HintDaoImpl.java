/*
 * Stores and reads search hints in the hints table through Room's generated database. Inserts and
 * deletes run inside a transaction that is rolled back unless marked successful, so a failure
 * midway leaves the table unchanged. The insert adapter and delete statement are built once in the
 * constructor and reused, and every method first checks that it is not called inside a suspending
 * transaction.
 */
package com.minonia.android.search.ui.db.hint;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.minonia.android.search.ui.db.SearchDatabase_Impl;

import java.util.ArrayList;
import java.util.List;

/**
 * Room based implementation of {@link HintDao}.
 */
public final class HintDaoImpl implements HintDao {

    @NonNull
    private final SearchDatabase_Impl database;

    @NonNull
    private final EntityInsertionAdapter<SearchHintEntry> insertionAdapter;

    @NonNull
    private final SharedSQLiteStatement deleteAllQuery;

    public HintDaoImpl(@NonNull final SearchDatabase_Impl database) {
        this.database = database;
        insertionAdapter = new HintInsertAdapter(database);
        deleteAllQuery = new HintDeleteAllQuery(database);
    }

    @Override
    public void clear() {
        final RoomDatabase db = database;
        db.assertNotSuspendingTransaction();
        final SharedSQLiteStatement _stmt = deleteAllQuery;
        // Acquire borrows the shared compiled statement; the release in the finally block returns
        // it so later calls can reuse it.
        final SupportSQLiteStatement _stmtDb = _stmt.acquire();
        db.beginTransaction();
        try {
            _stmtDb.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            _stmt.release(_stmtDb);
        }
    }

    @Override
    public void insert(final List<SearchHintEntry> hints) {
        final RoomDatabase db = database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // INSERT OR REPLACE means a hint whose name already exists replaces the old row; an
            // empty list inserts nothing.
            insertionAdapter.insert(hints);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public ArrayList<SearchHintEntry> getAll() {
        // The query has no bind arguments, so it is acquired with zero parameters.
        final RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM hints", 0);
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, sql, false);
        try {
            final int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            // Sized to the row count so the list does not regrow while filling.
            final ArrayList<SearchHintEntry> hints = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String name;
                // A null column value yields an entry with a null name rather than an exception.
                if (cursor.isNull(nameColumn)) {
                    name = null;
                }
                else {
                    name = cursor.getString(nameColumn);
                }
                hints.add(new SearchHintEntry(name));
            }
            return hints;
        } finally {
            // The cursor is closed and the query returned to Room's pool even when reading throws.
            cursor.close();
            sql.release();
        }
    }
}
