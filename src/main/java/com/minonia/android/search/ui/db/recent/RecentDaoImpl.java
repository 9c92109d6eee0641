/*
 * Keeps recently used tags in the tags table through Room's generated database. Writes go through
 * one insertion adapter and three shared statements built in the constructor; each write borrows
 * its statement, binds parameters, runs inside a transaction that commits only when marked
 * successful, then releases the statement in a finally block. Reads return tag names newest first.
 * Every method first asserts it is not inside a suspending transaction.
 */
package com.minonia.android.search.ui.db.recent;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.minonia.android.search.ui.db.SearchDatabase_Impl;

import java.util.ArrayList;

/**
 * Room based implementation of {@link RecentDao}.
 */
public final class RecentDaoImpl implements RecentDao {

    @NonNull
    private final SearchDatabase_Impl database;

    @NonNull
    private final EntityInsertionAdapter<TagEntry> insertionAdapter;

    @NonNull
    private final SharedSQLiteStatement deleteQuery;

    @NonNull
    private final SharedSQLiteStatement updateTimeQuery;

    @NonNull
    private final SharedSQLiteStatement deleteAllQuery;

    public RecentDaoImpl(@NonNull final SearchDatabase_Impl database) {
        this.database = database;
        insertionAdapter = new TagInsertAdapter(database);
        updateTimeQuery = new TagUpdateTimeQuery(database);
        deleteQuery = new TagDeleteQuery(database);
        deleteAllQuery = new TagDeleteAllQuery(database);
    }

    @Override
    public ArrayList<String> getAll() {
        // Descending timestamp order puts the newest tag first; stored stamps 300, 100 and 200
        // come back in the order 300, 200, 100.
        final RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT tagName FROM tags ORDER BY timeStamp DESC", 0);
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, sql, false);
        try {
            final ArrayList<String> tagNames = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String _item;
                // Only one column is selected, so index 0 is tagName; a null value is added to the
                // list as null.
                if (cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = cursor.getString(0);
                }
                tagNames.add(_item);
            }
            return tagNames;
        } finally {
            cursor.close();
            sql.release();
        }
    }

    @Override
    public void insert(final TagEntry tag) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // A row that conflicts on a unique key is replaced instead of raising an error.
            insertionAdapter.insert(tag);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateTimeStamp(final long timestamp, final String tagName) {
        database.assertNotSuspendingTransaction();
        final SharedSQLiteStatement _stmt = updateTimeQuery;
        final SupportSQLiteStatement _stmtDb = _stmt.acquire();
        // Index 1 is the new timestamp and index 2 the tag name, matching the order of the
        // placeholders in the UPDATE.
        _stmtDb.bindLong(1, timestamp);
        // A null name binds NULL, and since a comparison with NULL never matches in SQL, no row is
        // updated.
        if (tagName == null) {
            _stmtDb.bindNull(2);
        } else {
            _stmtDb.bindString(2, tagName);
        }
        // Binding happens before the transaction starts; only execution runs inside it.
        database.beginTransaction();
        try {
            // Zero matching rows is not an error; the returned update count is ignored.
            _stmtDb.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Released after the transaction ends, failure included, so the shared statement is
            // free for the next caller.
            _stmt.release(_stmtDb);
        }
    }

    @Override
    public void deleteTag(final String tagName) {
        database.assertNotSuspendingTransaction();
        final SharedSQLiteStatement _stmt = deleteQuery;
        final SupportSQLiteStatement _stmtDb = _stmt.acquire();
        // Same NULL rule as the update: binding NULL makes the WHERE clause match nothing, so
        // nothing is deleted.
        if (tagName == null) {
            _stmtDb.bindNull(1);
        } else {
            _stmtDb.bindString(1, tagName);
        }
        database.beginTransaction();
        try {
            _stmtDb.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            _stmt.release(_stmtDb);
        }
    }

    @Override
    public void clear() {
        database.assertNotSuspendingTransaction();
        final SharedSQLiteStatement _stmt = deleteAllQuery;
        final SupportSQLiteStatement _stmtDb = _stmt.acquire();
        database.beginTransaction();
        try {
            _stmtDb.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            _stmt.release(_stmtDb);
        }
    }
}
