/*
 * Supplies the DV API client with its endpoint, auth, header and client details, reading each
 * value on demand from injected configuration, token storage, session and feature services.
 * Nothing is cached, so every getter reflects the current state of its source. Nullable
 * configuration values fall back to an empty string instead of null.
 */
package com.minonia.android.playlist.configurable

import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.configuration.UserAgentBuilder
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.FeatureAvailability
import com.bridato.syncdrive.android.model.network.BaseRequestHeaders
import com.bridato.syncdrive.android.model.util.AuthTokenStorage
import com.minonia.android.authentication.atp.AtpAuthSession
import com.minonia.mobilecomponents.android.common.feature.FeatureChecker
import com.minonia.mobilecomponents.android.common.feature.FeatureIdentifier
import com.minonia.mobilecomponents.android.dvapi.model.network.DvConfigurable

class PlaylistDvConfigurable(
    private val apiConfigManager: SncConfigManager,
    private val client: UserAgentBuilder,
    private val userAccount: FeatureAvailability,
    private val requestHeaderBuilder: BaseRequestHeaders,
    private val authenticationStorage: AuthTokenStorage,
    private val authenticationManager: AtpAuthSession,
    private val featureManager: FeatureChecker,
): DvConfigurable {
    /**
     * When no extension URL is configured, an empty string is returned rather than null.
     */
    override fun getBaseUrl(): String = apiConfigManager.extensionUrl ?: ""

    override fun getShortLivedToken(): String = authenticationStorage.getShortLivedToken()

    /**
     * A fixed JSON accept value, separate from the configured DV accept header returned below.
     */
    override fun getAccept(): String = "application/json"

    override fun getUserUid(): String = authenticationManager.userUid

    override fun getHeaderAcceptValueDv(): String = apiConfigManager.getAcceptHeaderValue() ?: ""

    override fun getApplicationIdentifier(): String = apiConfigManager.getApplicationIdentifier() ?: ""

    override fun getClientPlatform(): String = client.getPlatform()

    override fun getUserAgent(): String = client.getUserAgent()

    override fun getClientIdentifier(): String = client.identifier

    override fun getFeatureCode(): String = userAccount.featureCode

    /**
     * Asked of the feature checker on every call, so a change in the flag takes effect on the next
     * request.
     */
    override fun getCopyIfDifferentEnabled(): Boolean =
        featureManager.isSupported(FeatureIdentifier("copyIfDifferentEnabled"))

}
