/*
 * Holds a library failure message, substituting "generic exception" for null, and returns that
 * message from toString instead of the class-name prefix.
 */
package com.att.astb.lib.exceptions;

public final class AstbLibException extends Exception
{
    private String exceptionMessage;
    
    public AstbLibException(String message)
    {
        if(message != null)
        {
            this.exceptionMessage = message;
        }
        else
        {
            this.exceptionMessage = "generic exception";
        }
    }
    @Override
    public String toString()
    {
        return exceptionMessage;
    }
}
