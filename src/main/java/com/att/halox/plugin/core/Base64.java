package com.att.halox.plugin.core;

/**
 * Base64 without line breaks, for the EAP-AKA challenge and its answer.
 */
public final class Base64 {

    private Base64() {
    }

    public static byte[] decode(String data) {
        return android.util.Base64.decode(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] encode(byte[] data) {
        return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
    }
}
