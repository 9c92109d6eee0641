/*
 * Holds string constants for the DV API: URL path pieces, query parameters, HTTP header names and
 * values, XML namespaces, an authorization value format and item type names. The class cannot be
 * instantiated from outside and exposes one shared INSTANCE.
 */
package com.minonia.mobilecomponents.android.dvapi;

public final class DvConstant {
    /**
     * UTILITY CLASS
     */
    private DvConstant() {
    }

    /**
     * The only instance, since the constructor is private.
     */
    public static final DvConstant INSTANCE = new DvConstant();

    public static final String FILE = "/file";
    public static final String MOVE_FILE = "/operations/move";

    /**
     * Unlike the other path pieces, this one has a trailing slash but no leading one.
     */
    public static final String URI_USER = "user/";
    public static final String REPOSITORY = "/repository/";
    public static final String ALTERNATE = "/alternate/";

    public static final String SEARCH_PATH = "path";
    public static final String FOLDER = "/folder";
    /**
     * CONTENT and ORIGINAL end in "?", so query pieces can follow directly: CONTENT + PATH_PARAM +
     * "a" + AND_PARAM + NWB_PARAM + "b" gives "/content?path=a&NWB=b".
     */
    public static final String CONTENT = "/content?";
    public static final String ORIGINAL = "/original?";
    public static final String PATH_PARAM = "path=";
    public static final String NWB_PARAM = "NWB=";
    public static final String AND_PARAM = "&";

    public static final String CONNECTION = "Connection";
    public static final String KEEP_ALIVE = "keep-alive";
    public static final String HEADER_UA = "User-Agent";

    public static final String HEADER_CONTENT_TYPE = "content-type";
    public static final String HEADER_XML = "application/vnd.examplecorp.dv-1.0+xml";
    public static final String HEADER_ACCEPT_NAME = "Accept";
    public static final String HEADER_CLIENT_IDENTIFIER = "X-Client-Identifier";
    public static final String HEADER_CLIENT_PLATFORM = "X-Client-Platform";

    public static final String XMLNS = "http://dv.examplecorp.example/ns/1.0";
    public static final String XMLNS_DVI = "http://internal.dv.examplecorp.example/ns/1.0";
    public static final String XMLNS_ALTERNATE = "http://alternate.examplecorp.example/ns/1.0";


    /**
     * A String.format pattern with one %s for the token; with "abc" it yields NWB token="abc"
     * authVersion="1.0".
     */
    public static final String AUTHORIZATION_HEADER_VALUE_FORMAT = "NWB token=\"%s\" authVersion=\"1.0\"";
    public static final String TYPE_FOLDER= "FOLDER";
    public static final String TYPE_BROWSE_FOLDER = "BROWSE FOLDER";

    /**
     * X-HTTP-Method-Override is the common header that names the HTTP method a request stands in
     * for.
     */
    public static final String HEADER_OVERRIDE = "X-HTTP-Method-Override";

    public static final String HEADER_DELETE  = "DELETE";

    public static final String SECURE_REPO = "SECURE_REPO";
}
