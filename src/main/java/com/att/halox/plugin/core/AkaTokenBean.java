/*
 * Holds one cached aka token together with the IMSI it belongs to and the time it was stored. All
 * three values are set in the constructor and are only read afterwards.
 */
package com.att.halox.plugin.core;

/**
 * Cached aka token together with the device IMSI and the time it was stored.
 */

final class AkaTokenBean {

    private String imsi;
    /**
     * Milliseconds from System.currentTimeMillis() at save time. EapAkaProcessor reuses the token
     * only while it is less than 60000 ms old.
     */
    private long theTimeStamp;
    private String akaToken;

    public AkaTokenBean(String imsi, long theTimeStamp, String akaToken) {
        this.imsi = imsi;
        this.theTimeStamp = theTimeStamp;
        this.akaToken = akaToken;
    }

    public final String getImsi() {
        return imsi;
    }

    public final long getTheTimeStamp() {
        return theTimeStamp;
    }

    public final String getAkaToken() {
        return akaToken;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("AkaTokenBean{");
        sb.append("imsi=").append(imsi);
        sb.append(", theTimeStamp=").append(theTimeStamp);
        sb.append(", aka_token=").append(akaToken).append('}');
        return sb.toString();
    }
}
