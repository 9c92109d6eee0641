package com.bridato.syncdrive.android.model.device;

/**
 * Turns bytes into a lowercase hexadecimal string, two characters a byte, so the result is safe
 * to use as a file name and the same input always gives the same text.
 */
public final class ByteEncoder {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private ByteEncoder() {
    }

    public static String encode(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i] & 0xff;
            out[i * 2] = HEX[b >>> 4];
            out[i * 2 + 1] = HEX[b & 0x0f];
        }
        return new String(out);
    }
}
