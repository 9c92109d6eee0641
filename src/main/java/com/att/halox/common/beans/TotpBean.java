package com.att.halox.common.beans;

/**
 * What a time-based one-time password is made from: the Base32 secret, the time step in seconds
 * and the number of digits.
 */
public class TotpBean {

    private final String key;
    private final long movingFactor;
    private final int digits;

    public TotpBean(String key, long movingFactor, int digits) {
        this.key = key;
        this.movingFactor = movingFactor;
        this.digits = digits;
    }

    public String getKey() {
        return key;
    }

    public long getMovingFactor() {
        return movingFactor;
    }

    public int getDigits() {
        return digits;
    }
}
