package com.att.halox.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.att.halox.common.beans.TotpBean;
import com.att.halox.common.core.TotpListener;

import org.junit.Test;

/** One-time passwords are RFC 6238 TOTP codes (HMAC-SHA256) over the Base32 secret and the current time step. */
public class TotpGenerateTaskTest {

    /** Base32 of the RFC 6238 SHA-256 test secret "12345678901234567890123456789012". */
    private static final String SECRET = "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQGEZA====";

    /** A time step so long that the current time falls in step number {@code step} (for steps below the square root of now). */
    private static long stepLengthFor(long step) {
        return System.currentTimeMillis() / 1000 / step;
    }

    /** Runs the task HaloXCommonPlatform.getTOTP queues and returns what its listener got. */
    private static String otp(String key, long stepLength, int digits) {
        StringBuilder result = new StringBuilder();
        new TotpGenerateTask(new TotpBean(key, stepLength, digits), new TotpListener() {
            @Override
            public void onFailure(Exception exception) {
                result.append("failure: ").append(exception);
            }

            @Override
            public void onSuccess(String string) {
                result.append(string);
            }
        }).execute();
        return result.toString();
    }

    @Test
    public void codesMatchTheRfcVectorsAndKeepTheirLeadingZeros() {
        // RFC 6238, SHA-256, T = 59 s with a 30 s step: counter 1
        assertEquals("46119246", otp(SECRET, stepLengthFor(1), 8));
        assertEquals("119246", otp(SECRET, stepLengthFor(1), 6));
        // a two-byte counter (40095 = 0x9c9f), whose six-digit code starts with zeros
        assertEquals("91007314", otp(SECRET, stepLengthFor(40095), 8));
        assertEquals("007314", otp(SECRET, stepLengthFor(40095), 6));
        assertEquals("18920136", otp(SECRET, Long.MAX_VALUE, 8));
    }

    @Test
    public void withoutASecretACodeIsStillMadeFromARandomOne() {
        String code = otp("", 30, 6);
        assertTrue(code, code.matches("[0-9]{6}"));
    }
}
