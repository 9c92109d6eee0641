/*
 * Wraps a name-and-id body under the JSON key "public".
 */
package com.minonia.android.userprofilesdk.models

import com.google.gson.annotations.SerializedName

data class UserProfileRequestAcceptedModel(
    @SerializedName("public")
    val public: UserProfileRequestBody
)
