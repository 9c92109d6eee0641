package com.minonia.mobilecomponents.android.snc.model.config;

import com.google.gson.annotations.SerializedName;

/**
 * Image enrichment settings: how many images get their missing dimensions filled in per batch.
 */
public class ImageEnrichment {

    @SerializedName("batchSize")
    private long batchSize;

    public long getBatchSize() {
        return batchSize;
    }

    public void setBatchSize(long batchSize) {
        this.batchSize = batchSize;
    }
}
