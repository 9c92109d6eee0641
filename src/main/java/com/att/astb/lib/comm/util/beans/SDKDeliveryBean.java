/*
 * Built by one of three constructors, after which the error fields and didGoBack can still change
 * through setters. The empty constructor leaves onerror and didGoBack false and everything else
 * null; the message constructor sets only onerror and error_msg.
 */
package com.att.astb.lib.comm.util.beans;

import com.att.astb.lib.exceptions.SDKError;

/**
 * What a sign-in hands its client: the token on success, or the error, or that the user went back.
 */
public class SDKDeliveryBean {
    private boolean onerror;
    private Token token;
    private String error_code;
    private String error_msg;
    private boolean didGoBack;
    private boolean guest4DTV;

    public SDKDeliveryBean() {
    }

    public SDKDeliveryBean(boolean onerror, String error_msg) {
        this.onerror = onerror;
        this.error_msg = error_msg;
    }

    public SDKDeliveryBean(boolean onerror, Token token, SDKError error) {
        this.onerror = onerror;
        this.token = token;
        // With a null error, error_code and error_msg stay null; otherwise both are read from it
        // now, so later changes to the SDKError's fields do not reach this object.
        if (error != null) {
            this.error_code = error.getError_code();
            this.error_msg = error.getError_description();
        }
    }

    public boolean isOnerror() {
        return onerror;
    }

    /**
     * The access token's value, or null when no token came.
     */
    public String getTokenValue() {
        return token == null ? null : token.getTokenValue();
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public boolean isDidGoBack() {
        return didGoBack;
    }

    public void setDidGoBack(boolean didGoBack) {
        this.didGoBack = didGoBack;
    }

    public boolean getGuest4DTV() {
        return guest4DTV;
    }

    @Override
    public String toString() {
        // Prints the flags and error fields but leaves out the token and guest4DTV.
        return "SDKDeliveryBean{onerror=" + onerror + ", error_code=" + error_code + ", error_msg=" + error_msg + ", didGoBack=" + didGoBack + "}";
    }
}
