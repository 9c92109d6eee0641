/*
 * Transport failure that holds an HTTP status code and the response headers.
 */
package com.torsavio.syncml.sdk.http;

import com.torsavio.syncml.sdk.transport.TransportException;

import java.util.Hashtable;
import java.util.Locale;

public class HttpException extends TransportException
{
    private int mStatusCode;
    private Hashtable<String, Object> mHeaders;
    
    public HttpException( int statusCode, Hashtable<String, Object> headers ) 
    {
        mStatusCode = statusCode; mHeaders = headers;
    }

    public int getStatusCode() { return mStatusCode; } 
    /**
     * The key is lower-cased with Locale.US before lookup, so a header is found only if the table
     * stores its keys in lower case.
     */
    public Object getHeader( String s ) { return mHeaders.get( s.toLowerCase( Locale.US ) ) ; } 
    protected String getName() { return "HttpException"; }
}
