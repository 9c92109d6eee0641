/*
 * Binds an UploadQueueEntity to an insert statement for upload_queue so UploadQueueDao_Impl can
 * write one row per call.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.transport.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.db.entity.UploadQueueEntity;

/**
 * Insertion adapter used by UploadQueueDao_Impl
 */
final class UploadQueueInsertionAdapter extends EntityInsertionAdapter {
    public UploadQueueInsertionAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR REPLACE makes a row that clashes on a unique or primary key overwrite the stored one
        // instead of failing.
        return "INSERT OR REPLACE INTO `upload_queue` (`request_id`,`check_sum`,`file_id`) VALUES (?,?,?)";
    }

    @Override
    public final void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Object entity) {
        // Any entity that is not an UploadQueueEntity fails here with ClassCastException.
        final UploadQueueEntity uploadQueueEntity = (UploadQueueEntity) entity;
        // Placeholders are 1-based in column order; each null getter binds NULL.
        if (uploadQueueEntity.getRequestId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, uploadQueueEntity.getRequestId());
        }
        if (uploadQueueEntity.getChecksum() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, uploadQueueEntity.getChecksum());
        }
        if (uploadQueueEntity.getFileId() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, uploadQueueEntity.getFileId());
        }
    }
}
