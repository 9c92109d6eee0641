/*
 * Gson reads the allowedMediaFolders JSON array into this holder.
 */
package com.minonia.android.features.refinepaths.scanpaths;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.collections.EmptyList;

public final class AllowedPathList {

    /**
     * Starts as Kotlin's shared empty list, so an absent key leaves an empty list, not null.
     */
    @SerializedName("allowedMediaFolders")
    private List<String> allowedMediaFolders = EmptyList.INSTANCE;

    @Override
    public final String toString() {
        return "AllowedList(supportedPathList=" + allowedMediaFolders + ")";
    }

    public final List<String> getAllowedMediaFolders() {
        return allowedMediaFolders;
    }
}
