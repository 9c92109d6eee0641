/*
 * Signals a cancelled operation and adds nothing beyond its display name.
 */
package com.torsavio.syncml.sdk;

/**
 * OperationCancelledException
 */

public class OperationCancelledException extends F1Exception
{

    protected String getName()
    {
        return "OperationCancelledException";
    }
}
