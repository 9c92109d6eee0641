/*
 * Holds the SIP analytics settings (base URL, app key, client label, version string and batch
 * interval), read from the SNC configuration and the app config. The constructor registers this
 * object as the update listener, registers the default Sip config type, then computes every field
 * once. Each configurationUpdated call reloads the model and recomputes URL, key and interval,
 * while the version string and client label keep their construction-time values.
 */
package com.minonia.android.analytics.service.sip

import com.minonia.android.appconfigs.AppConfigManager
import com.minonia.android.util.AppInfo
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.snc.exception.SncException
import com.minonia.mobilecomponents.android.snc.interfaces.ConfigurationUpdateListener
import com.minonia.mobilecomponents.android.snc.manager.SncConfigurationFacade

class SipAnalyticsManager(
    private val log: Logger2,
    configurationSdk: SncConfigurationFacade,
    private val appConfigManager: AppConfigManager,
    isTablet: Boolean,
    packageNameHelper: AppInfo,
    private val sipSncConfigurationModel: SipConfigurationModel
) : ConfigurationUpdateListener {
    private var appKey = ""
    private var packageName = ""
    private var clientInfo = ""
    private var baseUrl = ""
    private var batchIntervalSeconds: Int = 0
    private var sipConfiguration: SipConfigurationModel

    /**
     * Reloads regardless of success, so a failed update still re-reads whatever SNC currently
     * holds.
     */
    override fun configurationUpdated(success: Boolean, e1: SncException?) {
        log.debug(TAG, "configurationUpdated $success")
        sipSncConfigurationModel.loadConfiguration()
        sipConfiguration = sipSncConfigurationModel
        log.debug(
            TAG,
            "configurationUpdated sip url: " + sipConfiguration.getUrl() + ", batchIntervalSeconds : " + sipConfiguration.getBatchIntervalSeconds() + ", app key:" + appKey
        )
        // A null SNC URL falls back to the sip_url app config value.
        baseUrl = sipConfiguration.getUrl() ?: appConfigManager.getConfigValue("sip_url")
        appKey = appConfigManager.getConfigValue("sip_app_key")
        batchIntervalSeconds = sipConfiguration.getBatchIntervalSeconds()
        log.debug(
            TAG,
            "configurationUpdated sip url: $baseUrl, batchIntervalSeconds : $batchIntervalSeconds, app key:$appKey"
        )
    }

    init {
        log.debug(TAG, "init")
        configurationSdk.register(this)

        // Registers the Sip type with its defaults before loadConfiguration below reads the sip
        // key.
        sipSncConfigurationModel.saveDefaultConfiguration()
        appKey = appConfigManager.getConfigValue("sip_app_key")
        // Holds the app's version name rather than a package id; a null result becomes an empty
        // string.
        packageName = packageNameHelper.getAppVersionName() ?: ""
        // Gives AndroidTabletEvent when isTablet is true and AndroidHandsetEvent otherwise.
        clientInfo = "Android${
            if (isTablet) {
                "Tablet"
            } else {
                "Handset"
            }
        }Event"

        sipSncConfigurationModel.loadConfiguration()
        sipConfiguration = sipSncConfigurationModel


        baseUrl = sipConfiguration.getUrl() ?: appConfigManager.getConfigValue("sip_url")
        batchIntervalSeconds = sipConfiguration.getBatchIntervalSeconds()
    }

    fun getBaseUrl(): String {
        return baseUrl
    }

    fun getAppKey(): String {
        return appKey
    }

    fun getPackageName(): String {
        return packageName
    }

    fun getClientInfo(): String {
        return clientInfo
    }

    fun getBatchIntervalSeconds(): Int {
        return batchIntervalSeconds
    }
}

private const val TAG = "a"
