/*
 * Download settings from the server configuration: the folder downloads go to, an estimated
 * download rate and a size ceiling in kilobytes, each with a default kept when the JSON omits it.
 */
package com.minonia.mobilecomponents.android.snc.model.config;

import com.google.gson.annotations.SerializedName;

public class Download
{
    @SerializedName("downloadFolder")
    private String downloadFolder = "Vault/Downloads";

    @SerializedName("estimatedDvDownloadRate")
    private long estimatedDvDownloadRate = 383372L;

    /**
     * Default 20971520 is 20 × 1024 × 1024.
     */
    @SerializedName("maxDownloadSizeKb")
    private long maxDownloadSizeKb = 20971520L;

    /**
     * @return <code>String</code>
     */
    public String getDownloadFolder() {
        return downloadFolder;
    }

    /**
     * @return <code>long</code>
     */
    public long getEstimatedDvDownloadRate() {
        return estimatedDvDownloadRate;
    }

    /**
     * @return <code>long</code>
     */
    public long getMaxDownloadSizeKb() {
        return maxDownloadSizeKb;
    }

    /**
     * @param value <code>String</code>
     */
    public void setDownloadFolder(String value) {
        downloadFolder = value;
    }

    /**
     * @param value <code>long</code>
     */
    public void setEstimatedDvDownloadRate(long value) {
        estimatedDvDownloadRate = value;
    }

    /**
     * @param value <code>Long</code>
     */
    public void setMaxDownloadSizeKb(Long value) {
        // Takes a boxed Long and unboxes it, so passing null throws NullPointerException instead
        // of clearing the limit.
        maxDownloadSizeKb = value.longValue();
    }
}
