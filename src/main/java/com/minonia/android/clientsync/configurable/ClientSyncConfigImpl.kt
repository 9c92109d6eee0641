/*
 * Implements ClientSyncConfigurable by reading each value on demand from injected collaborators
 * and caching nothing. The config manager supplies URLs, headers, retry and batch values, sync
 * times and paths. The user-agent builder supplies agent, platform and identifier strings. The
 * auth session and token storage give the user id, login state and short-lived token, and the
 * feature checker answers the copy-if-different flag.
 */
package com.minonia.android.clientsync.configurable

import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.configuration.UserAgentBuilder
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.FeatureAvailability
import com.bridato.syncdrive.android.model.network.BaseRequestHeaders
import com.bridato.syncdrive.android.model.util.AuthTokenStorage
import com.minonia.android.authentication.atp.AtpAuthSession
import com.minonia.mobilecomponents.android.clientsync.configurable.ClientSyncConfigurable
import com.minonia.mobilecomponents.android.common.feature.FeatureChecker
import com.minonia.mobilecomponents.android.common.feature.FeatureIdentifier

class ClientSyncConfigImpl(
    private val apiConfigManager: SncConfigManager,
    private val client: UserAgentBuilder,
    private val userAccount: FeatureAvailability,
    private val requestHeaderBuilder: BaseRequestHeaders,
    private val authenticationStorage: AuthTokenStorage,
    private val authenticationManager: AtpAuthSession,
    private val featureManager: FeatureChecker,
) : ClientSyncConfigurable {
    /**
     * A null server URL becomes an empty string. The accept header, application identifier, user
     * path and repository path follow the same fallback.
     */
    override fun getBaseUrl(): String =
        apiConfigManager.serverUrl ?: ""

    override fun getHeaderAcceptValueDv(): String = apiConfigManager.getAcceptHeaderValue() ?: ""

    override fun getMaxRetries(): Int = apiConfigManager.dataRecoveryMaxRetryCount

    override fun getUserAgent(): String = client.userAgent

    override fun getFeatureCode(): String = userAccount.featureCode

    override fun getClientPlatform(): String = client.platform

    override fun getClientIdentifier(): String = client.identifier

    override fun getUserUid(): String = authenticationManager.userUid

    override fun getAccept(): String = requestHeaderBuilder.contentTypeApplicationJson

    override fun getLastSyncTime(): Long = apiConfigManager.lastSyncTime

    override fun getTimelineDateUnknown(): Long = apiConfigManager.timelineDateUnknown

    override fun getShortLivedToken(): String = authenticationStorage.shortLivedToken

    override fun getApplicationIdentifier(): String = apiConfigManager.getApplicationIdentifier() ?: ""

    /**
     * The feature is looked up by its string identifier on every call.
     */
    override fun getCopyIfDifferentEnabled(): Boolean = featureManager.isSupported(FeatureIdentifier("copyIfDifferentEnabled"))

    override fun isSyncAllowed(): Boolean =
        apiConfigManager.isDataRecoveryEnabled

    override fun getName(): String =
        apiConfigManager.getUserPath() ?: ""

    /**
     * The sync type is the data-recovery batch size from the config manager.
     */
    override fun getSyncType(): Int =
        apiConfigManager.dataRecoveryBatchSize

    /**
     * Enabled state follows login status only, while isSyncAllowed follows the data-recovery
     * setting.
     */
    override fun isEnabled(): Boolean =
        authenticationManager.isLoggedIn

    /**
     * The account id is the repository path, or an empty string when that is null.
     */
    override fun getAccountId(): String =
        apiConfigManager.getRepositoryPath() ?: ""
}
