package com.att.halox.common.beans;

/**
 * Why an EAP-AKA token could not be had.
 */
public class EapAkaError {

    private final String error_msg;

    public EapAkaError(String error_msg) {
        this.error_msg = error_msg;
    }

    public String getError_msg() {
        return error_msg;
    }
}
