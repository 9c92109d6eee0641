/*
 * Gson body for a collection request, of which only the name can be set here. Both
 * client-attribute lists start as empty lists rather than null, so by default Gson writes them as
 * [] instead of leaving them out.
 */
package com.minonia.mobilecomponents.android.collectionmanager.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Collection request.
 *
 */
public final class CollectionRequest {

    @SerializedName("name")
    private String name;
    @SerializedName("source")
    private String source;
    @SerializedName("coverItem")
    private String coverItem;
    @SerializedName("removeClientAttributes")
    private List<String> removeClientAttributes = CollectionsKt.emptyList();
    @SerializedName("upsertClientAttributes")
    private List<ClientAttribute> upsertClientAttributes = CollectionsKt.emptyList();

    /**
     * Only the name is set here, so any other field stays at its initial value in the serialized
     * body.
     */
    public final void setName(String name) {
        this.name = name;
    }
}
