/*
 * Keeps raw config JSON strings and per-config version numbers in the private PREFS_NAME
 * preferences, keyed by strings that buildConfigKey builds from a base URL and a file name.
 * mergeConfig reads the stored configs in a given order, folds them through ConfigMerger, and
 * installs the result as the pending JSON object. getElementData then deserializes one top-level
 * element per name into a caller-supplied class, caches it, and removes it from that pending JSON.
 * Versions live in one JSON map under SNC_CONFIG_VERSIONS, decoded afresh on every read and
 * rewritten whole by setConfigVersion and resetConfigVersion. parseSncConfig turns an XML stream
 * into an SncConfig through the injected parser factory.
 */
package com.minonia.mobilecomponents.android.snc.store

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.minonia.android.share.ux.di.SuspendedFileLookup
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.snc.exception.SncException
import com.minonia.mobilecomponents.android.snc.interfaces.SncConfigSource
import com.minonia.mobilecomponents.android.snc.model.ConfigIdentifier
import com.minonia.mobilecomponents.android.snc.model.SncConfig
import com.minonia.mobilecomponents.android.snc.parser.SncConfigParser
import com.minonia.mobilecomponents.android.snc.utils.SncConverter
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException
import java.io.InputStream
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

class SncConfigStore(
    private val log: Logger2,
    private val xmlConfigParserFactory: SncConfigParser.Factory,
    private val configMerger: ConfigMerger,
    private val context: Context,
    private val gson: Gson,
    private val sncConverter: SncConverter,
    private val sncConfigUtils: SuspendedFileLookup,
) {

    /**
     * Merged JSON whose elements have not yet been deserialized. mergeConfig replaces it whole,
     * and getElementData removes each element it converts.
     */
    private var dataClassTransfers = JSONObject()
    /**
     * Objects already built by getElementData, keyed by element name. They are cleared in the same
     * locked step that replaces dataClassTransfers.
     */
    private val configCache = ConcurrentHashMap<String?, Any>()

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so
     * getConfigPref sees the new value immediately. The full value is logged at debug level.
     */
    private fun savePref(prefName: String, config: String?) {
        log.debug(TAG, "prefName = %s: config = %s", prefName, config)
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        prefs.edit().putString(prefName, config).apply()
    }

    fun putConfigPref(baseUrl: String, fileName: String?, value: String?) {
        savePref(sncConfigUtils.buildConfigKey(baseUrl, fileName), value)
    }

    /**
     * Checks the cache first, then the pending JSON, so each element is deserialized once per
     * merge; once removed from the JSON, later calls depend on the cache. With a null class
     * nothing is built and null is returned, and any exception, such as a Gson type mismatch, is
     * logged and also gives null. The method locks on this, the same monitor mergeConfig holds
     * while swapping the JSON.
     */
    @Synchronized
    fun getElementData(clazz: Class<*>?, elementName: String?): Any? {
        try {
            if (configCache.containsKey(elementName)) {
                return configCache.getValue(elementName)
            }

            if (dataClassTransfers.has(elementName) && clazz != null) {
                val element = dataClassTransfers[elementName]
                val obj = gson.fromJson(element.toString(), clazz)
                configCache[elementName] = obj

                synchronized(dataClassTransfers) {
                    dataClassTransfers.remove(elementName)
                }
                return obj
            }
        } catch (e: Exception) {
            log.error(TAG, "ERROR in getElementData():", e)
        }

        return null
    }

    /**
     * A missing key and a non-numeric stored value both give 0; for example, a stored "abc" parses
     * to 0.
     */
    fun getConfigVersion(baseUrl: String, fileName: String): Int {
        val sncConfigVersionMap = sncConfigVersionMap
        val varConfigId = sncConfigUtils.buildConfigKey(baseUrl, fileName)
        return if (sncConfigVersionMap.containsKey(varConfigId)) {
            sncConverter.parseIntOrZero(sncConfigVersionMap[varConfigId])
        } else {
            0
        }
    }

    /**
     * Only the first file key is looked at; with no file keys, or no stored entry for the first,
     * the result is 0.
     */
    fun getConfigurableVersion(sncConfigurable: SncConfigSource): Int {
        val sncConfigVersionMap = sncConfigVersionMap
        var version = 0
        val fileKeys = sncConfigurable.fileKeys
        if (fileKeys.isNotEmpty()) {
            val varConfigId = sncConfigUtils.buildConfigKey(sncConfigurable.baseUrl, fileKeys[0])

            if (sncConfigVersionMap.containsKey(varConfigId)) {
                version = sncConverter.parseIntOrZero(sncConfigVersionMap[varConfigId])
            }
        }
        return version
    }

    /**
     * Decoded from preferences on every access, so each caller gets a fresh map, and changes last
     * only if saved back as setConfigVersion does. Both branches produce a mutable HashMap or
     * LinkedHashMap, which the casts in the setters depend on.
     */
    val sncConfigVersionMap: Map<String, String>
        get() {
            val sncConfigVersionMapStr = getConfigPref(SNC_CONFIG_VERSIONS, "")
            val sncConfigVersionMap: Map<String, String>
            if (sncConfigVersionMapStr != "") {
                sncConfigVersionMap =
                    gson.fromJson(sncConfigVersionMapStr, object : TypeToken<HashMap<String, String>>() {}.type)
            } else {
                sncConfigVersionMap = LinkedHashMap()
            }

            return sncConfigVersionMap
        }

    /**
     * True when none of the keys has a stored version, or when version exceeds any stored one; the
     * loop stops at the first such case. Example: stored 3 and 5 with version 3 gives false, while
     * version 4 gives true because 4 > 3.
     */
    fun isConfigUpdateNeeded(version: Int, sncConfigurable: SncConfigSource): Boolean {
        val sncConfigVersionMap = sncConfigVersionMap
        var updateNeeded = true
        for (k in sncConfigurable.fileKeys) {
            val varConfigId = sncConfigUtils.buildConfigKey(sncConfigurable.baseUrl, k)

            if (sncConfigVersionMap.containsKey(varConfigId)) {
                updateNeeded = false
                if (version > sncConverter.parseIntOrZero(sncConfigVersionMap[varConfigId])) {
                    updateNeeded = true
                    break
                }
            }
        }

        return updateNeeded
    }

    /**
     * The null default means any stored string, even an empty one, counts as present.
     */
    fun hasConfig(baseUrl: String, fileName: String): Boolean {
        return getConfigPref(sncConfigUtils.buildConfigKey(baseUrl, fileName), null) != null
    }

    /**
     * Configs are folded in array order into one accumulating object, and entries with nothing
     * stored are skipped. alteringMergeJSONResponses then runs once on the combined result.
     */
    fun mergeConfig(mergeOrder: Array<ConfigIdentifier>) {
        log.debug(TAG, "mergeConfig")
        var currentJson = JSONObject()
        for (mergeItem in mergeOrder) {
            if (hasConfig(mergeItem.baseUrl, mergeItem.fileKey)) {
                val json = getConfigPref(sncConfigUtils.buildConfigKey(mergeItem.baseUrl, mergeItem.fileKey), "")
                if (json != null) {
                    currentJson = configMerger.mergeJSONResponses(currentJson, json)
                }
            }
        }

        currentJson = configMerger.alteringMergeJSONResponses(currentJson)
        // The debug string is built outside the lock, and only when debug logging is on, so the
        // synchronized block holds just the swap.
        val debugJsonString = if (log.debugEnabled) currentJson.toString() else null
        // Swapping the JSON and clearing the cache under one lock keeps getElementData from
        // returning an object cached from the previous merge alongside the new JSON.
        synchronized(this) {
            dataClassTransfers = currentJson
            configCache.clear()
        }
        debugJsonString?.let { log.debug(TAG, "mergeConfig $it") }
    }

    /**
     * XML and I/O failures are logged and rethrown as SncException carrying "err_generic" or
     * "err_io"; other exceptions pass through unchanged. The stream is closed in every case, and a
     * failing close is ignored so it cannot replace the parse result or the original error.
     */
    @Throws(SncException::class)
    fun parseSncConfig(xmlConfig: InputStream): SncConfig {
        return try {
            xmlConfigParserFactory.create(xmlConfig).parse()
        } catch (e: XmlPullParserException) {
            log.error(TAG, "parseSncConfig: XmlPullParserException found", e)
            throw SncException("err_generic", e.message, e)
        } catch (e: IOException) {
            log.error(TAG, "parseSncConfig: IOException found", e)
            throw SncException("err_io", e.message, e)
        } finally {
            try {
                xmlConfig.close()
            } catch (e: IOException) {
                // ignore
            }
        }
    }

    fun getConfigPref(key: String, defaultValue: String?): String? {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        return prefs.getString(key, defaultValue)
    }

    fun removeConfigPref(prefName: String?) {
        log.debug(TAG, "removeConfigPref(%s)", prefName)
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        prefs.edit().remove(prefName).apply()
    }

    /**
     * Only an existing entry is set to 0, but the map is saved back either way, and
     * CURRENT_SNC_VERSION becomes 0 whichever config was reset.
     */
    fun resetConfigVersion(baseUrl: String, fileName: String) {
        log.debug(TAG, "resetConfigVersion for $fileName")
        val sncConfigVersionMap = sncConfigVersionMap as MutableMap<String, String>
        val varConfigId = sncConfigUtils.buildConfigKey(baseUrl, fileName)
        if (sncConfigVersionMap.containsKey(varConfigId)) {
            log.debug(TAG, "resetConfigVersion sncConfigVersionMap containsKey $varConfigId, reset version to 0")
            sncConfigVersionMap[varConfigId] = Integer.toString(0)
        }
        val sncConfigVersionMapStr = gson.toJson(sncConfigVersionMap)
        savePref(SNC_CONFIG_VERSIONS, sncConfigVersionMapStr)
        savePref(CURRENT_SNC_VERSION, Integer.toString(0))
    }

    /**
     * Adds or overwrites this config's entry, rewrites the whole map, and records version as
     * CURRENT_SNC_VERSION for the config set last.
     */
    fun setConfigVersion(version: Int, baseUrl: String, fileName: String?) {
        val sncConfigVersionMap = sncConfigVersionMap as MutableMap<String, String>
        val varConfigId = sncConfigUtils.buildConfigKey(baseUrl, fileName)
        sncConfigVersionMap[varConfigId] = version.toString()
        val sncConfigVersionMapStr = gson.toJson(sncConfigVersionMap)
        savePref(SNC_CONFIG_VERSIONS, sncConfigVersionMapStr)
        savePref(CURRENT_SNC_VERSION, Integer.toString(version))
    }

    companion object {
        private const val TAG = "SncConfigStore"
        const val SNC_CONFIG_VERSIONS = "snc_config_versions"
        const val PREFS_NAME = "config_prefs"
        private const val CURRENT_SNC_VERSION = "current_snc_version"
    }
}
