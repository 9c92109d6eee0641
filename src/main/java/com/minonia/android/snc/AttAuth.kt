/*
 * Holds the attAuth settings that Gson reads from JSON. It also has a no-argument constructor that
 * gives every field a default.
 */
package com.minonia.android.snc

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Each JSON key matches its property name except registrationPoint, which is read from
 * originationPoint, so renaming that property leaves the JSON format unchanged.
 */
data class AttAuth(
    @SerializedName("provisioningUrl") @Expose val provisioningUrl: String,
    @SerializedName("authUrl") @Expose val authUrl: String,
    @SerializedName("snapUrl") @Expose val snapUrl: String,
    @SerializedName("myAttDeeplink") @Expose val myAttDeeplink: String,
    @SerializedName("polling") @Expose val polling: PollingConfig,
    @SerializedName("mustShowHaloCOnce") @Expose val mustShowHaloCOnce: Boolean,
    @SerializedName("sntSnapTimeout") @Expose val sntSnapTimeout: Long,
    @SerializedName("eapTimeout") @Expose val eapTimeout: Long,
    @SerializedName("offerScreenAttributes") @Expose val offerScreenAttributes: OfferScreenAttributes,
    @SerializedName("dynamicContentProviderUrl") @Expose val dynamicContentProviderUrl: String,
    @SerializedName("originationPoint") @Expose val registrationPoint: String,
) {
    /**
     * Used both as the registered default and as the holder's fallback. All strings start empty
     * except registrationPoint, which is pcloud; mustShowHaloCOnce starts true, and the timeouts
     * start at 7000 and 10000.
     */
    constructor() : this(
        provisioningUrl = "",
        authUrl = "",
        snapUrl = "",
        myAttDeeplink = "",
        polling = PollingConfig(),
        mustShowHaloCOnce = true,
        sntSnapTimeout = 7000,
        eapTimeout = 10000,
        offerScreenAttributes = OfferScreenAttributes(),
        dynamicContentProviderUrl = "",
        registrationPoint = "pcloud",
    )
}
