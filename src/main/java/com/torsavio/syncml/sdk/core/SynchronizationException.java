/*
 * Synchronization failure that carries an integer reason code next to its message.
 */
package com.torsavio.syncml.sdk.core;

import com.torsavio.syncml.sdk.F1Exception;

/**
 * SynchronizationException
 */

public class SynchronizationException extends F1Exception {


    /**
     * Stays -1 unless the (String, int) constructor supplies a code, so only that constructor sets
     * a reason.
     */
    private int reason;

    public SynchronizationException(){
        this.reason = -1;
    }

    public SynchronizationException( String aReason , int aCode) {
    	super(aReason);
        this.reason = aCode;
	}

    public SynchronizationException(String s, Throwable throwable) {
        super(s, throwable);
        this.reason = -1;
    }

    public int getReason(){
        return this.reason;
    }

    protected String getName() {
        return "SynchronizationException";
    }
}
