/*
 * Database failure that can also record the id of the affected item.
 */
package com.torsavio.syncml.sdk.database;

import com.torsavio.syncml.sdk.F1Exception;

/**
 * DatabaseException
 */

public class DatabaseException extends F1Exception
{
    /**
     * Stays null unless one of the two constructors that take an id is used.
     */
    private String id;

    public DatabaseException()
    {}

    public DatabaseException(String s)
    {
        super(s);
    }

    public DatabaseException(String s, Throwable throwable)
    {
        super(s, throwable);
    }

    public String getId()
    {
        return id;
    }

    public DatabaseException(String s, String id) {
        super(s);
        this.id = id;
    }

    public DatabaseException(String s, Throwable throwable, String id) {
        super(s, throwable);
        this.id = id;
    }

    protected String getName()
    {
        return "DatabaseException";
    }
}
