package com.att.halox.common.beans;

/**
 * The IDPs Response the HaloX calls hand back, with the values its callers read.
 */
public class IDPsResponse {




}
