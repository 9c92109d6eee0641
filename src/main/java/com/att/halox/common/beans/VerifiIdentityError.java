package com.att.halox.common.beans;

/**
 * The Verifi Identity Error the HaloX calls hand back, with the values its callers read.
 */
public class VerifiIdentityError {

    private String message;

    public VerifiIdentityError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
