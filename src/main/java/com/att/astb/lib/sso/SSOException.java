/*
 * Signals a single sign-on failure; the constructor is package-private, so only this package can
 * create one.
 */
package com.att.astb.lib.sso;

public class SSOException extends Exception {

    SSOException(String message) {
        super(message);
    }
}
