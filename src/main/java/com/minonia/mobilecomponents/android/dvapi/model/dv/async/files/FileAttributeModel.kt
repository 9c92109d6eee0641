/*
 * Holds one file attribute; Gson maps the "@name" key to its name and "$" to its value.
 */
package com.minonia.mobilecomponents.android.dvapi.model.dv.async.files

import com.google.gson.annotations.SerializedName

data class FileAttributeModel(
    @SerializedName("@name")
    var attributeName: String?,
    @SerializedName("$")
    var attributeValue: String?
)
