/*
 * Gson model of one account record, carried as the body of a PaiResult. Each field has @Expose and
 * an explicit SerializedName, so it is read the same way whether or not Gson filters on @Expose.
 */
package com.minonia.android.authentication.att.network.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field except needsProvisioning is nullable, so a missing key stays null; needsProvisioning
 * is a non-null Boolean.
 */
data class PaiAccount(
    @SerializedName("msisdn")
    @Expose
    var msisdn: String?,
    @SerializedName("featureCode")
    @Expose
    var featureCode: String?,
    @SerializedName("accountType")
    @Expose
    var accountType: String?,
    @SerializedName("service_type")
    @Expose
    var service_type: String?,
    @SerializedName("firstName")
    @Expose
    var firstName: String?,
    @SerializedName("needsProvisioning")
    @Expose
    var needsProvisioning: Boolean,
    @SerializedName("auth_token")
    @Expose
    var authToken: String?,
    @SerializedName("auth_token_type")
    @Expose
    var authTokenType: String?
)
