package com.att.astb.lib.constants;

/**
 * Outcome of a push or QR sign-in request.
 */
public enum HaloCPushStatus {
    SUCCESS, FAILURE
}
