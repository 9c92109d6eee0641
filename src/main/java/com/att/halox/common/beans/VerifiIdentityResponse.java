package com.att.halox.common.beans;

/**
 * The Verifi Identity Response the HaloX calls hand back, with the values its callers read.
 */
public class VerifiIdentityResponse {



    public VerifiIdentityResponse() {

    }
}
