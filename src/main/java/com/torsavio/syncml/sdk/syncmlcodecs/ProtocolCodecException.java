/*
 * Failure in the protocol codec; every constructor needs a message, and a cause is optional.
 */
package com.torsavio.syncml.sdk.syncmlcodecs;

import com.torsavio.syncml.sdk.F1Exception;

/**
 * ProtocolCodecException
 */

public class ProtocolCodecException extends F1Exception
{
    public ProtocolCodecException( String msg ) { super(msg); }
    public ProtocolCodecException( String msg, Throwable t ) { super(msg, t); }
    protected String getName() { return "ProtocolCodecException"; }
}
