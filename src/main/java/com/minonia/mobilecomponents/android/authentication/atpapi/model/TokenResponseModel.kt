/*
 * Holds one token response as parsed by Gson, with each field bound to the JSON key named in its
 * SerializedName annotation. Four fields are private and are read only by equals, hashCode and
 * toString. Those three methods cover all nine fields, so two instances are equal exactly when
 * every field matches.
 */
package com.minonia.mobilecomponents.android.authentication.atpapi.model

import com.google.gson.annotations.SerializedName

/**
 * Gson treats "location.uri" as one literal key, not a nested path, so the response must carry a
 * key that contains that dot.
 */
class TokenResponseModel(
    @SerializedName("lcid")
    val lcid: String,

    /** OAuth scope for accessToken */
    @SerializedName("scope")
    private val scope: String?,

    /** location url **/
    @SerializedName("location.uri")
    val locationUri: String?,

    /** accountType of user-account */
    @SerializedName("accountType")
    private val accountType: String?,

    @SerializedName("tenant_id")
    private val tenantId: String?,

    /** time in secs when expires */
    @SerializedName("expires_in")
    val expiresIn: String?,

    @SerializedName("access_token")
    val accessToken: String,

    /** accessToken type */
    @SerializedName("token_type")
    private val tokenType: String,

    @SerializedName("refresh_token")
    val refreshToken: String?,
) {

    /**
     * Checks identity first, then compares each field with Kotlin's null-aware ==, returning false
     * at the first mismatch; two nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TokenResponseModel) return false

        if (lcid != other.lcid) return false
        if (scope != other.scope) return false
        if (locationUri != other.locationUri) return false
        if (accountType != other.accountType) return false
        if (tenantId != other.tenantId) return false
        if (expiresIn != other.expiresIn) return false
        if (tokenType != other.tokenType) return false
        if (refreshToken != other.refreshToken) return false
        if (accessToken != other.accessToken) return false

        return true
    }

    /**
     * Folds the same nine fields as equals, multiplying the running value by 31 before adding each
     * field's hash, with 0 standing for null, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = lcid.hashCode()
        result = 31 * result + (scope?.hashCode() ?: 0)
        result = 31 * result + (locationUri?.hashCode() ?: 0)
        result = 31 * result + (accountType?.hashCode() ?: 0)
        result = 31 * result + (tenantId?.hashCode() ?: 0)
        result = 31 * result + (expiresIn?.hashCode() ?: 0)
        result = 31 * result + tokenType.hashCode()
        result = 31 * result + (refreshToken?.hashCode() ?: 0)
        result = 31 * result + accessToken.hashCode()
        return result
    }

    override fun toString(): String =
        "TokenResponseModel(lcid=$lcid, scope=$scope, locationUri=$locationUri, accountType=$accountType," +
            " tenantId=$tenantId, expiresIn=$expiresIn, tokenType=$tokenType, refreshToken=$refreshToken," +
            " accessToken=$accessToken)"
}
