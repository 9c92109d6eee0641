/*
 * Loads and keeps remote config up to date. At construction it merges the saved merge order back
 * into the store. request() registers the config types declared by capabilities and moves any
 * legacy local or global config out of old preferences. It then downloads on the IO dispatcher.
 * downloadConfig checks versions, can fetch signatures, fetches the files, and merges config in
 * the source's identifier order. It saves that order and tells weakly held listeners whether
 * config changed and which SncException occurred, if any. Value lookups and type registration are
 * passed to SncConfigRegistry.
 */
package com.minonia.mobilecomponents.android.snc.manager

import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry
import com.minonia.mobilecomponents.android.common.service.ExtendedMobileService
import com.minonia.mobilecomponents.android.snc.SncConfigRegistry
import com.minonia.mobilecomponents.android.snc.exception.SncException
import com.minonia.mobilecomponents.android.snc.interfaces.ConfigurationUpdateListener
import com.minonia.mobilecomponents.android.snc.interfaces.SncConfigSource
import com.minonia.mobilecomponents.android.snc.model.SignatureResponseHolder
import com.minonia.mobilecomponents.android.snc.network.SncNetworkManager
import com.minonia.mobilecomponents.android.snc.store.MergeOrderStore
import com.minonia.mobilecomponents.android.snc.store.SncConfigStore

import java.lang.ref.WeakReference
import java.util.LinkedHashSet

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ConfigurationManager(
    private val sncConfig: SncConfigRegistry,
    private val log: Logger2,
    private val sncConfigStore: SncConfigStore,
    private val mergeOrderStore: MergeOrderStore,
    private val contextPool: DispatcherProvider,
    private val preferenceManager: PreferenceManager,
    private val sncNetworkManager: SncNetworkManager,
    private val capabilityManager: CapabilityRegistry,
) {
    /**
     * Built on the main dispatcher, but every launch in this class passes ioDispatcher, so the
     * work runs on IO threads.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(contextPool.mainDispatcher)

    /**
     * Listeners are held weakly, so the manager does not keep them alive. Cleared references stay
     * in the set and are skipped during notification. The set is synchronized on itself because
     * register and notifyObservers both run in IO coroutines.
     */
    private val observers =
        LinkedHashSet<WeakReference<ConfigurationUpdateListener>>()

    /**
     * Rebuilds the merged config from the last saved identifier order, so values are available
     * before any download. This is skipped when no order was saved.
     */
    init {
        val configIdentifiers = mergeOrderStore.load()
        if (configIdentifiers.isNotEmpty()) {
            sncConfigStore.mergeConfig(configIdentifiers)
        }
    }

    /**
     * Order matters here. Types are registered first, and both migrations run synchronously before
     * the download is launched. So migrated data and versions are already in the store when
     * downloadConfig reads the current version.
     */
    internal fun request(sncConfigurable: SncConfigSource) {
        // Register the config types declared by the capabilities' sub items
        capabilityManager.getCapabilities(ExtendedMobileService::class.java).forEach { capability ->
            capability.subItems.forEach { subItem ->
                registerConfigType(subItem.type, subItem.key, subItem.defaultValue)
            }
        }

        // Becomes the initial configChanged in downloadConfig. Observers are then told of a change
        // when only a migration happened and no new download was needed.
        var oldConfigFetched = false

        // FOR LOCAL
        if (sncConfigurable.fileKeys.contains("localconfig.json")
            && !sncConfigStore.hasConfig(sncConfigurable.baseUrl, "localconfig.json")
        ) {
            // Runs only when the source lists the file and nothing is stored yet for that baseUrl
            // and key. Once the data is stored, later requests skip it.
            oldConfigFetched = fetchOldLocalConfigDataAndMigrate(sncConfigurable.baseUrl)
        }

        // FOR GLOBAL
        if (sncConfigurable.fileKeys.contains("globalconfig.json")
            && !sncConfigStore.hasConfig(sncConfigurable.baseUrl, "globalconfig.json")
        ) {
            // `or` is an infix call, so the global migration runs whatever the local result was.
            oldConfigFetched = oldConfigFetched or fetchOldGlobalConfigDataAndMigrate(sncConfigurable.baseUrl)
        }


        // request returns immediately, and the network and store work continues on the IO
        // dispatcher.
        coroutineScope.launch(contextPool.ioDispatcher) {
            downloadConfig(sncConfigurable, oldConfigFetched)
        }
    }

    /**
     * Copies legacy local config data into the store under baseUrl with its old version. It
     * returns true only when legacy data existed.
     */
    private fun fetchOldLocalConfigDataAndMigrate(baseUrl: String):Boolean{
        var oldConfigFetched = false
        // Read the old config version from preferences, falling back to the client version
        var localconfigversion =
            preferenceManager.getString3(SNC_LOCAL_VERSION_KEY, "0")
        // "0" means no local version was stored, so it falls back to the client key. For example,
        // with no local key and a client value of "5", the version is 5.
        localconfigversion = if ("0" == localconfigversion) {
            preferenceManager.getString3(SNC_CLIENT_FLAG_KEY, "0")
        } else {
            localconfigversion
        }
        // The stored string must parse as an Int.
        val localotfversion = localconfigversion.toInt()

        // Read the old config data if it exists
        val oldotf =
            sncConfigStore.getConfigPref(LOCAL_CONFIG_STORE, null)

        // With no legacy data, nothing is written or removed, and the version preferences are left
        // in place.
        if (oldotf != null) {
            log.d(
                TAG, "fetchOldLocalConfigDataAndMigrate : oldLocalConfig is not null, update cache with old data")
            sncConfigStore.putConfigPref(baseUrl, "localconfig.json", oldotf)
            sncConfigStore.setConfigVersion(
                localotfversion,
                baseUrl, "localconfig.json")
            // Removing the legacy entries after copying keeps the old data from being read again.
            sncConfigStore.removeConfigPref(LOCAL_CONFIG_STORE)
            preferenceManager.removePreference(SNC_LOCAL_VERSION_KEY)
            oldConfigFetched = true
            log.d(
                TAG, "fetchOldLocalConfigDataAndMigrate : fetch old local snc config and stored")
        }
        log.d(TAG, "Local config migrated: $oldConfigFetched")
        return oldConfigFetched
    }

    /**
     * Works like the local migration but has no client-version fallback: a missing global key
     * gives version 0.
     */
    private fun  fetchOldGlobalConfigDataAndMigrate(baseUrl: String):Boolean{
        var oldConfigFetched = false
        // Read the old config version from preferences
        var globalConfigVersion =
            preferenceManager.getString3(SNC_GLOBAL_VERSION_KEY, "0")
        val globaloftversion = globalConfigVersion.toInt()

        // Read the old config data if it exists
        var oldotf =
            sncConfigStore.getConfigPref(GLOBAL_CONFIG_STORE, null)

        if (oldotf != null) {
            log.d(
                TAG, "fetchOldGlobalConfigDataAndMigrate : oldGlobalConfig is not null, update cache with old data")
            sncConfigStore.putConfigPref(baseUrl, "globalconfig.json", oldotf)
            sncConfigStore.setConfigVersion(
                globaloftversion,
                baseUrl, "globalconfig.json")

            //Removing Old shared preference values
            sncConfigStore.removeConfigPref(GLOBAL_CONFIG_STORE)
            preferenceManager.removePreference(SNC_GLOBAL_VERSION_KEY)
            oldConfigFetched = true
            log.d(
                TAG, "fetchOldGlobalConfigDataAndMigrate : fetch old global snc config and stored")

        }
        log.d(TAG, "Global config migrated: $oldConfigFetched")
        return oldConfigFetched
    }

    /**
     * Every path that finishes with an SncException or success merges the source's identifiers,
     * saves that merge order and notifies observers exactly once.
     */
    private fun downloadConfig(sncConfigurable: SncConfigSource, oldConfigFetched:Boolean) {
        log.d(TAG, "config is migrated from old version to new: $oldConfigFetched")
        var configChanged: Boolean = oldConfigFetched

        var exception: SncException?
        var signatureResponse: SignatureResponseHolder

        // The stored version is sent with the request and compared against the downloaded version
        // below.
        val currentVersion = sncConfigStore.getConfigurableVersion(sncConfigurable)

        try {
            val config = sncNetworkManager.downloadSncConfig(
                currentVersion,
                sncConfigurable
            )
            log.d(
                TAG,
                "downloadConfig: checkVersion=%b, opCo==%s, currentVersion==%d, sncConfig==%s",
                true,
                sncConfigurable.configName,
                currentVersion,
                sncConfig
            )
            val newVersion = config.version
            // When no update is needed, configChanged keeps its migration value. For example, with
            // no migration and no update, observers receive false.
            val download = sncConfigStore.isConfigUpdateNeeded(newVersion, sncConfigurable)
            log.d(TAG, "downloadConfig: newVersion=%d, download==%b", newVersion, download)
            if (download) {
                // When sncConfigurable.isEnabled is false, no signatures are downloaded, and this
                // empty holder is passed to fetchConfigurationFiles.
                signatureResponse = SignatureResponseHolder()
                if (sncConfigurable.isEnabled) {
                    // A missing signature stops the update. Already stored config is merged, and
                    // observers get download (true here) together with the exception. The files
                    // are not fetched.
                    if (config.signature == null) {
                        exception = SncException("err_url", "SNC config signature is null")
                        log.e(TAG, exception.message, exception)
                        val configIdentifiers = sncConfigurable.configIdentifiers
                        sncConfigStore.mergeConfig(configIdentifiers)
                        mergeOrderStore.saveMergeOrder(configIdentifiers)
                        notifyObservers(download, exception)
                        return
                    }
                    signatureResponse = sncNetworkManager.downloadSignatures(
                        config.signature,
                        sncConfigurable
                    )
                }
                sncNetworkManager.fetchConfigurationFiles(
                    config,
                    signatureResponse,
                    sncConfigurable
                )
                // This is set only after fetchConfigurationFiles returns. If that call throws, the
                // catch block reports the migration flag instead.
                configChanged = true
            }
            // The saved order is what the init block reloads on the next construction.
            sncConfigStore.mergeConfig(sncConfigurable.configIdentifiers)
            mergeOrderStore.saveMergeOrder(sncConfigurable.configIdentifiers)
            log.d(TAG, "onSuccess notifyConfigUpdate %b", configChanged)
            notifyObservers(configChanged, null)
        } catch (sncError: SncException) {
            log.e(TAG, sncError.message, sncError)
            val configIdentifiers = sncConfigurable.configIdentifiers
            sncConfigStore.mergeConfig(configIdentifiers)
            mergeOrderStore.saveMergeOrder(configIdentifiers)
            notifyObservers(configChanged, sncError)
        }
    }

    /**
     * Listeners are called while the lock is held, on the thread running downloadConfig.
     */
    private fun notifyObservers(configChanged: Boolean, sncException: SncException?) {
        synchronized(observers) {
            for (weakObserver in observers) {
                val observer = weakObserver.get()
                observer?.configurationUpdated(configChanged, sncException)
            }
        }
    }

    /**
     * Get the value for a property key
     *
     * @param key - the property key
     * @return a property value
     */
    internal fun getConfigValue(key: String): Any? {
        // Returns the stored value, or the registered default when the store has none.
        return sncConfig.getConfigValue(key)
    }

    /**
     * Register for updated calls to getConfigValue
     *
     * @param configurationObserver the observer to be registered
     */
    internal fun register(configurationObserver: ConfigurationUpdateListener) {
        // Registration is asynchronous, so the listener is added later on an IO thread. Matching
        // by referent equality keeps a listener from being added twice.
        coroutineScope.launch(contextPool.ioDispatcher) {
            synchronized(observers) {
                val observer =
                    observers.firstOrNull { it.get() == configurationObserver }
                if (observer == null) {
                    observers.add(WeakReference(configurationObserver))
                }
            }
        }
    }

    /**
     * Register a key for return by [getConfigValue] within
     * observers
     *
     * @param type         - Class of the return value
     * @param key          - the config property key
     * @param defaultValue - a default value
     */
    internal fun <T> registerConfigType(type: Class<T>, key: String, defaultValue: Any) {
        // Registering the same key again replaces its earlier type and default.
        sncConfig.registerConfigType(type, key, defaultValue)
    }

    /**
     * The preference keys and store names are read only by the migration functions, which remove
     * them once the data is copied.
     */
    companion object {
        private const val TAG = "ConfigurationManager"
        private const val SNC_LOCAL_VERSION_KEY = "snc_local_version_key"
        private const val SNC_CLIENT_FLAG_KEY = "snc_client_version_key"
        private const val SNC_GLOBAL_VERSION_KEY = "snc_global_version_key"
        private const val LOCAL_CONFIG_STORE = "local_config_store"
        private const val GLOBAL_CONFIG_STORE = "global_config_store"
    }
}
