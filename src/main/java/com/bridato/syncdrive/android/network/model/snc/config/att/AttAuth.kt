/*
 * Gson-mapped authentication config holding provisioning, auth and snap URLs, a deeplink, nested
 * polling settings and a show-once flag. Because every property has a default, Kotlin emits a
 * no-arg constructor, so defaults survive for keys missing from the JSON.
 */
package com.bridato.syncdrive.android.network.model.snc.config.att

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AttAuth(
    @SerializedName("provisioningUrl")
    @Expose
    var provisioningUrl: String = "",

    @SerializedName("authUrl")
    @Expose
    var authUrl: String = "",

    @SerializedName("snapUrl")
    @Expose
    var snapUrl: String = "",

    @SerializedName("myAttDeeplink")
    @Expose
    var myAttDeeplink: String = "",

    @SerializedName("polling")
    @Expose
    var polling: Polling = Polling(),

    @SerializedName("mustShowHaloCOnce")
    @Expose
    var mustShowHaloCOnce: Boolean = true,
)
