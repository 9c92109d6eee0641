/*
 * Holds connection settings (retry count, extra headers, timeouts, user agent) behind getters. The
 * connect, read and retry setters take no argument and replace their defaults with fixed values,
 * while headers and user agent come from the caller.
 */
package com.minonia.nab.vox.sync.http;

import com.minonia.android.util.Logger2;

import java.util.HashMap;
import java.util.Map;

/**
 *  httpParams stores all parameters used while connecting
 *
 */

public final class HttpParams {
	
	protected Logger2 logger;
	
    /**
     * Zero until setMaxRetries sets it to 3.
     */
    private int maxRetries = 0;
    
    private HashMap headers = new HashMap();
    
    /**
     * Stays -1 until setConnectTimeout sets it to 10000.
     */
    private int connectTimeout = -1;
    
    private int readTimeout = -1;
    
  private int transferTimeout = -1;
    
    private String userAgent = "";
    
    public HttpParams(Logger2 logger) {
    	this.logger = logger;
    }
    
    // getters
    
    public final int getMaxRetries() {
    	return this.maxRetries;
    }
    
    public final Map<String, String> getHeaders() {
    	// Returns the stored map itself, so changes made through it alter these params.
    	return this.headers;
    }
    
    public final int getConnectTimeout() {
        return this.connectTimeout;
    }

  public final int getTransferTimeout() {
    return this.transferTimeout;
  }
    
    public final int getReadTimeout() {
    	return this.readTimeout;
    }
    
    public final String getUserAgent() {
        return this.userAgent;
    }
    
    
    // setters
    
    public final void setMaxRetries() {
    	this.maxRetries = 3;
    }
    
    public final void setHeaders( HashMap headers ) {
    	// Keeps the caller's map by reference, without copying it.
    	this.headers = headers;
    }
    
    public final void setConnectTimeout() {
    	this.connectTimeout = 10000;
    }
    
    public final void setReadTimeout() {
    	this.readTimeout = 100000;
    }
    
    public final void setUserAgent( String ua ) {
        this.userAgent = ua;
    }

}
