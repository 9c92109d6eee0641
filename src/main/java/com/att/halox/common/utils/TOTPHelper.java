/*
 * Produces time-based one-time codes from a Base32 secret using HMAC-SHA256. generateOTP turns the
 * current time into a counter and signs it with the decoded key. It then extracts a 31-bit number
 * from the hash and reduces it to the requested digit count. decodeKey, hmac_sha256 and hashToInt
 * are its helpers, and generateSecret supplies a random key when none is set. Key, hash and
 * counter buffers are zeroed once the code string is built.
 */
package com.att.halox.common.utils;

import com.att.halox.common.beans.TotpBean;
import com.att.halox.common.rsa.Base32;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class TOTPHelper {
    private final static long T0 = 0;
    /**
     * Indexed by digit count, so digits must be 0 to 8; larger values throw
     * ArrayIndexOutOfBoundsException in generateOTP.
     */
    private static final int[] DIGITS_POWER
            // 0 1  2   3    4     5      6       7        8
            = {1,10,100,1000,10000,100000,1000000,10000000,100000000 };
    /**
     * Entry d is the digit sum of 2d; for example 7 maps to 14 and so to 5.
     */
    private static final int[] doubleDigits = {0, 2, 4, 6, 8, 1, 3, 5, 7, 9};

    /**
     * Computes a check digit over the lowest digits of num, doubling every other digit starting
     * from the rightmost. For num 12 and digits 2: 2 doubles to 4, 1 stays, the total is 5, and
     * the result is 10 minus 5, which is 5.
     */
    private static int calcChecksum(long num, int digits) {
        boolean doubleDigit = true;
        int total = 0;
        while (0 < digits--) {
            int digit = (int) (num % 10);
            num /= 10;
            if (doubleDigit) {
                digit = doubleDigits[digit];
            }
            total += digit;
            doubleDigit = !doubleDigit;
        }
        int result = total % 10;
        if (result > 0) {
            result = 10 - result;
        }
        return result;
    }

    private static byte[] decodeKey(String enCodekey) throws Base32.DecodingException {
        return Base32.decode(enCodekey);
    }

    public static String generateOTP(TotpBean bean) throws Base32.DecodingException, InvalidKeyException, NoSuchAlgorithmException {
        String key = bean.getKey();
        // Elapsed seconds divided by the moving factor give the counter; with a factor of 30, 90
        // seconds give 3. A zero factor throws ArithmeticException.
        long time = (System.currentTimeMillis() / 1000) / bean.getMovingFactor();
        int digits = bean.getDigits();

        // With no key, a random secret is generated and used for this call only; it is neither
        // stored nor returned.
        if (key == null || key.equals("")) {
            key = generateSecret();
            System.out.println("here");
        }

        // Using the counter
        // First 8 bytes are for the movingFactor
        byte[] msg = new byte[8];
        // Writes the counter big-endian, with the lowest byte in msg[7]; a counter of 3 gives
        // seven zero bytes followed by 3.
        for (int i = 8; i-- > 0; time >>= 8) {
            msg[i] = (byte) (time & 0xFF);
        }

        // Put selected bytes into result int
        byte[] theKey = decodeKey(key);
        byte[] hash = hmac_sha256(theKey, msg);
        // The low four bits of the last byte give an offset of 0 to 15; reading four bytes from
        // there stays inside the 32-byte HMAC-SHA256 output.
        int offset = hash[hash.length - 1] & 0xf;
        // The mask clears the sign bit, so the modulo below is never negative.
        int binary = hashToInt(hash, offset) & 0x7fffffff;

        int otpNum = binary % DIGITS_POWER[digits];

        String result = Integer.toString(otpNum);
        // Left-pads with zeros, so 1234 at six digits becomes 001234.
        while (result.length() < digits) {
            result = "0" + result;
        }
        Arrays.fill(theKey, (byte) 0);
        Arrays.fill(hash, (byte) 0);
        Arrays.fill(msg, (byte) 0);

        return result;
    }

    /**
     * Draws 15 random bytes, encodes them with Base32 and zeroes both byte arrays before returning
     * the text.
     */
    private static String generateSecret() {
        int bl = 15;
        byte x[] = new byte[bl];
        new SecureRandom().nextBytes(x);
        byte clone[] = Arrays.copyOf(x, bl);
        String  base32str = Base32.encode(clone);

        Arrays.fill(x, (byte) 0);
        Arrays.fill(clone, (byte) 0);

        return base32str;
    }

    /**
     * Reads the four bytes at offset as a big-endian int; fewer than four remaining bytes raise an
     * EOF IOException, which is rethrown as IllegalStateException.
     */
    private static int hashToInt(byte[] bHash, int offset) {
        DataInputStream input = new DataInputStream(
                new ByteArrayInputStream(bHash, offset, bHash.length - offset));
        int rValue;
        try {
            rValue = input.readInt();
        } catch (IOException e)	{
            throw new IllegalStateException(e);
        }
        return rValue;
    }

    /**
     * A missing HmacSHA256 provider is rethrown with the algorithm name in the message; an
     * unusable key surfaces as InvalidKeyException from init.
     */
    private static byte[] hmac_sha256(byte[] keyBytes, byte[] text) throws InvalidKeyException, NoSuchAlgorithmException {
        Mac hmac;
        try {
            hmac = Mac.getInstance("HmacSHA256");
        } catch (NoSuchAlgorithmException nsae) {
            throw new NoSuchAlgorithmException("No such algorithm: " + "HmacSHA256", nsae);
        }

        SecretKeySpec macKey = new SecretKeySpec(keyBytes, "RAW");
        hmac.init(macKey);
        return hmac.doFinal(text);
    }

    /**
     * Concatenates the two arrays, skipping either one that is null; two nulls give an empty
     * array.
     */
    private static byte[] mergeByteArray(byte[] firstByte, byte[] secondByte) {
        ByteArrayOutputStream outputByte = new ByteArrayOutputStream();

        try {
            if (firstByte != null) outputByte.write(firstByte);
            if (secondByte != null) outputByte.write(secondByte);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return outputByte.toByteArray();
    }

}
