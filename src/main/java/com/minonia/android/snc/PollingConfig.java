/*
 * Gson model of polling retry settings: a retry timeout, a retry count and a separate snap retry
 * count, each with a default value. Equality and hashing cover all three fields, and toString
 * prints them.
 */
package com.minonia.android.snc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class PollingConfig {

    @Expose
    @SerializedName("timeoutForRetry")
    private long timeoutForRetry = 10000L;

    @Expose
    @SerializedName("maxRetry")
    private int maxRetry = 6;

    @Expose
    @SerializedName("snapMaxRetry")
    private int snapMaxRetry = 1;

    /**
     * Gson uses a no-argument constructor when one exists, so keys missing from the JSON keep
     * these field defaults.
     */
    public PollingConfig() {
        this(0);
    }

    // The argument is not used; all fields keep their default values.
    public PollingConfig(int defaultsMask) {}

    public final int getMaxRetry() {
        return maxRetry;
    }

    public final int getSnapMaxRetry() {
        return snapMaxRetry;
    }

    public final long getTimeoutForRetry() {
        return timeoutForRetry;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PollingConfig)) {
            return false;
        }
        PollingConfig other = (PollingConfig) o;
        if (timeoutForRetry != other.timeoutForRetry) {
            return false;
        }
        if (maxRetry != other.maxRetry) {
            return false;
        }
        return snapMaxRetry == other.snapMaxRetry;
    }

    @Override
    public final int hashCode() {
        // With the defaults: 10000 * 31 = 310000, then (6 + 310000) * 31 = 9610186, then adding 1
        // gives 9610187.
        int result = Long.hashCode(timeoutForRetry) * 31;
        result = (Integer.hashCode(maxRetry) + result) * 31;
        return Integer.hashCode(snapMaxRetry) + result;
    }

    @Override
    public final String toString() {
        return "Polling(timeoutForRetry=" + timeoutForRetry + ", maxRetry=" + maxRetry + ", snapMaxRetry="
                + snapMaxRetry + ")";
    }
}
