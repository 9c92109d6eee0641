/*
 * Delete-account settings: a URL and a phone number, both empty strings when absent from JSON.
 */
package com.minonia.mobilecomponents.android.snc.model.config

import com.google.gson.annotations.SerializedName

data class DeleteAccount(
  @SerializedName("url") var url: String = "",
  @SerializedName("csrPhoneNumber") var csrPhoneNumber: String = "",
)
