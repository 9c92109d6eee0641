package com.torsavio.syncml.sdk.database;

/**
 * A source database the sync engine opens by name for a user directory.
 */
public interface Database {

    void open(String name, String userDirectory) throws DatabaseException;
}
