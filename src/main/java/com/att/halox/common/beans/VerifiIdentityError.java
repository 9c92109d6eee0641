package com.att.halox.common.beans;

/**
 * The Verifi Identity Error the HaloX calls hand back, with the values its callers read.
 */
public class VerifiIdentityError {

    private String p0;
    private String message;

    public VerifiIdentityError(String p0) {
        this.p0 = p0;
    }

    public String getMessage() {
        return p0;
    }
}
