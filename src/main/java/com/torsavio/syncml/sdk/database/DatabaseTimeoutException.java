/*
 * Database timeout that has only the default constructor, so its message is null.
 */
package com.torsavio.syncml.sdk.database;

public class DatabaseTimeoutException extends DatabaseException {

    protected String getName() {
        return "DatabaseTimeoutException";
    }
}
