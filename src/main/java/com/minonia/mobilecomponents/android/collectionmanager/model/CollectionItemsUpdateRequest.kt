package com.minonia.mobilecomponents.android.collectionmanager.model

import com.google.gson.annotations.SerializedName

/**
 * Collection item new items request model
 * @property addItems optional list of items to be added to the collection.
 * @property addItemsAfterPositionId optional position id after which addItems are inserted.
 * @property removeItems optional list of items removed from the collection.
 */
data class CollectionItemsUpdateRequest(
    @SerializedName("addItems") var addItems: List<String> = emptyList(),
    @SerializedName("addItemsAfterPositionId") var addItemsAfterPositionId: String? = null,
    @SerializedName("removeItems") var removeItems: List<String> = emptyList()
)
