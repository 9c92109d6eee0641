/*
 * Reusable SQL statement that deletes upload_queue rows whose check_sum equals the single bound
 * argument; UploadQueueDao_Impl acquires, binds, runs and releases it.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.transport.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Deletion by checksum used by UploadQueueDao_Impl
 */
final class DeleteByCheckSumStatement extends SharedSQLiteStatement {
    public DeleteByCheckSumStatement(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM upload_queue WHERE check_sum = ?";
    }
}
