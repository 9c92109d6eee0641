package com.minonia.nab.vox.sync.tools;

import android.util.Base64;

/**
 * Base 64 of binary vCard values (photos): the encoded text is written without line breaks, and
 * decoding accepts line breaks and white space.
 */
public final class Base64Codec {

    private Base64Codec() {
    }

    public static byte[] encode(byte[] data) {
        return data == null ? null : Base64.encode(data, Base64.NO_WRAP);
    }

    /**
     * @throws IllegalArgumentException when the data is not base 64
     */
    public static byte[] decode(byte[] data) {
        return data == null ? null : Base64.decode(data, Base64.DEFAULT);
    }
}
