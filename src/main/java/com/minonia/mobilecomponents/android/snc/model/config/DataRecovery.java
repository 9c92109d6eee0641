/*
 * Data recovery settings from the server configuration as Gson reads them: a batch size, a retry
 * limit and an on/off switch, each keeping its default when the JSON leaves it out.
 */
package com.minonia.mobilecomponents.android.snc.model.config;

import com.google.gson.annotations.SerializedName;

public class DataRecovery
{
    /**
     * Defaults are 50 per batch, 3 retries and enabled; no setter checks its value, so zero or
     * negative numbers are stored as given.
     */
    @SerializedName("batchSize")
    private int batchSize = 50;

    @SerializedName("maxRetryCount")
    private int maxRetryCount = 3;

    @SerializedName("dataRecoveryEnabled")
    private boolean dataRecoveryEnabled = true;

    /**
     * @return <code>int</code>
     */
    public int getBatchSize() {
        return batchSize;
    }

    /**
     * @return <code>int</code>
     */
    public int getMaxRetryCount() {
        return maxRetryCount;
    }

    /**
     * @return <code>boolean</code>
     */
    public boolean isDataRecoveryEnabled() {
        return dataRecoveryEnabled;
    }

    /**
     * @param value <code>int</code>
     */
    public void setBatchSize(int value) {
        batchSize = value;
    }

    /**
     * @param value <code>boolean</code>
     */
    public void setDataRecoveryEnabled(boolean value) {
        dataRecoveryEnabled = value;
    }

    /**
     * @param value <code>int</code>
     */
    public void setMaxRetryCount(int value) {
        maxRetryCount = value;
    }
}
