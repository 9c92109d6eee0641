/*
 * Holds a single url string read by Gson, empty until set.
 */
package com.minonia.mobilecomponents.android.snc.model.config

import com.google.gson.annotations.SerializedName

class Pai {
    @SerializedName("url")
    var url = ""
}
