/*
 * Supplies the message minder's configuration by answering each MessageMinderApi and MmApiClient
 * query from an injected collaborator. SncConfigManager provides URLs, sizes and day limits;
 * AtpAuthSession provides identity and tokens; UserAgentBuilder provides client details; and a
 * BaseFeatureConfig provider supplies feature flags. A few values are kept as mutable state
 * instead: usage, which refreshUsage loads and getUsedBytes, hasUsage, hasSpaceFor and
 * setUsedBytes read; wifiOn; the syncRequested flag, which setLoggingEnabled writes and isLoggedIn
 * reads; and resumeRestore. Until refreshUsage succeeds, the usage-based methods return their
 * defaults of 0, false or no change.
 */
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
import com.minonia.mobilecomponents.android.messageminder.mmapi.MmApiClient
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
) : MessageMinderApi, MmApiClient {

    /**
     * Used as the log tag in refreshUsage.
     */
    private val className = javaClass.simpleName
    /**
     * Null until refreshUsage succeeds; a failed refresh keeps the previous value.
     */
    private var usage: Usage? = null
    /**
     * Evaluated once at construction through the isWifiOnlyPreference getter; later changes to the
     * preference are not picked up unless setWifiOnly is called.
     */
    private var wifiOn: Boolean = isWifiOnlyPreference
    /**
     * Written only by setLoggingEnabled and returned by isLoggedIn; starts as false.
     */
    private var syncRequested: Boolean = false
    /** Set by the restore task: whether its restore resumes one that stopped before. */
    private var resumeRestore: Boolean = false

    /**
     * The provider is asked for a config on every call rather than once.
     */
    override fun isSupported(feature: String): Boolean =
        when (feature) {
            FEATURE_CODE_REPORTING -> featureManagerProvider.get().isFeatureEnabled(FEATURE_CODE_REPORTING)
            "restoreTimeRange" -> featureManagerProvider.get().let {
                !it.isFeatureEnabled("restoreNoMMCounters") &&
                    it.isFeatureEnabled("restoreTimeRange")
            }
            else -> featureManagerProvider.get().isFeatureEnabled(feature)
        }

    /**
     * Answers from the account's feature availability, not from any state held in this class.
     */
    override fun hasPendingWork(): Boolean = userAccount.isFeatureEnabled

    @Throws(MessageException::class)
    override fun refreshUsage() {
        // The assignment happens after the try, so on a ModelException the old usage stays and the
        // error is rethrown wrapped in a MessageException.
        val usage = try {
            log.debug(className, "getUsage - requesting usage update")
            usageManager.fetchUsage(true, null)
        } catch (ex: ModelException) {
            log.error(className, "getUsage - exception getting the usage: $ex")
            throw MessageException(ex)
        }
        this.usage = usage
    }

    override fun isWifiOnly(): Boolean {
            // Returns the cached flag, not the live preference read by isWifiOnlyPreference.
            return wifiOn
        }
    override fun setWifiOnly(value: Boolean) {
            wifiOn = value
        }
    /**
     * Read on every call from the sync settings under the key is.wifi.on.
     */
    override fun isWifiOnlyPreference() = syncConfigurationPrefHelper.isSettingEnabled("is.wifi.on")
    override fun getMmsBackupDaysSince() = apiConfigManager.mmsBackupDaysSince
    override fun getUserPath(): String {
            // A null path from the config manager is returned as an empty string, so the non-null
            // return type holds.
            return apiConfigManager.getUserPath() ?: ""
        }
    override fun getUserUid(): String {
            return authenticationManager.getUserUid()
        }
    override fun getShortLivedToken(): String? {
            return authenticationManager.getShortLivedToken()
        }
    override fun isRegistered(): Boolean {
            return authenticationManager.isLoggedIn
        }
    override fun getOsgUrl(): String? {
            return apiConfigManager.osgUrl
        }
    /**
     * Widens the config's chunk size to Long.
     */
    override fun getMaxChunkSizeBytes(): Long = apiConfigManager.maxChunkSizeBytes.toLong()
    override fun getDeviceMdn(): String = nabUtil.getDeviceMdn()
    override fun getClientPlatform(): String {
            return client.platform
        }
    override fun getBaseUrl(): String? {
            return apiConfigManager.mmUrl
        }
    override fun getFeatureCode(): String? {
            return userAccount.getFeatureCode()
        }
    /**
     * Reports the flag from setLoggingEnabled, whereas isRegistered asks the auth session whether
     * a user is logged in.
     */
    override fun isLoggedIn(): Boolean = syncRequested
    override fun getFilesDirPath(): String? {
            return dataStorage.filesDirPath
        }
    /**
     * Uses the RCS backup day limit from the config manager.
     */
    override fun getMaxAgeDays(): Int = apiConfigManager.rcsBackupDaysSince
    override fun getMessagesDbPageSize(): Int = apiConfigManager.messagesDb
    override fun getMessageListPageSize(): Int = apiConfigManager.messageList
    /** Message minder responses are read as JSON, as the app's other service configurations ask. */
    override fun getAccept(): String = "application/json"
    /**
     * A null identifier becomes an empty string.
     */
    override fun getApplicationIdentifier(): String = apiConfigManager.getApplicationIdentifier() ?: ""
    override fun getUserAgent(): String {
            return client.userAgent
        }
    override fun getUsedBytes(): Long {
            // Falls back to 0 until refreshUsage has loaded usage.
            return usage?.used ?: 0L
        }
    override fun getClientIdentifier(): String {
            return client.identifier
        }
    override fun getPageSize(): Int = apiConfigManager.smsBackupDaysSince
    override fun hasUsage(): Boolean = usage != null
    override fun getMessageDateDelta(): Long = apiConfigManager.messageDateDelta

    /**
     * Changes the cached usage in place; does nothing before refreshUsage has loaded it.
     */
    override fun setUsedBytes(value: Long) {
        usage?.used = value
    }

    override fun checkPermission(context: Context, permission: String?) =
        permissionManager.checkPermission(context, permission)


    /**
     * Free space is totalAllowed minus used: with 100 allowed and 60 used, a threshold of 40
     * passes and 41 fails. With no usage loaded, the answer is false.
     */
    override fun hasSpaceFor(threshold: Long): Boolean {
        val available = usage?.let { it.totalAllowed - it.used }
        return available != null && available >= threshold
    }

    override fun setLoggingEnabled(enabled: Boolean) {
        syncRequested = enabled
    }

    override fun setResumeRestore(resumeRestore: Boolean) {
        this.resumeRestore = resumeRestore
    }

    companion object {

        /**
         * isSupported checks this flag under its own name, through the same feature config as any
         * other flag.
         */
        const val FEATURE_CODE_REPORTING = "featureCodeReporting"
    }
}
