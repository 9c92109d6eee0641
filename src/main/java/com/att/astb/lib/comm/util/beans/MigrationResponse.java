package com.att.astb.lib.comm.util.beans;

/**
 * How moving saved sign-ins to a new client id ended.
 */
public class MigrationResponse {

    private String status;

    public void setStatus(String status) {
        this.status = status;
    }
}
