package com.torsavio.syncml.sdk.database;

/**
 * Walks the aggregated records of a database.
 */
public interface DBItemEnumeration {

    boolean hasMoreElements();

    AggregatedDatabaseItem nextElement();
}
