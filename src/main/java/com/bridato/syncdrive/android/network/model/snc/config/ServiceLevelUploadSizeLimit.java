/*
 * Pairs a service level name with an upload limit in kilobytes, both read from JSON. The level
 * defaults to an empty string and the limit to 20971520 when their keys are absent.
 */
package com.bridato.syncdrive.android.network.model.snc.config;

import com.google.gson.annotations.SerializedName;

public class ServiceLevelUploadSizeLimit {

    @SerializedName("serviceLevel")
    private String serviceLevel = "";

    @SerializedName("uploadLimitKb")
    private long uploadLimitKb = 20971520L;

    /**
     * Falls back to "" when the JSON set the key to null, so callers always get a string to
     * compare. toString prints the raw field and can still show null.
     */
    public String getServiceLevel() {
        return serviceLevel != null ? serviceLevel : "";
    }

    public void setServiceLevel(String serviceLevel) {
        this.serviceLevel = serviceLevel;
    }

    public long getUploadLimitKb() {
        return uploadLimitKb;
    }

    public void setUploadLimitKb(long uploadLimitKb) {
        this.uploadLimitKb = uploadLimitKb;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ServiceLevelUploadSizeLimit [ serviceLevel = ").append(serviceLevel).append(", ");
        sb.append("uploadLimitKb = ").append(uploadLimitKb).append("]");
        return sb.toString();
    }
}
