/*
 * Atp settings from JSON: the grant type has a fixed default and the URL may be null.
 */
package com.minonia.mobilecomponents.android.snc.model.config

import com.google.gson.annotations.SerializedName

data class Atp (
  @SerializedName("grantType") var grantType: String = "acknowledged_refresh_token",
  @SerializedName("url") var url: String? = null
)
