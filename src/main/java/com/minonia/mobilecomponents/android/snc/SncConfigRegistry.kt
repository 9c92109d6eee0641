package com.minonia.mobilecomponents.android.snc

import com.google.gson.Gson
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.snc.model.RegisteredType
import com.minonia.mobilecomponents.android.snc.store.SncConfigStore

import java.util.HashMap
import java.util.LinkedHashMap

/**
 * SncConfigRegistry manages the list of registered type of configs
 * and allows observers of the config props to retrieve updated property values
 */
class SncConfigRegistry constructor(private val log: Logger2, private val sncConfigStore: SncConfigStore, gson: Gson) {

    /**
     * Keyed by property key, so registering the same key again replaces the earlier type and
     * default.
     */
    private val registeredTypes: MutableMap<String, RegisteredType<*>> = HashMap()

    private val values = LinkedHashMap<String, Any?>()

    /**
     * Get the value for a property key
     *
     * @param key - the property key
     * @return a property value, or the registered default value if none is stored
     */
    fun getConfigValue(key: String): Any? {
        val type =
            registeredTypes[key]?.type
        // The value is re-read from the store on every call and cached in values; an unregistered
        // key passes a null type.
        values[key] = sncConfigStore.getElementData(type, key)
        // A null stored value falls back to the registered default; an unregistered key with no
        // stored value returns null.
        return values[key] ?: registeredTypes[key]?.defaultValue
    }

    /**
     * Register a key for return by [getConfigValue] within
     * observers
     *
     * @param type         - Class of the return value
     * @param key          - the config property key
     * @param defaultValue - a default value
     */
    fun <T> registerConfigType(type: Class<T>, key: String, defaultValue: Any) {
        registeredTypes[key] = RegisteredType(type, defaultValue)
    }
}
