package androidx.compose.runtime.collection

import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.ContentCapability
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry

/**
 * App helper merged into this package: one group of the settings index ("UTILITIES", "ABOUT",
 * ...), whose entries are the registered content capabilities listed under the group's name.
 *
 * @param group the capability name the group's entries carry
 */
class CapabilityGroup(private val group: String) {

    /**
     * The group's entries in the order they were registered.
     */
    fun entries(capabilityManager: CapabilityRegistry): List<ContentCapability> =
        capabilityManager.getCapabilities(ContentCapability::class.java)
            .filter { it.getCapabilityName() == group }
}
