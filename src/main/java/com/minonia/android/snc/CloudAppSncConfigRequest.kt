/*
 * Keeps the configuration store in step after an app upgrade, building on SncConfigRequest. A
 * reload first downloads the global config on a background coroutine and waits on the download
 * lock, then checks the local config and downloads it only if its first identifier is not stored.
 * A separate cleanup removes two legacy preference keys and re-fetches the config identifiers when
 * the local one existed. Location mismatches found by the base class are also reported to
 * analytics.
 */
package com.minonia.android.snc

import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.util.AuthTokenStorage
import com.bridato.syncdrive.android.model.util.FormatUtils
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.snc.manager.SncConfigurationFacade
import javax.inject.Provider
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Suppress("LongParameterList")
class CloudAppSncConfigRequest(
    log: Logger2,
    apiConfigManager: SncConfigManager,
    featureManagerProvider: Provider<BaseFeatureConfig>,
    globalSncConfiguration: ProductionSncConfig,
    localSncConfiguration: LocalSncConfig,
    coroutineContextProvider: DispatcherProvider,
    configurationSdk: SncConfigurationFacade,
    converter: FormatUtils,
    authenticationStorage: AuthTokenStorage,
    private val analyticsService: AnalyticsService,
    preferenceManager: PreferenceManager,
    reachability: ReachabilityMonitor
) : SncConfigRequest(
    log,
    apiConfigManager,
    featureManagerProvider,
    globalSncConfiguration,
    localSncConfiguration,
    coroutineContextProvider,
    configurationSdk,
    authenticationStorage,
    preferenceManager,
    reachability
) {
    /**
     * Keeps the local config because the constructor parameter is not itself a property and is
     * needed later to build identifiers.
     */
    private val localSncConfig = localSncConfiguration

    /**
     * Returns exactly what the base check returns and only adds a side effect: one analytics event
     * each time a mismatch is detected.
     */
    override fun isSncLocationUrlMismatched(): Boolean =
        super.isSncLocationUrlMismatched().also { mismatch ->
            if (mismatch)
                analyticsService.sendEventWithoutAttributes(R.string.event_reset_local_config_version)
        }

    /**
     * Blocks the calling thread while a download runs, so call it from a background context, as
     * reloadSncConfigsOnUpgrade does.
     */
    fun checkUpgradeLocalConfig() {
        val identifiers = BaseSncConfig.buildConfigIdentifiers(localSncConfig.baseUrl, localSncConfig.fileKeys)
        // All three must hold: at least one identifier, a known location URI, and the first
        // identifier not yet stored. Only identifiers[0] is checked, so if it is stored, any later
        // missing identifiers do not trigger a download.
        if (identifiers.isNotEmpty() && apiConfigManager.hasLocationUri() && !configurationSdk.isConfigStored(identifiers[0])) {
            log.b(TAG, "checkUpgradeLocalConfig : isConfigAvailable is false, fetch Local snc config")
            downloadConfig(false, null)
            // Waits for the download started above, so this method returns only after the local
            // fetch has finished.
            awaitDownloadLock()
        } else {
            log.d(
                TAG,
                "checkUpgradeLocalConfig : identifiers.size: %d, isLocationUriAvailable %b",
                identifiers.size,
                apiConfigManager.hasLocationUri()
            )
        }
    }

    fun clearObsoleteConfigStores() {
        if (apiConfigManager.configPrefs.contains("local_config_store")) {
            log.b(TAG, "downloadLocalConfigOnUpgrade() : LOCAL_CONFIG_STORE preference is removed")
            apiConfigManager.configPrefs.edit().remove("local_config_store").apply()
            // The identifiers are fetched again only when the local key existed; removing the
            // global key triggers no download.
            downloadConfigIdentifiers()
        }

        if (apiConfigManager.configPrefs.contains("global_config_store")) {
            log.b(TAG, "downloadLocalConfigOnUpgrade() : GLOBAL_CONFIG_STORE preference is removed")
            apiConfigManager.configPrefs.edit().remove("global_config_store").apply()
        }
    }

    /**
     * The two version numbers are only logged; a reload is started whatever their values are.
     */
    fun reloadSncConfigsOnUpgrade(newVersion: Long, oldVersion: Long) {
        log.b(TAG, "reloadSncConfigsOnUpdate :newVersion: %d : oldVersion : %d", newVersion, oldVersion)
        log.b(TAG, "reloadSncConfigsOnUpdate newVersion > oldVersion , check for update")
        // GlobalScope is not tied to any lifecycle, so this call returns at once and the work
        // continues on the default dispatcher.
        GlobalScope.launch(coroutineContextProvider.defaultDispatcher) {
            log.b(TAG, "downloadGlobalSncOnUpgrade : fetch global snc config")
            downloadGlobalConfig(false, null)
            // Global must finish before the local check, so the local step sees the result of the
            // global download.
            awaitDownloadLock()
            checkUpgradeLocalConfig()
        }
    }

    internal companion object {
        const val INITIAL_VERSION = 0
        private const val TAG = "CloudAppSncConfigRequest"
    }
}
