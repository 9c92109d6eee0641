package com.minonia.mobilecomponents.android.dvtransfer.upload.transport.db.dao;

import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.db.entity.UploadQueueEntity;

import java.util.ArrayList;

/**
 * This interface is used to get different upload queue operations
 */
public interface UploadQueueDao {
    /**
     * Adds one upload queue row.
     */
    void insert(UploadQueueEntity media);

    void deleteByCheckSum(String checksum);

    /**
     * Returns null when no row matches the checksum.
     */
    String findRequestIdByCheckSum(String checkSum);

    /**
     * Returns an empty list, not null, when the table has no rows.
     */
    ArrayList<UploadQueueEntity> getAll();
}
