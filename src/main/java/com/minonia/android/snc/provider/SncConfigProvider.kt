/*
 * Maps named configuration keys to typed model objects on top of SncConfigurationFacade. The
 * constructor registers each key with its class and a default instance. The getters then read
 * values by key through getConfig, which falls back to a fresh no-arg instance when the stored
 * value is missing or has the wrong type. The feature list is handled separately: getFeatures
 * serialises whatever is stored under "features" with Gson and parses it back as a list of
 * Feature. Nothing is cached, so every getter call reads the facade again.
 */
package com.minonia.android.snc.provider

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.snc.manager.SncConfigurationFacade
import com.minonia.mobilecomponents.android.snc.model.config.Analytics
import com.minonia.mobilecomponents.android.snc.model.config.Atp
import com.minonia.mobilecomponents.android.snc.model.config.Connections
import com.minonia.mobilecomponents.android.snc.model.config.Core
import com.minonia.mobilecomponents.android.snc.model.config.DataClasses
import com.minonia.mobilecomponents.android.snc.model.config.DataRecovery
import com.minonia.mobilecomponents.android.snc.model.config.DigitalVault
import com.minonia.mobilecomponents.android.snc.model.config.Download
import com.minonia.mobilecomponents.android.snc.model.config.Feature
import com.minonia.mobilecomponents.android.snc.model.config.FeatureCodeReporting
import com.minonia.mobilecomponents.android.snc.model.config.FileExtensions
import com.minonia.mobilecomponents.android.snc.model.config.Info
import com.minonia.mobilecomponents.android.snc.model.config.PageSize
import com.minonia.mobilecomponents.android.snc.model.config.Pai
import com.minonia.mobilecomponents.android.snc.model.config.Pins
import com.minonia.mobilecomponents.android.snc.model.config.RealTimes
import com.minonia.mobilecomponents.android.snc.model.config.Salt
import com.minonia.mobilecomponents.android.snc.model.config.Upload
import com.minonia.mobilecomponents.android.snc.model.config.Urls

open class SncConfigProvider(
    private val configManager: SncConfigurationFacade,
    private val logger: Logger2,
    private val gson: Gson
) {

    /**
     * Registration runs in the constructor so these keys are known to the facade before any getter
     * asks for them; each call pairs a key string with a class and a default instance.
     */
    init {
        configManager.registerConfigType(Salt::class.java, "salt", Salt())
        configManager.registerConfigType(Download::class.java, "download", Download())
        configManager.registerConfigType(
            DigitalVault::class.java, "digitalVault",
            DigitalVault()
        )
        configManager.registerConfigType(Core::class.java, "core", Core())
        configManager.registerConfigType(
            FileExtensions::class.java, "fileExtensions",
            FileExtensions()
        )
        configManager.registerConfigType(PageSize::class.java, "pageSize", PageSize())
        configManager.registerConfigType(
            Connections::class.java, "connections",
            Connections()
        )
        configManager.registerConfigType(Urls::class.java, "urls", Urls())
        configManager.registerConfigType(Upload::class.java, "upload", Upload())
        configManager.registerConfigType(
            DataRecovery::class.java, "dataRecovery",
            DataRecovery()
        )
        configManager.registerConfigType(
            FeatureCodeReporting::class.java,
            "featureCodeReporting",
            FeatureCodeReporting()
        )
        configManager.registerConfigType(Atp::class.java, "atp", Atp())
        configManager.registerConfigType(Info::class.java, "info", Info())
        configManager.registerConfigType(
            DataClasses::class.java,
            "dataClasses",
            DataClasses()
        )
        configManager.registerConfigType(Pins::class.java, "pins", RealTimes())
        configManager.registerConfigType(
            Analytics::class.java, "analytics",
            Analytics()
        )
        configManager.registerConfigType(
            Pai::class.java, "pai",
            Pai()
        )
        // The list is registered under the raw ArrayList class because the element type is erased
        // at runtime; getFeatures rebuilds the Feature type.
        configManager.registerConfigType(
            ArrayList::class.java, "features",
            ArrayList<Feature>()
        )
    }

    /**
     * Returns the value stored under key s if it is an instance of c; otherwise it builds a new c
     * through its no-arg constructor by reflection. For example, if "core" holds a Core it is
     * returned as is, but if it holds null or another type a fresh Core() comes back. Reflection
     * throws if c has no no-arg constructor.
     */
    fun getConfig(c: Class<out Any?>, s: String): Any {
        val atra = configManager.getConfigValue(s)
        return if (atra != null) {
            if (c.isAssignableFrom(atra.javaClass)) {
                atra
            } else {
                c.getDeclaredConstructor().newInstance()!!
            }
        } else {
            c.getDeclaredConstructor().newInstance()!!
        }
    }

    fun getConnections(): Connections {
        return getConfig(
            Connections::class.java, "connections"
        ) as Connections
    }

    fun getCore(): Core {
        return getConfig(Core::class.java, "core") as Core
    }

    fun getDataClasses(): DataClasses {
        return getConfig(DataClasses::class.java, "dataClasses") as DataClasses
    }

    fun getDigitalVault(): DigitalVault {
        return getConfig(
            DigitalVault::class.java, "digitalVault"
        ) as DigitalVault
    }

    fun getFeatures(): ArrayList<Feature> {
        val elementObject = configManager.getConfigValue("features")
        logger.debug(
            "SncConfigProvider", " key : %s : elementObject : %s", "features",
            elementObject
        )
        val listType = object : TypeToken<ArrayList<Feature?>?>() {}.type
        // Round-trips the stored value through JSON so Gson can build Feature objects from it, and
        // the anonymous TypeToken keeps the generic element type. If nothing is stored, toJson
        // gives "null", fromJson returns null and the !! throws.
        return gson.fromJson<ArrayList<Feature>>(gson.toJson(elementObject), listType)!!
    }

    fun getPageSize(): PageSize {
        return getConfig(PageSize::class.java, "pageSize") as PageSize
    }

    fun getUpload(): Upload {
        return getConfig(Upload::class.java, "upload") as Upload
    }

    /**
     * Unlike the other getters this is a property, but it still calls getConfig on every read.
     */
    val urls: Urls
        get() = getConfig(Urls::class.java, "urls") as Urls
}
