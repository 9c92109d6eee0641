/*
 * Failure while encoding or decoding content, built either empty or with a message and a cause.
 */
package com.torsavio.syncml.sdk.datacodecs;

import com.torsavio.syncml.sdk.F1Exception;

/**
 * ContentCodecException
 */

public class ContentCodecException extends F1Exception
{

    public ContentCodecException()
    {}

    public ContentCodecException(String s, Throwable throwable)
    {
        super(s, throwable);
    }

    protected String getName()
    {
        return "ContentCodecException";
    }
}
