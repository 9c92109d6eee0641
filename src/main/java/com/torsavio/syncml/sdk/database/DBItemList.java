package com.torsavio.syncml.sdk.database;

import java.util.List;

/**
 * The records of a database as the sync engine sees them: enumerated, created from received
 * data, and added, replaced or deleted in batches.
 */
public interface DBItemList {

    List<AggregatedDatabaseItem> add(AggregatedDatabaseItem dBItem);

    AggregatedDatabaseItem create(String luid, byte[] value, String contentType, String revisionTag)
            throws DatabaseException;

    List<AggregatedDatabaseItem> delete(AggregatedDatabaseItem dBItem);

    DBItemEnumeration items(String actions);

    void performDAOOperation(List<AggregatedDatabaseItem> aDBItems, int type, String listType)
            throws DatabaseException;

    List<AggregatedDatabaseItem> replace(AggregatedDatabaseItem dBItem);

    void updateSnapshotForTablet(String snapShot);
}
