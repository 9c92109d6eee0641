/*
 * Exception for sync platform service failures that carries an integer error code alongside the
 * message, cause and status code handled by F1Exception. The convenience constructors chain down
 * to the four-argument one, filling status code 0 and a null cause.
 */
package com.torsavio.android.exceptions;

import com.torsavio.syncml.sdk.F1Exception;

/**
 * App Service SyncPlatformServiceException
 *
 *
 */
public class SyncPlatformServiceException extends F1Exception {

    private int fErrorCode;

    /**
     * @return Returns the errorCode.
     */
    public int getErrorCode() {
        return fErrorCode;
    }

    /**
     * The serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     *
     * @param errorCode the error code
     */
    public SyncPlatformServiceException(int errorCode) {
        // Passes no message, cause or status code to F1Exception; only the error code is kept.
        this.fErrorCode = errorCode;
    }

    
    @Override
    protected String getName() {
        // Returns a fixed string rather than one derived from the class name.
        return "SyncplatformServiceException";
    }

    public SyncPlatformServiceException(int errorCode, String message) {
        // Status code defaults to 0 when none is given.
        this(errorCode, message,0);
        
    }
    
    public SyncPlatformServiceException(int errorCode, String message, int statusCode) {
        this(errorCode, message, statusCode, null);
        
    }
    
    public SyncPlatformServiceException(int errorCode, String message, int statusCode, Throwable t) {
        // Message, cause and status code go to F1Exception; the error code is stored here.
        super(message, t, statusCode);
        fErrorCode = errorCode;
    }
    

}
