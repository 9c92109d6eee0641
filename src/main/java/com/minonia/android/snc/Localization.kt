/*
 * Supplies localized strings from the "localization" entry of the config store and passes config
 * update events on to its own observers. On construction it registers itself as the store's update
 * listener and registers a HashMap type for that key with an empty map as default. Observers are
 * added without duplicates and called in the order they were added, every time the store reports
 * an update.
 */
package com.minonia.android.snc

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.snc.exception.SncException
import com.minonia.mobilecomponents.android.snc.interfaces.ConfigurationUpdateListener
import com.minonia.mobilecomponents.android.snc.manager.SncConfigurationFacade
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

class Localization(
    private val configurationSdk: SncConfigurationFacade,
    private val log: Logger2,
    private val gson: Gson
) : ConfigurationUpdateListener {
    /**
     * A copy-on-write list, and it is also guarded by synchronized blocks so that each check and
     * the change that follows happen as one step.
     */
    private var localizedConfigUpdateObservers: CopyOnWriteArrayList<ConfigurationListener> = CopyOnWriteArrayList()

    init {
        configurationSdk.register(this)
        configurationSdk.registerConfigType(HashMap::class.java, LOCALIZATION_KEY, hashMapOf<String, String>())
    }

    /**
     * Duplicates are detected with equals, so an observer that equals one already in the list is
     * ignored.
     */
    fun addLocalizedConfigUpdateObserver(localizedConfigUpdateObserver: ConfigurationListener) {
        synchronized(localizedConfigUpdateObservers) {
            val isObservePresent = localizedConfigUpdateObservers.any {
                it == localizedConfigUpdateObserver
            }
            if (!isObservePresent) {
                localizedConfigUpdateObservers.add(localizedConfigUpdateObserver)
            }
        }
    }

    fun removeLocalizedConfigUpdateObserver(localizedConfigUpdateObserver: ConfigurationListener) {
        synchronized(localizedConfigUpdateObservers) {
            if (localizedConfigUpdateObservers.contains(localizedConfigUpdateObserver)) {
                localizedConfigUpdateObservers.remove(localizedConfigUpdateObserver)
            }
        }
    }

    /**
     * Computed on each read from the current config, never cached.
     */
    val localization: HashMap<String, String>?
        get() {
            val elementObject = configurationSdk.getConfigValue(LOCALIZATION_KEY)
            log.b(TAG, " key : %s : elementObject : %s", LOCALIZATION_KEY, elementObject)
            // Converts the untyped value to JSON and back to get a locale-to-strings map. For
            // example, an input of {"fr_FR": {...}, "en_US": {...}} gives the fr_FR inner map when
            // the device locale is fr_FR.
            val localizedStringsMap: HashMap<String, HashMap<String, String>>? = gson.fromJson(gson.toJson(elementObject), object : TypeToken<HashMap<String, HashMap<String, String>>>() {}.type)
            return if (!localizedStringsMap.isNullOrEmpty()) {
                if (localizedStringsMap.containsKey(Locale.getDefault().toString())) {
                    localizedStringsMap[Locale.getDefault().toString()]
                } else {
                    // Falls back to the en_US entry, which can be null if that locale is also
                    // missing.
                    localizedStringsMap[Locale.US.toString()]
                }
            } else {
                null
            }
        }

    /**
     * Callbacks run while the lock is held, so add or remove calls from other threads wait until
     * every observer has returned.
     */
    override fun configurationUpdated(success: Boolean, exception: SncException?) {
        synchronized(localizedConfigUpdateObservers) {
            localizedConfigUpdateObservers.forEach {
                it.configurationUpdated(success, exception)
            }
        }
    }

    private companion object {
        private const val LOCALIZATION_KEY = "localization"
        private const val TAG = "Localization"
    }
}
