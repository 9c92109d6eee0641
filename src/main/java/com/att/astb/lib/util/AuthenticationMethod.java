/*
 * Lists the supported authentication methods, each carrying the string returned by getValue and
 * toString.
 */
package com.att.astb.lib.util;

public enum AuthenticationMethod {
    /**
     * The string value differs from the constant name here, so code that compares strings must use
     * getValue.
     */
    ID_PWD ("USERID_PASSWORD"),
    EAP_AUTH("EAP_AUTH"),
    NATIVE_SSO("NATIVE_SSO"),
    ZENKEY("ZEN_KEY"),
    SNAP ("SNAP");

    private final String mAuthMethod;

    private AuthenticationMethod(String value)  {
        mAuthMethod = value;
    }

    public String getValue() {
        return mAuthMethod;
    }
    public String toString(){
        return mAuthMethod;
    }
}
