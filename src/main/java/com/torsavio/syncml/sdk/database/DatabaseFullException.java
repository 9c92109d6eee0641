/*
 * Database failure that reports the database as full.
 */
package com.torsavio.syncml.sdk.database;

public class DatabaseFullException extends DatabaseException {

    /**
     * Package-private, so only classes in this package can create it.
     */
    DatabaseFullException() {
    }

    protected String getName() {
        return "DatabaseFullException";
    }
}
