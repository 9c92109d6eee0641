/*
 * Account settings read by Gson, holding an optional delete-account section.
 */
package com.minonia.mobilecomponents.android.snc.model.config

import com.google.gson.annotations.SerializedName

data class Account (

  @SerializedName("deleteAccount") var deleteAccount : DeleteAccount? = null

)
