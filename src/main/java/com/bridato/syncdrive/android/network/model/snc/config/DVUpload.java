/*
 * Holds upload tuning settings that Gson fills from JSON, with field initializers as defaults:
 * socket timeout, chunk sizes and concurrency, silent-upload size limit, poll count and retry
 * limits tied to error 2301. Accessors pass values through without range or ordering checks, so
 * the relation between the minimum and maximum chunk sizes holds only as the JSON or setters leave
 * it.
 */
package com.bridato.syncdrive.android.network.model.snc.config;

import com.google.gson.annotations.SerializedName;

public class DVUpload {

    @SerializedName("fileCreateSocketTimeoutSecs")
    private int fileCreateSocketTimeoutSecs = 120;

    @SerializedName("concurrentChunks")
    private int concurrentChunks = 1;

    /**
     * Chunk bounds default to 512 KB and 2048 KB, which is 0.5 MB and 2 MB at 1024 KB per MB.
     */
    @SerializedName("minChunkSizeKb")
    private int minChunkSizeKb = 512;

    @SerializedName("maxChunkSizeKb")
    private int maxChunkSizeKb = 2048;

    /**
     * 51200 KB is 50 × 1024 KB, or 50 MB.
     */
    @SerializedName("maxSilentUploadSizeKb")
    private int maxSilentUploadSizeKb = 51200; // In KB

    /**
     * Long field, default 614400, set only through its initializer or the JSON.
     */
    @SerializedName("estimatedDvUploadRate")
    private long estimatedDvUploadRate = 614400;

    @SerializedName("maxFileCreateJobPollCount")
    private int maxFileCreateJobPollCount = 40;

    @SerializedName("chunkOptimization")
    private boolean chunkOptimization = true;

    /**
     * Defaults to 3 retries. The interval below defaults to 10000 milliseconds, ten seconds,
     * between them.
     */
    @SerializedName("dvError2301MaxRetries")
    private int dvError2301MaxRetries = 3;

    @SerializedName("dvError2301RetryIntervalMilliSecs")
    private int dvError2301RetryIntervalMilliSecs = 10000;

    public int getConcurrentChunks() {
        return concurrentChunks;
    }

    public int getDvError2301MaxRetries() {
        return dvError2301MaxRetries;
    }

    public int getDvError2301RetryIntervalMilliSecs() {
        return dvError2301RetryIntervalMilliSecs;
    }

    /**
     * Returns the int field widened to long, while the setter takes an int.
     */
    public long getFileCreateSocketTimeoutSecs() {
        return fileCreateSocketTimeoutSecs;
    }

    public int getMaxChunkSizeKb() {
        return maxChunkSizeKb;
    }

    public int getMaxFileCreateJobPollCount() {
        return maxFileCreateJobPollCount;
    }

    /**
     * Also widens int to long, so the default 51200 comes back as 51200L.
     */
    public long getMaxSilentUploadSizeKb() {
        return maxSilentUploadSizeKb;
    }

    public int getMinChunkSizeKb() {
        return minChunkSizeKb;
    }

    public boolean isChunkOptimization() {
        return chunkOptimization;
    }

    public void setChunkOptimization(boolean chunkOptimization) {
        this.chunkOptimization = chunkOptimization;
    }

    public void setConcurrentChunks(int concurrentChunks) {
        this.concurrentChunks = concurrentChunks;
    }

    public void setDvError2301MaxRetries(int dvError2301MaxRetries) {
        this.dvError2301MaxRetries = dvError2301MaxRetries;
    }

    public void setDvError2301RetryIntervalMilliSecs(int dvError2301RetryIntervalMilliSecs) {
        this.dvError2301RetryIntervalMilliSecs = dvError2301RetryIntervalMilliSecs;
    }

    public void setFileCreateSocketTimeoutSecs(int fileCreateSocketTimeoutSecs) {
        this.fileCreateSocketTimeoutSecs = fileCreateSocketTimeoutSecs;
    }
    
    public void setMaxChunkSizeKb(int maxChunkSizeKb) {
        this.maxChunkSizeKb = maxChunkSizeKb;
    }

    public void setMaxFileCreateJobPollCount(int maxFileCreateJobPollCount) {
        this.maxFileCreateJobPollCount = maxFileCreateJobPollCount;
    }

    public void setMaxSilentUploadSizeKb(int maxSilentUploadSizeKb) {
        this.maxSilentUploadSizeKb = maxSilentUploadSizeKb;
    }

    public void setMinChunkSizeKb(int minChunkSizeKb) {
        this.minChunkSizeKb = minChunkSizeKb;
    }

    @Override
    public String toString() {
        // Labels the output Upload and builds it straight from the instance fields, including
        // estimatedDvUploadRate, which has no accessor.
        return "Upload [fileCreateSocketTimeoutSecs = " + fileCreateSocketTimeoutSecs
                + ", concurrentChunks = " + concurrentChunks + ", minChunkSizeKb = " + minChunkSizeKb
                + ", minChunkSizeKb = " + minChunkSizeKb
                + ", maxChunkSizeKb = " + maxChunkSizeKb
                + ", maxSilentUploadSizeKb " + maxSilentUploadSizeKb + ", "
                + "estimatedDvUploadRate = " + estimatedDvUploadRate
                + ", maxFileCreateJobPollCount = " + maxFileCreateJobPollCount
                + ", chunkOptimization = " + chunkOptimization + "]";
    }
}
