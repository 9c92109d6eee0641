package com.minonia.android.features.uxrefreshia.capsyl.capability

import android.content.res.AssetManager
import com.google.gson.Gson
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.features.capsyl.capability.CapabilityProvider
import com.minonia.android.features.capsyl.capability.CapabilityList
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.capabilities.BottomBarCapability
import java.io.InputStreamReader
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Loads locally capabilities.json file.
 *
 * @param assetManager to open and parse local capabilities.json file as present on asset folder.
 * @param log to trace logging.
 * @param coroutineContextProvider to fetch context of [mainDispatcher] to do IO operations.
 */
class LocalCapabilitySource(
    private val assetManager: AssetManager,
    private val log: Logger2,
    coroutineContextProvider: DispatcherProvider,
) : CapabilityProvider {

    /**
     * Keyed by capability type. Only BottomBarCapability is ever stored, and it is filled from the
     * homescreencardcapability list.
     */
    private val capabilitiesByType = HashMap<Class<*>, List<String>>()

    private val coroutineScope: CoroutineScope =
        CoroutineScope(coroutineContextProvider.mainDispatcher)

    override fun prepare() {
        // prepare returns before loading ends, so an earlier getCapabilities call gets an empty
        // list.
        coroutineScope.launch {
            loadCapabilities()
        }
    }

    override fun getCapabilities(): List<String> {
        // Gives an empty list while nothing is loaded or when the file listed no home screen
        // cards.
        return capabilitiesByType.getOrElse(BottomBarCapability::class.java) { emptyList() }
    }

    /**
     * Opens capabilities.json file from asset folder and parse to list of capabilities.
     */
    fun loadCapabilities() {
        val stream = assetManager.open("capabilities.json")
        // use closes the reader, and with it the asset stream, even if parsing throws.
        InputStreamReader(stream, Charsets.UTF_8).buffered().use { reader ->
            val capabilityList = Gson().fromJson(reader.readText(), CapabilityList::class.java)
            // An empty list writes nothing, so any entry already in the map stays.
            if (capabilityList.getHomescreencardcapability().isNotEmpty()) {
                capabilitiesByType[BottomBarCapability::class.java] =
                    capabilityList.getHomescreencardcapability()
            }
        }
    }
}
