/*
 * Holds Compose state for a tabbed screen: a title, a visibility flag and the bottom bar
 * capabilities read from a CapabilityRegistry. The title starts from the top bar model's getTitle
 * and changes through setTitle or onNavigableCapabilitySelected. The capability list is loaded
 * during construction and swapped by refreshCapabilities only when its identifiers change, while
 * bottom bar clicks are mapped to analytics events.
 */
package com.minonia.android.features.uxrefreshia.capsyl.uxcapabilities

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.font.FontFamily
import androidx.lifecycle.ViewModel
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.composables.bottombar.BottomBarCapabilities
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry
import javax.inject.Provider

class TabbedViewModel (@get:JvmName("tabBarModel")
                       val topBarModel: CardContentState,
                       @get:JvmName("bottomBarModel")
                       val bottomBarModel: ThemeCapabilityProvider, capabilityManager: CapabilityRegistry,
                       private val analyticsService: AnalyticsService, fontFamily: FontFamily,
                       private val onlyEnabled: Boolean,
                       private val featureManagerProvider: Provider<FeatureConfig>): ViewModel() {
    /**
     * Kept in Compose state so reads of capabilityRegistry are observed; loadCapabilities always
     * reads the current value.
     */
    private val capabilityManager: MutableState<CapabilityRegistry> = mutableStateOf(capabilityManager)
    val capabilityRegistry: CapabilityRegistry
        get() = capabilityManager.value

    private val title: MutableState<String> = mutableStateOf(topBarModel.getTitle())
    val titleState: String
        get() = title.value

    init {
        topBarModel.isEnabled()
    }

    fun setTitle(title: String) {
        this.title.value = title
    }

    fun onNavigableCapabilitySelected(capability: BottomBarCapabilities) {
        // With TopBarModelImpl, getLabel also stores the label as that model's own title.
        setTitle(topBarModel.getLabel(capability))
    }

    var visible = mutableStateOf(true)

    /**
     * Must stay below capabilityManager, because property initialisers run top to bottom and
     * loadCapabilities reads that state field.
     */
    val bottomBarCapabilities: MutableState<List<BottomBarCapabilities>> = mutableStateOf(loadCapabilities())

    fun logBottomNavClick(capability: BottomBarCapabilities) {
        val identifier = capability.moreSettings.dimension
        // Maps the capability's dimension string resource to an event string resource, for example
        // navigation_menu_photos to event_bottom_nav_bar_clicked_photos. Any other resource gives
        // null, and no event is sent.
        val analyticsEventName: Int? = when (identifier) {
            R.string.navigation_menu_home -> R.string.event_bottom_nav_bar_clicked_home
            R.string.navigation_menu_photos -> R.string.event_bottom_nav_bar_clicked_photos
            R.string.navigation_menu_albums -> R.string.event_bottom_nav_bar_clicked_albums
            R.string.navigation_menu_memories -> R.string.event_bottom_nav_bar_clicked_memories
            R.string.navigation_menu_library -> R.string.event_bottom_nav_bar_clicked_library
            R.string.navigation_menu_more -> R.string.event_bottom_nav_bar_clicked_more
            R.string.navigation_menu_search -> R.string.event_bottom_nav_bar_clicked_search
            else -> null
        }
        analyticsEventName?.let { analyticsService.sendEventWithoutAttributes(it) }
    }

    /**
     * Reassigns the state only when the size differs or an identifier at some position differs, so
     * observers are not notified for an identical list. For example, [home, photos] against [home,
     * albums] is replaced at index 1. A change in other fields of items with the same identifier
     * is not propagated.
     */
    fun refreshCapabilities() {
        val tempCapabilities = loadCapabilities()
        val currentCapabilities =
            bottomBarCapabilities.value ?: emptyList()
        if (tempCapabilities.size != currentCapabilities.size) {
            bottomBarCapabilities.value = tempCapabilities
            return
        }
        for (index in currentCapabilities.indices) {
            if (currentCapabilities[index].identifier != tempCapabilities[index]
                    .identifier
            ) {
                bottomBarCapabilities.value = tempCapabilities
                return
            }
        }
    }

    fun loadCapabilities(): List<BottomBarCapabilities> {
        val capabilityRegistry = capabilityManager.value
        val capabilities =
            capabilityRegistry.getCapabilities(
                BottomBarCapabilities::class.java
            )
        // With onlyEnabled, disabled capabilities are dropped, so the list can be shorter than
        // what the registry holds.
        return if (onlyEnabled) {
            capabilities.filter { obj -> obj.isEnabled }
        } else
            capabilities
    }
}
