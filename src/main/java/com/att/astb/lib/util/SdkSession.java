package com.att.astb.lib.util;

/**
 * The sign-in session of the app that invoked the SDK.
 */
public class SdkSession {

    private final HaloCSDKInvokerID invokerId;

    public SdkSession(HaloCSDKInvokerID invokerId) {
        this.invokerId = invokerId;
    }

    public HaloCSDKInvokerID getInvokerId() {
        return invokerId;
    }
}
