/*
 * Wraps a list of upload-size-limit entries that Gson reads from configuration JSON. The getter
 * returns an empty list instead of null when the key is absent.
 */
package com.bridato.syncdrive.android.network.model.snc.config;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class Verizon {

    @SerializedName("serviceLevelUploadSizeLimits")
    private List<ServiceLevelUploadSizeLimit> serviceLevelUploadSizeLimits;

    /**
     * Collections.emptyList() is immutable, so adding to the result when the key was missing
     * throws UnsupportedOperationException. Otherwise the stored list itself is returned.
     */
    public List<ServiceLevelUploadSizeLimit> getServiceLevelUploadSizeLimits() {
        if (serviceLevelUploadSizeLimits != null) {
            return serviceLevelUploadSizeLimits;
        }
        return Collections.emptyList();
    }

    public void setServiceLevelUploadSizeLimits(List<ServiceLevelUploadSizeLimit> serviceLevelUploadSizeLimits) {
        this.serviceLevelUploadSizeLimits = serviceLevelUploadSizeLimits;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Prints the raw field, so an absent list shows as null here even though the getter
        // returns an empty list.
        builder.append("Verizon [serviceLevelUploadSizeLimits = ").append(serviceLevelUploadSizeLimits).append("]");
        return builder.toString();
    }
}
