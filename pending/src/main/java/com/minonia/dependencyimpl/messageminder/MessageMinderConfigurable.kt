package com.minonia.dependencyimpl.messageminder

import android.content.Context
import com.bridato.syncdrive.android.model.ModelException
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.bridato.syncdrive.android.model.configuration.ConfigurationProperties
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.configuration.UserAgentBuilder
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.FeatureAvailability
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UsageProvider
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.bridato.syncdrive.android.model.nab.utils.NabUtil
import com.bridato.syncdrive.android.model.permission.PermissionChecker
import com.bridato.syncdrive.android.model.util.DataStorage
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper
import com.minonia.android.authentication.atp.AtpAuthSession
import com.minonia.android.model.usage.Usage
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.messageminder.exception.MessageException
import com.minonia.mobilecomponents.android.messageminder.mmapi.MessageMinderApi
import javax.inject.Provider

/**
 * An implementation for message minder api configurable class.
 */
class MessageMinderConfigurable(
    private val apiConfigManager: SncConfigManager,
    private val featureManagerProvider: Provider<BaseFeatureConfig>,
    private val authenticationManager: AtpAuthSession,
    private val syncConfigurationPrefHelper: SyncConfigurationPrefHelper,
    private val log: Logger2,
    private val permissionManager: PermissionChecker,
    private val userAccount: FeatureAvailability,
    private val usageManager: UsageProvider,
    debugProperties: ConfigurationProperties,
    private val client: UserAgentBuilder,
    private val dataStorage: DataStorage,
    private val nabUtil: NabUtil,
    private val preferencesEndPoint: PreferencesApi
) : MessageMinderApi {

    private val className = javaClass.simpleName
    private var usage: Usage? = null
    /**
     * Evaluated once at construction through the isConnected getter; later changes to the
     * preference are not picked up unless isSyncEnabled is set.
     */
    private var wifiOn: Boolean = isConnected
    private var syncRequested: Boolean = false

    override fun isSupported(feature: String): Boolean =
        when (feature) {
            // Listed separately even though it resolves the same way as the else branch.
            FEATURE_CODE_REPORTING -> featureManagerProvider.get().isFeatureEnabled(FEATURE_CODE_REPORTING)
            "restoreTimeRange" -> featureManagerProvider.get().let {
                // restoreNoMMCounters overrides restoreTimeRange: the feature is supported only if
                // the first flag is off and the second on.
                !it.isFeatureEnabled("restoreNoMMCounters") &&
                    it.isFeatureEnabled("restoreTimeRange")
            }
            else -> featureManagerProvider.get().isFeatureEnabled(feature)
        }

    override fun hasPendingWork(): Boolean = userAccount.isFeatureEnabled

    @Throws(MessageException::class)
    override fun reset() {
        // Forces a usage refresh; a ModelException is logged and rethrown as MessageException,
        // leaving the previous usage untouched.
        val usage = try {
            log.debug(className, "getUsage - requesting usage update")
            usageManager.fetchUsage(true, null)
        } catch (ex: ModelException) {
            log.error(className, "getUsage - exception getting the usage: $ex")
            throw MessageException(ex)
        }
        this.usage = usage
    }

    override var isSyncEnabled: Boolean
        get() {
            // Returns the cached flag, not the live preference read by isConnected.
            return wifiOn
        }
        set(value) {
            wifiOn = value
        }
    override val isConnected
        get() = syncConfigurationPrefHelper.isSettingEnabled("is.wifi.on")
    override val version
        get() = apiConfigManager.mmsBackupDaysSince
    override val userName: String
        get() {
            return apiConfigManager.uriUser
        }
    override val userUid: String
        get() {
            return authenticationManager.getUserUid()
        }
    override val shortLivedToken: String?
        get() {
            return authenticationManager.getShortLivedToken()
        }
    override val isRegistered: Boolean
        get() {
            return authenticationManager.isLoggedIn
        }
    override val sessionToken: String
        get() {
            return apiConfigManager.osgAddr
        }
    override val createdAt: Long
        get() = apiConfigManager.maxChunkSizeBytes
    override val baseUrl3: String
        get() = nabUtil.getDeviceMdn()
    override val clientPlatform: String
        get() {
            return client.platform
        }
    override val baseUrl: String
        get() {
            return apiConfigManager.mmAddr
        }
    override val featureCode: String?
        get() {
            return userAccount.getFeatureCode()
        }
    override val isLoggedIn: Boolean
        get() = syncRequested
    override val serverUrl: String?
        get() {
            return dataStorage.filesDirPath
        }
    override val maxRetries: Int
        get() = apiConfigManager.rcsBackupDaysSince
    override val retryCount: Int
        get() = apiConfigManager.messagesDb
    override val errorCode: Int
        get() = apiConfigManager.messageList
    override val userAgent: String
        get() {
            return client.userAgent
        }
    override val timeout: Long
        get() {
            // Falls back to 0 until reset has loaded usage.
            return usage?.used ?: 0L
        }
    override val clientIdentifier: String
        get() {
            return client.identifier
        }
    override val pageSize: Int
        get() = apiConfigManager.smsBackupDaysSince
    override val isEnabled: Boolean
        get() = usage != null
    override val lastSyncTime: Long
        get() = apiConfigManager.messageDateDelta

    override fun setLastSyncTime(value: Long) {
        // Ignored silently while usage is null.
        usage?.used = value
    }

    override fun checkPermission(context: Context, permission: String?) =
        permissionManager.checkPermission(context, permission)


    override fun isExpired(threshold: Long): Boolean {
        // Remaining allowance, e.g. totalAllowed 100 and used 40 gives 60, so a threshold of 50
        // returns true and 70 returns false.
        val available = usage?.let { it.totalAllowed - it.used }
        // Returns false whenever usage has not been loaded.
        return available != null && available >= threshold
    }

    override fun setLoggingEnabled(enabled: Boolean) {
        syncRequested = enabled
    }

    companion object {

        const val FEATURE_CODE_REPORTING = "featureCodeReporting"
    }
}
