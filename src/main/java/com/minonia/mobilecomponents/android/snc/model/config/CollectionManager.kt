/*
 * Collection manager settings holding one URL from JSON, which may be null.
 */
package com.minonia.mobilecomponents.android.snc.model.config

import com.google.gson.annotations.SerializedName

data class CollectionManager(
  @SerializedName("url") var url: String? = null
)
