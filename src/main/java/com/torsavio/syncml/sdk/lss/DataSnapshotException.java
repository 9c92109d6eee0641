/*
 * Failure of a data snapshot, built either empty or with a message.
 */
package com.torsavio.syncml.sdk.lss;

import com.torsavio.syncml.sdk.F1Exception;

/**
 * DataSnapshotException
 */

public class DataSnapshotException extends F1Exception
{

    public DataSnapshotException()
    {}

    public DataSnapshotException(String s)
    {
        super(s);
    }

    protected String getName()
    {
        return "DataSnapshotException";
    }
}
