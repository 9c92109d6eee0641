package com.minonia.mobilecomponents.android.dvtransfer.upload.transport.db;

import androidx.room.RoomDatabase;

import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.db.dao.UploadQueueDao;

/**
 * Room database holding the upload queue; implemented by {@link UploadQueueDatabase_Impl}
 */
public abstract class UploadQueueDatabase extends RoomDatabase {
    /**
     * Returns the DAO for upload queue rows; the implementing class supplies the instance.
     */
    public abstract UploadQueueDao getUploadQueueDao();
}
