/*
 * Holds the offer screen's Next and Skip button labels in US English and US Spanish. Gson maps
 * them from the JSON keys named in SerializedName, and callers read them only through the getters.
 */
package com.minonia.android.snc

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Expose only has an effect when Gson is built to exclude fields without that annotation.
 */
data class OfferScreenAttributes(
    @SerializedName("NextButtonText_en_US")
    @Expose
    private var NextButtonText_en_US: String = "Accept",

    @SerializedName("NextButtonText_es_US")
    @Expose
    private var NextButtonText_es_US: String = "Aceptar",

    @SerializedName("SkipButtonText_en_US")
    @Expose
    private var SkipButtonText_en_US: String = "No thanks",

    @SerializedName("SkipButtonText_es_US")
    @Expose
    private var SkipButtonText_es_US: String = "No, gracias"
) {
    fun getNextButtonTextEnUs(): String {
        return NextButtonText_en_US
    }

    fun getNextButtonTextEsUs(): String {
        return NextButtonText_es_US
    }

    fun getSkipButtonTextEnUs(): String {
        return SkipButtonText_en_US
    }

    fun getSkipButtonTextEsUs(): String {
        return SkipButtonText_es_US
    }
}
