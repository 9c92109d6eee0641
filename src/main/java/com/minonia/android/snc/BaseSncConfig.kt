/*
 * Supplies a configuration source with the server locations and file names of its configuration
 * files, and passes update results on to registered listeners. getConfigIdentifiers pairs the
 * configuration URL with the global file names from resources. When a location URI exists, it also
 * pairs that URI with the local file names. localConfigFiles names a single overlay-specific file
 * until localConfigFetched is set, and then falls back to the resource list. notifyConfigUpdated
 * calls each listener and then clears fetchInProgress.
 */
package com.minonia.android.snc

import android.content.res.Resources
import android.text.TextUtils
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.configuration.UserAgentBuilder
import com.bridato.syncdrive.android.model.network.BaseRequestHeaders
import com.bridato.syncdrive.android.model.util.AuthTokenStorage
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.snc.exception.SncException
import com.minonia.mobilecomponents.android.snc.interfaces.ConfigurationUpdateListener
import com.minonia.mobilecomponents.android.snc.interfaces.SncConfigSource
import com.minonia.mobilecomponents.android.snc.model.ConfigIdentifier
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseSncConfig(private val log: Logger2,
                             protected val apiConfigManager: SncConfigManager,
                             private val authenticationStorage: AuthTokenStorage,
                             private val resources: Resources,
                             private val client: UserAgentBuilder,
                             requestHeaderBuilder: BaseRequestHeaders) : SncConfigSource {

    /**
     * Copy-on-write lets iteration run over a snapshot, while the synchronized blocks keep the
     * contains-then-add and contains-then-remove steps atomic.
     */
    private val configurationListeners = CopyOnWriteArrayList<ConfigurationUpdateListener>()
    /**
     * The reference cannot be reassigned outside this class, but the flag itself can still be set
     * through the AtomicBoolean; notifyConfigUpdated clears it after the listeners run.
     */
    var fetchInProgress = AtomicBoolean(false)
        private set
    /**
     * While this is false and an overlay is set, localConfigFiles returns only the overlay file
     * name.
     */
    val localConfigFetched = AtomicBoolean(false)

    /**
     * Returns an empty string when opcoKey is null.
     */
    final override fun getConfigName(): String = apiConfigManager.opcoKey.orEmpty()
    protected val globalSncFiles: Array<String>
        get() = resources.getStringArray(R.array.global_snc)
    /**
     * For example, overlay "abc" gives "localconfig-abc.json".
     */
    val localConfigFileName: String
        get() = String.format("localconfig-%s.json", authenticationStorage.overlay)

    // Uses the overlay-specific local config file while it has not been fetched yet
    protected val localConfigFiles: Array<String>
        get() = if (!TextUtils.isEmpty(authenticationStorage.overlay) && !localConfigFetched.get()) {
            arrayOf(localConfigFileName)
        } else {
            // Used once the local config has been fetched, or whenever the overlay is null or
            // empty.
            resources.getStringArray(R.array.local_snc)
        }

    /**
     * Listeners are called while holding the list lock, so concurrent add or remove calls wait
     * until every callback has returned.
     */
    fun notifyConfigUpdated(updated: Boolean, exception: SncException?) {
        synchronized(configurationListeners) {
            configurationListeners.forEach {
                it.configurationUpdated(updated, exception)
            }
        }
        this.log.debug("i", "notifyConfigUpdate fetchConfigInProgress setting it to false")
        fetchInProgress.set(false)
    }

    /**
     * A null listener is ignored, and a listener already in the list is not added twice, so it is
     * notified once per update.
     */
    fun addConfigurationListener(listener: ConfigurationUpdateListener?) {
        listener ?: return
        synchronized(configurationListeners) {
            if (!configurationListeners.contains(listener)) {
                configurationListeners.add(listener)
            }
        }
    }

    /**
     * A null listener is ignored; removing a listener that is not registered does nothing.
     */
    fun removeConfigurationListener(listener: ConfigurationUpdateListener?) {
        listener ?: return
        synchronized(configurationListeners) {
            if (configurationListeners.contains(listener)) {
                configurationListeners.remove(listener)
            }
        }
    }

    /**
     * Global identifiers come first, then local ones. With config URL U, globals [g], location L
     * and locals [l], the result is [(U,g),(L,l)]. Each buildConfigIdentifiers call removes
     * duplicates only within its own list, so a pair present in both lists appears twice.
     */
    final override fun getConfigIdentifiers(): Array<ConfigIdentifier> {
            val list: MutableList<ConfigIdentifier> = ArrayList()
            val apiManager = apiConfigManager
            list.addAll(buildConfigIdentifiers(apiManager.getSncConfigUrl().orEmpty(), globalSncFiles))
            if (apiManager.hasLocationUri()) {
                list.addAll(buildConfigIdentifiers(apiManager.locationUri.orEmpty(), localConfigFiles))
            }
            return list.toTypedArray()
        }
    /**
     * Subclasses may replace this; ProductionSncConfig returns the global files instead.
     */
    override fun getFileKeys(): Array<String> =
        localConfigFiles

    // The configuration files are JSON.
    override fun getAccept(): String = "application/json"

    override fun getApplicationIdentifier(): String = apiConfigManager.getApplicationIdentifier().orEmpty()

    override fun getClientIdentifier(): String = client.identifier

    override fun getClientPlatform(): String = client.platform

    override fun getUserAgent(): String = client.userAgent

    companion object {
        /**
         * JvmStatic lets Java callers use BaseSncConfig.buildConfigIdentifiers directly.
         */
        @JvmStatic
        fun buildConfigIdentifiers(baseUrl: String, configurationFiles: Array<String>): ArrayList<ConfigIdentifier> {
            val identifiers = ArrayList<ConfigIdentifier>()
            // An empty baseUrl skips every entry and yields an empty list. Duplicates are detected
            // through ConfigIdentifier equality via contains.
            configurationFiles.forEach { filePath ->
                if (baseUrl.isNotEmpty() && filePath.isNotEmpty()) {
                    val identifier = ConfigIdentifier(baseUrl, filePath)
                    if (!identifiers.contains(identifier)) {
                        identifiers.add(identifier)
                    }
                }
            }
            return identifiers
        }
    }
}
