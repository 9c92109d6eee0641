package com.torsavio.syncml.sdk.database;

/**
 * Opens the database of a given name for a user directory.
 */
public interface DatabaseFactory {

    Database getDatabase(String dbName, String userDirectory) throws DatabaseException;
}
