/*
 * Gson model of the most-used tags response, whose list is read from the "tags" JSON field.
 */
package com.minonia.android.tagging.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.collections.EmptyList;

public final class MostUsedTags {
    @SerializedName("tags")
    private final List<MostUsedTag> internalTags;

    public MostUsedTags(List<MostUsedTag> internalTags) {
        this.internalTags = internalTags;
    }

    public final List<MostUsedTag> getTags() {
        // A null list, as when the JSON lacks "tags", is replaced by Kotlin's empty read-only
        // list.
        return internalTags != null ? internalTags : EmptyList.INSTANCE;
    }
}
