/*
 * Unwraps a JSON object whose text sits under the "$" key.
 */
package com.minonia.mobilecomponents.android.dvapi.model.dv.async.job

import com.google.gson.annotations.SerializedName

data class JobValueModel(
    @SerializedName("$") var value: String?
)
