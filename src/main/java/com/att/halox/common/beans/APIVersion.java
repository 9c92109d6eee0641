package com.att.halox.common.beans;

/**
 * The HaloX API version the library tells the host app at start.
 */
public class APIVersion {
}
