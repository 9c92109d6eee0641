/*
 * Failure while reading or writing stored settings, supporting no message, a message alone, or a
 * message with its cause.
 */
package com.torsavio.syncml.sdk.settingsstorage;

import com.torsavio.syncml.sdk.F1Exception;

public class SettingsStorageException extends F1Exception
{

    public SettingsStorageException()
    {
        super();
    }

    public SettingsStorageException(String message)
    {
        super( message );
    }

    public SettingsStorageException(String message, Throwable cause)
    {
        super( message, cause );
    }

    protected String getName()
    {
        return "SettingsStorageException";
    }
}
