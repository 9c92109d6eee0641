/*
 * Groups include-path and exclude-path settings. Each getter creates an empty holder on first call
 * when the JSON gave none, keeps it and returns it from then on, so callers never receive null.
 */
package com.bridato.syncdrive.android.network.model.snc.config;

import com.google.gson.annotations.SerializedName;

public class SearchPaths {

    @SerializedName("includePaths")
    private IncludePaths includePaths;
    @SerializedName("excludePaths")
    private ExcludePaths excludePaths;

    public ExcludePaths getExcludePaths() {
        if (excludePaths == null) {
            excludePaths = new ExcludePaths();
        }
        return excludePaths;
    }

    public IncludePaths getIncludePaths() {
        if (includePaths == null) {
            includePaths = new IncludePaths();
        }
        return includePaths;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so a holder that no getter has created yet shows as null.
        return "SearchPaths{" +
                "excludePaths=" + excludePaths +
                ", includePaths=" + includePaths +
                '}';
    }
}
