package com.torsavio.syncml.sdk.database;

import com.torsavio.syncml.sdk.core.FieldCapability;

import java.util.List;

/**
 * A database the sync engine synchronizes: its content types and supported fields, its anchors,
 * its records and modified records, and its snapshot.
 */
public interface SyncDatabase extends Database {

    void addContentType(ContentType contentType);

    void clear();

    void clearCloudContacts();

    void close() throws DatabaseException;

    void commitSnapshot(boolean success);

    String getAnchor();

    List<ContentType> getContentTypes();

    int getMaxItemSize();

    DBItemList getModifiedRecords();

    int getModifiedRecordsCount() throws DatabaseException;

    String getNextAnchor();

    DBItemList getRecords();

    int getRecordsCount();

    List<FieldCapability> getSupportedFields(ContentType contentType) throws DatabaseException;

    int getSyncedRecordsCount() throws DatabaseException;

    void reset() throws DatabaseException;

    void setAnchor(String anchor);

    boolean supportsFieldLevel();

    boolean supportsHierarchy();

    boolean supportsPhotoState();
}
