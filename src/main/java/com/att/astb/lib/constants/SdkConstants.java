package com.att.astb.lib.constants;

/**
 * Constants of the sign-in SDK.
 */
public final class SdkConstants {

    private SdkConstants() {
    }

    /**
     * The SDK's version, sent with the password sign-in request.
     */
    public static final String SDK_VERSION = "1.0.15";
}
