/*
 * Describes a file's author. Every field, including email and phone, is a nullable JobValueModel,
 * so keys absent from the input can be held as null.
 */
package com.minonia.mobilecomponents.android.dvapi.model.dv.async.files

import com.google.gson.annotations.SerializedName
import com.minonia.mobilecomponents.android.dvapi.model.dv.async.job.JobValueModel

data class FileAuthorModel(
    @SerializedName("lcid")
    var lcid: JobValueModel?,

    @SerializedName("phone")
    var phone: JobValueModel?,

    @SerializedName("email")
    var email: JobValueModel?,

    @SerializedName("firstName")
    var firstName: JobValueModel?,

    @SerializedName("lastName")
    var lastName: JobValueModel?
)
