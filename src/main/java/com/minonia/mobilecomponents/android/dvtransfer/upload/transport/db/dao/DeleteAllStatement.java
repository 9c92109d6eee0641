package com.minonia.mobilecomponents.android.dvtransfer.upload.transport.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Deletes all items from the table, used by UploadQueueDao_Impl
 */
final class DeleteAllStatement extends SharedSQLiteStatement {
    public DeleteAllStatement(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // Removes every row with no condition.
        return "DELETE FROM upload_queue";
    }
}
