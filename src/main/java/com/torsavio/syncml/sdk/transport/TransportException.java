package com.torsavio.syncml.sdk.transport;

import com.torsavio.syncml.sdk.F1Exception;

/**
 * A failure of the transport that carries the SyncML messages.
 */
public class TransportException extends F1Exception {

    public TransportException() {
    }

    @Override
    protected String getName() {
        return "TransportException";
    }
}
