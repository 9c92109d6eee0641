/*
 * Holds the settings an authentication client is built from and gives them value semantics by
 * hand: equals, hashCode and toString each cover the same seventeen values, which are the
 * constructor properties plus two fixed ones from the companion object. Because the class is not a
 * data class, any property added to the constructor must also be added to all three methods.
 * Otherwise configurations that look alike could compare unequal or hash apart.
 */
package com.minonia.android.auth.att.config

import android.content.Context

class AttConfigurable(
    val authenticationType: Int,
    val snapApplicationId: String,
    val snapURL: String,
    val snapTimeout: Long,
    val haloCApplicationId: String,
    val context: Context,
    val isProductionEnvironment: Boolean,
    val snapNumberOfRetry: Int,
    val halocAuthenticationType: HashSet<Int>,
    @Suppress("MemberVisibilityCanBePrivate")
    val isHalocBiometricFeature: Boolean = false,
    val eapTimeout: Long = 10_000,
    val originationPoint: String = "pcloud",
    val registrationUrl: String? = null,
    val clientAppVersion: String?,
    val isBotDefenderEnabled: Boolean,
) {
    /**
     * Both fixed values come from the companion object, so they are the same in every instance.
     * They are still compared and hashed, but they can never make two configurations differ.
     */
    val isSnapFullResponse: Boolean = SNAP_FULL_RESPONSE
    val sessionId: String? = SESSION_ID

    /**
     * Compares field by field and returns false at the first mismatch. halocAuthenticationType is
     * a HashSet, so two sets with the same members in any order count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AttConfigurable) return false

        if (authenticationType != other.authenticationType) return false
        if (snapApplicationId != other.snapApplicationId) return false
        if (snapURL != other.snapURL) return false
        if (snapTimeout != other.snapTimeout) return false
        if (haloCApplicationId != other.haloCApplicationId) return false
        if (context != other.context) return false
        if (isSnapFullResponse != other.isSnapFullResponse) return false
        if (sessionId != other.sessionId) return false
        if (isProductionEnvironment != other.isProductionEnvironment) return false
        if (snapNumberOfRetry != other.snapNumberOfRetry) return false
        if (halocAuthenticationType != other.halocAuthenticationType) return false
        if (isHalocBiometricFeature != other.isHalocBiometricFeature) return false
        if (eapTimeout != other.eapTimeout) return false
        if (originationPoint != other.originationPoint) return false
        if (registrationUrl != other.registrationUrl) return false
        if (clientAppVersion != other.clientAppVersion) return false
        return isBotDefenderEnabled == other.isBotDefenderEnabled
    }

    /**
     * Folds each value checked in equals into a running result multiplied by 31, and a null
     * nullable string adds 0, so equal instances get equal hashes. For example, with
     * authenticationType 2 the result starts at 2, and the next step gives 62 plus the hash of
     * snapApplicationId, with Int overflow wrapping silently.
     */
    override fun hashCode(): Int {
        var result = authenticationType.hashCode()
        result = 31 * result + snapApplicationId.hashCode()
        result = 31 * result + snapURL.hashCode()
        result = 31 * result + snapTimeout.hashCode()
        result = 31 * result + haloCApplicationId.hashCode()
        result = 31 * result + context.hashCode()
        result = 31 * result + isSnapFullResponse.hashCode()
        result = 31 * result + (sessionId?.hashCode() ?: 0)
        result = 31 * result + isProductionEnvironment.hashCode()
        result = 31 * result + snapNumberOfRetry.hashCode()
        result = 31 * result + halocAuthenticationType.hashCode()
        result = 31 * result + isHalocBiometricFeature.hashCode()
        result = 31 * result + eapTimeout.hashCode()
        result = 31 * result + originationPoint.hashCode()
        result = 31 * result + (registrationUrl?.hashCode() ?: 0)
        result = 31 * result + (clientAppVersion?.hashCode() ?: 0)
        result = 31 * result + isBotDefenderEnabled.hashCode()
        return result
    }

    /**
     * Prints every compared value, including context, under keys that match the property names.
     * The exceptions are snapFullResponse and halocBiometricFeature, which drop the is prefix.
     */
    override fun toString(): String {
        return "AttConfigurable(" +
            "authenticationType=$authenticationType, " +
            "snapApplicationId=$snapApplicationId, " +
            "snapURL=$snapURL, " +
            "snapTimeout=$snapTimeout, " +
            "haloCApplicationId=$haloCApplicationId, " +
            "context=$context, " +
            "snapFullResponse=$isSnapFullResponse, " +
            "sessionId=$sessionId, " +
            "isProductionEnvironment=$isProductionEnvironment, " +
            "snapNumberOfRetry=$snapNumberOfRetry, " +
            "halocAuthenticationType=$halocAuthenticationType, " +
            "halocBiometricFeature=$isHalocBiometricFeature, " +
            "eapTimeout=$eapTimeout, " +
            "originationPoint=$originationPoint, " +
            "registrationUrl=$registrationUrl, " +
            "clientAppVersion=$clientAppVersion, " +
            "isBotDefenderEnabled=$isBotDefenderEnabled" +
            ")"
    }

    companion object {
        private const val SNAP_FULL_RESPONSE = true
        private val SESSION_ID: String? = null
    }
}
