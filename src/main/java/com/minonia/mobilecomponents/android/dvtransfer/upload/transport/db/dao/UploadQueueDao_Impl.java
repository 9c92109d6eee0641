/*
 * Runs the upload_queue reads and writes against the Room database passed in. Writes go through
 * prepared statements built once in the constructor and run inside a transaction that commits only
 * when setTransactionSuccessful was reached. Reads acquire a pooled RoomSQLiteQuery, bind
 * arguments, walk a cursor and release both in a finally block. Rows map to UploadQueueEntity
 * through the request_id, check_sum and file_id columns.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.transport.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.db.UploadQueueDatabase_Impl;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.db.entity.UploadQueueEntity;

import java.util.ArrayList;

/**
 * Implementation of the upload queue operations of {@link UploadQueueDao}
 */
public final class UploadQueueDao_Impl implements UploadQueueDao {
    private final UploadQueueDatabase_Impl database;
    private final EntityInsertionAdapter<UploadQueueEntity> insertionAdapter;
    private final SharedSQLiteStatement deleteByCheckSumStatement;

    public UploadQueueDao_Impl(final UploadQueueDatabase_Impl database) {
        this.database = database;
        // Built once and kept, so each insert reuses the same compiled INSERT OR REPLACE
        // statement.
        insertionAdapter = new UploadQueueInsertionAdapter(database);
        deleteByCheckSumStatement = new DeleteByCheckSumStatement(database);
        new DeleteAllStatement(database);
    }

    @Override
    public final void insert(final UploadQueueEntity upload) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
            // row back.
            insertionAdapter.insert(upload);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final void deleteByCheckSum(final String checkSum) {
        database.assertNotSuspendingTransaction();
        final androidx.sqlite.db.SupportSQLiteStatement acquire = deleteByCheckSumStatement.acquire();
        // A null checksum binds NULL, and since check_sum = NULL is never true in SQLite, no row
        // is deleted.
        if (checkSum == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, checkSum);
        }
        database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Release comes after endTransaction so the shared statement is handed back for reuse
            // only once the delete has finished.
            deleteByCheckSumStatement.release(acquire);
        }
    }

    @Override
    public final String findRequestIdByCheckSum(final String checksum) {
        final RoomSQLiteQuery acquire =
                RoomSQLiteQuery.acquire("SELECT request_id FROM upload_queue WHERE check_sum= ?", 1);
        if (checksum == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, checksum);
        }
        database.assertNotSuspendingTransaction();
        final Cursor query = DBUtil.query(database, acquire, false);
        try {
            final String s;
            // Only the first matching row is read; no match or a NULL request_id both return null.
            if (query.moveToFirst() && !query.isNull(0)) {
                s = query.getString(0);
            } else {
                s = null;
            }
            return s;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public final ArrayList getAll() {
        final RoomSQLiteQuery acquire =
                RoomSQLiteQuery.acquire("SELECT * FROM upload_queue", 0);
        database.assertNotSuspendingTransaction();
        final Cursor query = DBUtil.query(database, acquire, false);
        try {
            // Indexes are looked up by name once, before the loop; a missing column such as
            // file_id throws here rather than reading the wrong column.
            final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "request_id");
            final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "check_sum");
            final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "file_id");
            // Capacity is the row count, so an empty table yields an empty list, never null.
            final ArrayList list = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                final String s;
                if (query.isNull(columnIndexOrThrow)) {
                    s = null;
                } else {
                    s = query.getString(columnIndexOrThrow);
                }
                final String s2;
                if (query.isNull(columnIndexOrThrow2)) {
                    s2 = null;
                } else {
                    s2 = query.getString(columnIndexOrThrow2);
                }
                final String s3;
                if (query.isNull(columnIndexOrThrow3)) {
                    s3 = null;
                } else {
                    s3 = query.getString(columnIndexOrThrow3);
                }
                // Constructor order is request_id, check_sum, file_id, with NULL columns passed as
                // null.
                list.add(new UploadQueueEntity(s, s2, s3));
            }
            return list;
        } finally {
            query.close();
            acquire.release();
        }
    }
}
