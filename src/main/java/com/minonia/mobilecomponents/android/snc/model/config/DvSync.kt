/*
 * Sync settings from JSON: the page count defaults to 40000, and the background sync interval in
 * hours stays null unless given.
 */
package com.minonia.mobilecomponents.android.snc.model.config

import com.google.gson.annotations.SerializedName

data class DvSync(
  @SerializedName("resumableSyncPageCount")
  val resumableSyncPageCount: Int = 40000,
  @SerializedName("backgroundClientSyncIntervalInHours")
  val backgroundClientSyncIntervalInHours: Int? = null
)
