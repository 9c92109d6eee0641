/*
 * Turns bytes into Base32 text and back with a bit buffer: encode pushes 8 bits per byte and takes
 * 5 at a time from the top, and decode pushes 5 bits per character and takes 8.
 */
package com.att.halox.common.rsa;

import java.io.ByteArrayOutputStream;

/**
 * Base32 as RFC 4648 defines it (alphabet A-Z, 2-7; padding "=" optional when decoding, case and
 * spaces ignored).
 */
public final class Base32 {

    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

    private Base32() {
    }

    /**
     * A text that is not Base32.
     */
    public static class DecodingException extends Exception {
        public DecodingException(String message) {
            super(message);
        }
    }

    public static String encode(byte[] data) {
        StringBuilder sb = new StringBuilder();
        int buffer = 0;
        int bits = 0;
        for (byte b : data) {
            // Only the low bits still waiting are used, at most 12 after this shift, so high bits
            // that fall off the int as it keeps shifting do no harm.
            buffer = (buffer << 8) | (b & 0xFF);
            bits += 8;
            while (bits >= 5) {
                sb.append(ALPHABET.charAt((buffer >> (bits - 5)) & 0x1F));
                bits -= 5;
            }
        }
        if (bits > 0) {
            // Byte 0x66 gives 12 ('M'), then its 3 leftover bits 110 become 11000 = 24 ('Y'), and
            // padding makes "MY======".
            sb.append(ALPHABET.charAt((buffer << (5 - bits)) & 0x1F));
        }
        while (sb.length() % 8 != 0) {
            sb.append('=');
        }
        return sb.toString();
    }

    public static byte[] decode(String text) throws DecodingException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int buffer = 0;
        int bits = 0;
        for (char c : text.toUpperCase().toCharArray()) {
            // Hyphens are skipped too.
            if (c == '=' || c == ' ' || c == '-') {
                continue;
            }
            int value = ALPHABET.indexOf(c);
            if (value < 0) {
                throw new DecodingException("Illegal character: " + c);
            }
            buffer = (buffer << 5) | value;
            bits += 5;
            // Fewer than 8 bits left at the end are dropped, so "MY" decodes to the single byte
            // 0x66.
            if (bits >= 8) {
                out.write((buffer >> (bits - 8)) & 0xFF);
                bits -= 8;
            }
        }
        return out.toByteArray();
    }
}
