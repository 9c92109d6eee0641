/*
 * Drives the downloads of two SNC configurations, a global one and a location-specific local one,
 * through the configuration facade, and keeps the two from running together. downloadConfig takes
 * the local path when apiConfigManager has a location URI and the global path otherwise. Each path
 * sets its config's fetchInProgress flag, may clear cached entries, and then launches a request on
 * the main dispatcher. The facade reports back through configurationUpdated, which hands the
 * result to whichever config is marked in progress and then signals downloadCondition. A download
 * that finds the other config busy blocks in awaitDownloadLock for that signal, for at most 5000
 * ms.
 */
package com.minonia.android.snc

import android.text.TextUtils
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.util.AuthTokenStorage
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.snc.exception.SncException
import com.minonia.mobilecomponents.android.snc.interfaces.ConfigurationUpdateListener
import com.minonia.mobilecomponents.android.snc.manager.SncConfigurationFacade
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import javax.inject.Provider

/**
 * Implements ConfigurationUpdateListener so the facade can report each finished request back here.
 * The class is open so that isSncLocationUrlMismatched can be overridden.
 */
open class SncConfigRequest(
    protected val log: Logger2,
    protected val apiConfigManager: SncConfigManager,
    private val featureManagerProvider: Provider<BaseFeatureConfig>,
    protected val globalSncConfiguration: ProductionSncConfig,
    private val localSncConfiguration: LocalSncConfig,
    protected val coroutineContextProvider: DispatcherProvider,
    protected val configurationSdk: SncConfigurationFacade,
    private val authenticationStorage: AuthTokenStorage,
    private val preferenceManager: PreferenceManager,
    private val reachability: ReachabilityMonitor
) : ConfigurationUpdateListener {

    /**
     * This lock and its condition form the handshake between awaitDownloadLock, which waits, and
     * signalDownloadComplete, which wakes all waiters after every configurationUpdated callback.
     */
    private val downloadLock = ReentrantLock()
    private val downloadCondition: Condition = downloadLock.newCondition()

    /**
     * Registering this object is what makes the facade deliver configurationUpdated here. Without
     * it, no fetch would ever signal the lock, and waiters would always run to the full timeout.
     */
    init {
        configurationSdk.register(this)
        configurationSdk.register(apiConfigManager)
    }

    /**
     * Returns at once, because the request runs in a GlobalScope coroutine. Its outcome therefore
     * arrives only through configurationUpdated, never to this caller.
     */
    private fun fetchConfig(sncConfiguration: BaseSncConfig) {
        this.log.debug(TAG, "fetchConfig(%s)", sncConfiguration::class.simpleName)
        GlobalScope.launch(coroutineContextProvider.mainDispatcher) {
            fetchConfigWithSuspend(sncConfiguration)
        }
    }

    /**
     * Switches to the main dispatcher, so configurationSdk.request always starts there, whichever
     * context this is called from.
     */
    private suspend fun fetchConfigWithSuspend(sncConfiguration: BaseSncConfig) {
        withContext(coroutineContextProvider.mainDispatcher) {
            configurationSdk.request(sncConfiguration)
        }
    }

    /**
     * Routes the result by the in-progress flags, and local is checked first. If both flags are
     * set, the update goes to the local config only. This runs on the default dispatcher, and
     * every branch, including an ignored update, ends by signalling the lock.
     */
    override fun configurationUpdated(hasChange: Boolean, sncException: SncException?) {
        GlobalScope.launch(coroutineContextProvider.defaultDispatcher) {
            when {
                localSncConfiguration.fetchInProgress.get() -> {
                    log.debug(TAG, "notifyConfigUpdate() for localConfig")
                    localSncConfiguration.notifyConfigUpdated(hasChange, sncException)
                    // This can start a new download and block this default-dispatcher thread for
                    // up to 5000 ms before the signal below is sent.
                    handleUrlError(sncException)
                }
                globalSncConfiguration.fetchInProgress.get() -> {
                    log.debug(TAG, "notifyConfigUpdate() for globalConfig")
                    globalSncConfiguration.notifyConfigUpdated(hasChange, sncException)
                }
                else -> {
                    log.debug(TAG, "notifyConfigUpdate ignored()")
                }
            }
            signalDownloadComplete()
        }
    }

    // When the local config file failed with a URL error, mark it fetched and retry the download.
    private fun handleUrlError(sncException: SncException?) {
        // Acts only when all three hold: the code is err_url, the overlay is non-empty, and the
        // failed keys include the local config file name. A null failedFileKeys list counts as not
        // including it.
        if (sncException != null && sncException.code == "err_url" &&
            !TextUtils.isEmpty(authenticationStorage.overlay)
        ) {
            val localConfigFileName = localSncConfiguration.localConfigFileName
            if (sncException.failedFileKeys?.contains(localConfigFileName) == true) {
                localSncConfiguration.localConfigFetched.set(true)
                // With force false and no listener, this retry clears the cached local configs
                // only if the location and server hosts differ.
                downloadConfig(false, null)
                awaitDownloadLock()
            }
        }
    }

    /**
     * Blocks the calling thread until signalDownloadComplete runs or 5000 ms pass, whichever comes
     * first. A Condition keeps no memory, so a signal sent before the wait starts is missed, and
     * the caller then waits the full timeout. Every exception, interruption included, is logged
     * and swallowed, and the await result is dropped, so callers cannot tell a signal from a
     * timeout.
     */
    fun awaitDownloadLock() {
        try {
            log.debug(TAG, "Before downloadLock.awaitLock()")
            downloadLock.lock()
            val timeOut: Long = 5000
            downloadCondition.await(timeOut, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            log.error(TAG, "Ignored Exception at:", e)
        } finally {
            // The unlock has its own try because lock() may not have succeeded. In that case
            // unlock throws IllegalMonitorStateException, which is logged here instead of
            // escaping.
            try {
                log.debug(TAG, "downloadLock.unlock()")
                downloadLock.unlock()
            } catch (e: Exception) {
                log.error(TAG, "Ignored Exception at:", e)
            }
            log.debug(TAG, "After downloadLock.awaitLock()")
        }
    }

    /**
     * The listener is added even when a global fetch is already running, so it still receives that
     * fetch's result, but only a caller that finds the flag clear starts a request. If a local
     * fetch is running, the caller first waits up to 5000 ms for its callback.
     */
    fun downloadGlobalConfig(force: Boolean, configurationUpdateListener: ConfigurationUpdateListener?) {
        globalSncConfiguration.addConfigurationListener(configurationUpdateListener)
        if (!globalSncConfiguration.fetchInProgress.get()) {
            if (localSncConfiguration.fetchInProgress.get()) {
                awaitDownloadLock()
            }
            log.debug(TAG, "downloadGlobalConfig fetchConfigInProgress setting true")
            globalSncConfiguration.fetchInProgress.set(true)
            // Cached global configs are removed when pinning applies or force is set. Stored pins
            // are dropped only when pinning applies and the mismatch preference is true; with
            // force alone the pins stay.
            if (shouldUseSslPinning() || force) {
                for (identifier in BaseSncConfig.buildConfigIdentifiers(
                    globalSncConfiguration.baseUrl,
                    globalSncConfiguration.fileKeys
                )) {
                    configurationSdk.removeConfig(identifier)
                }
                if (shouldUseSslPinning()) {
                    if (preferenceManager.getBoolean3("sslPinMismatchStateOccurredWithCurrentPins", false)) {
                        apiConfigManager.dropPins()
                    }
                }
            }
            fetchConfig(globalSncConfiguration)
        }
    }

    /**
     * Without a location URI, every call goes to the global path. Otherwise the listener is added
     * to the local config before any early return, so it is kept even when a local fetch is
     * already running or the network is not allowed for Any. The network check is applied only on
     * this local path.
     */
    fun downloadConfig(force: Boolean, configurationUpdateListener: ConfigurationUpdateListener?) {
        if (!apiConfigManager.hasLocationUri()) {
            downloadGlobalConfig(force, configurationUpdateListener)
        } else {
            localSncConfiguration.addConfigurationListener(configurationUpdateListener)
            when {
                localSncConfiguration.fetchInProgress.get() -> {
                    return
                }
                !reachability.isNetworkAllowed("Any") -> {
                    return
                }
                else -> {
                    if (globalSncConfiguration.fetchInProgress.get()) {
                        awaitDownloadLock()
                    }
                    log.debug(TAG, "downloadLocalConfig fetchConfigInProgress setting true")
                    localSncConfiguration.fetchInProgress.set(true)
                    // A forced call, or a host mismatch between the location and server URLs,
                    // removes the cached local configs before the request starts.
                    if (force || isSncLocationUrlMismatched()) {
                        downloadConfigIdentifiers()
                    }
                    fetchConfig(localSncConfiguration)
                }
            }
        }
    }

    /**
     * Removes each identifier built from the local config's base URL and file keys; it does not
     * start a request itself.
     */
    fun downloadConfigIdentifiers() {
        for (identifier in BaseSncConfig.buildConfigIdentifiers(
            localSncConfiguration.baseUrl,
            localSncConfiguration.fileKeys
        )) {
            configurationSdk.removeConfig(identifier)
        }
    }

    /**
     * Returns true when the sslPinningEnabled feature is off but apiConfigManager still holds
     * pins; otherwise it returns isSslPinningEnabled(). For example, with that feature off and two
     * stored pins, this gives true even if isSslPinningEnabled() is false.
     */
    fun shouldUseSslPinning(): Boolean {
        if (!featureManagerProvider.get().isFeatureEnabled("sslPinningEnabled") &&
            apiConfigManager.getPins().isNotEmpty()
        ) {
            return true
        }
        return featureManagerProvider.get().isSslPinningEnabled()
    }

    // Compares the hosts of the SNC location URL and the DV server URL.
    open fun isSncLocationUrlMismatched(): Boolean {
        // Stays false whenever either URL is null or fails to parse as an HttpUrl. Only hosts are
        // compared, so two URLs with the same host but different schemes, ports or paths count as
        // matching.
        var isMismatched = false
        val sncLocationUrl = apiConfigManager.locationUri
        if (sncLocationUrl != null) {
            val sncLocationDvServerUrl: HttpUrl? = sncLocationUrl.toHttpUrlOrNull()

            if (sncLocationDvServerUrl != null) {
                val dvServerUrl = apiConfigManager.serverUrl
                if (dvServerUrl != null) {
                    val dvServerHttpUrl: HttpUrl? = dvServerUrl.toHttpUrlOrNull()

                    if (dvServerHttpUrl != null) {
                        log.debug(
                            TAG,
                            "isSncLocationUrlNotMatchedWithDvUrl" + "(sncLocationUrl:" + apiConfigManager.locationUri
                                    + ", dvServerUrl:" + apiConfigManager.serverUrl
                        )
                        val sncLocationDvServerHost = sncLocationDvServerUrl.host
                        val dvServerUrlHost = dvServerHttpUrl.host
                        isMismatched = sncLocationDvServerHost != dvServerUrlHost
                    }
                }
            }
        }
        return isMismatched
    }

    /**
     * Wakes every thread blocked in awaitDownloadLock. When nobody is waiting, the signal is lost.
     * The lock must be held for signalAll, which is why it is taken first.
     */
    fun signalDownloadComplete() {
        try {
            log.debug(TAG, "Before downloadLock.signalAllLock()")
            downloadLock.lock()
            downloadCondition.signalAll()
        } catch (e: Exception) {
            log.error(TAG, "Ignored Exception at:", e)
        } finally {
            try {
                log.debug(TAG, "downloadLock.unlock()")
                downloadLock.unlock()
            } catch (e: Exception) {
                log.error(TAG, "Ignored Exception at:", e)
            }
            log.debug(TAG, "After downloadLock.signalAllLock()")
        }
    }

    /**
     * Starts an unforced global download and returns true only when isSslPinningEnabled() is true.
     * Otherwise it returns false and neither adds the listener nor starts a fetch.
     */
    fun fetchIfPinsExpired(configurationUpdateListener: ConfigurationUpdateListener?): Boolean {
        return if (featureManagerProvider.get().isSslPinningEnabled()) {
            log.debug(TAG, "Pins are expired and fetch snc Config started")
            downloadGlobalConfig(false, configurationUpdateListener)
            true
        } else {
            false
        }
    }

    /**
     * A force value of true selects the global config's listeners and false the local one's.
     * unregisterListener uses the same mapping, so the same flag must be passed to remove the
     * listener.
     */
    fun registerListener(force: Boolean, configurationUpdateListener: ConfigurationUpdateListener?) {
        if (force) {
            globalSncConfiguration.addConfigurationListener(configurationUpdateListener)
        } else {
            localSncConfiguration.addConfigurationListener(configurationUpdateListener)
        }
    }

    fun unregisterListener(force: Boolean, configurationUpdateListener: ConfigurationUpdateListener?) {
        if (force) {
            globalSncConfiguration.removeConfigurationListener(configurationUpdateListener)
        } else {
            localSncConfiguration.removeConfigurationListener(configurationUpdateListener)
        }
    }

    /**
     * Reads the flag without taking downloadLock, so the answer can change as soon as it is
     * returned.
     */
    fun isConfigFetchInProgress(isForGlobal: Boolean): Boolean {
        val snc = if (isForGlobal) globalSncConfiguration else localSncConfiguration
        return snc.fetchInProgress.get()
    }

    companion object {
        private const val TAG: String = "SncConfigRequest"

        const val DEFAULT_FLAG = 0
    }

}
