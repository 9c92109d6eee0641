/*
 * Background upload size limit from JSON; it is zero when the key is absent.
 */
package com.minonia.mobilecomponents.android.snc.model.config

import com.google.gson.annotations.SerializedName

data class BackgroundUpload (
    @SerializedName("asyncUploadMaxFileSize") var asyncUploadMaxFileSize : Long = 0
)
