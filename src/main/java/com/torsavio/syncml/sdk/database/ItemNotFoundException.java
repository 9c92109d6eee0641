/*
 * Missing database item that has only the default constructor, so its message is null.
 */
package com.torsavio.syncml.sdk.database;

public class ItemNotFoundException extends DatabaseException {

    protected String getName() {
        return "ItemNotFoundException";
    }
}
