package com.att.astb.lib.constants;

/**
 * How a sign-in request reached the device; the value is the name reported to analytics.
 */
public enum HaloCPushType {
    PUSH("PUSH"), QR("QR"), SMS("SMS");

    private final String value;

    HaloCPushType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
