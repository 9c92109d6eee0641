package com.att.halox.common.beans;

/**
 * The Cert Auth Core Response Bean the HaloX calls hand back, with the values its callers read.
 */
public class CertAuthCoreResponseBean {




}
