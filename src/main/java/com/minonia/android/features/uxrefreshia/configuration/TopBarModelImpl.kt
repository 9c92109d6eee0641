/*
 * Supplies top bar state for Compose: the title, text styles, background color resource, underline
 * flag and toolbar items, each held in snapshot state so that readers recompose on change. The
 * title stays empty until getLabel computes one for a selected capability and stores it.
 */
package com.minonia.android.features.uxrefreshia.configuration

import android.content.res.Resources
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.TextStyle
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.minonia.android.compose.theme.TopBarTypography
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.HomeScreenCapability
import com.minonia.android.features.uxrefreshia.capsyl.uxcapabilities.CardContentState
import com.minonia.android.styling.Typography
import com.minonia.composables.bottombar.BottomBarCapabilities
import com.minonia.mobilecomponents.android.common.ux.capabilities.ToolbarCapabilityProvider

class TopBarModelImpl(private val resources: Resources, private val apiConfigManager: SncConfigManager): CardContentState {
    private val expanded = mutableStateOf(false)
    /**
     * Reads the expanded field, which starts false and has no writer in this class.
     */
    override fun isEnabled(): Boolean = expanded.value

    private val visible = mutableStateOf(true)
    override fun isVisible(): Boolean = visible.value

    /**
     * Reads collapsed rather than expanded. Collapsed stays false in this class, so
     * getSubtitleStyle returns Typography.body.
     */
    override fun isExpanded(): Boolean = collapsed.value

    private val collapsed = mutableStateOf(false)

    private val expandedTextStyle = mutableStateOf(TopBarTypography.getTitleStyle())

    private val collapsedTextStyle = mutableStateOf(TopBarTypography.getTitleStyle())

    override fun getSubtitleStyle(): TextStyle = if (isExpanded()) expandedTextStyle.value else Typography.body

    override fun getTextStyle(): TextStyle = collapsedTextStyle.value

    /**
     * Holds a color resource id, not a resolved color; refresh restores this same id.
     */
    private val backgroundColor = mutableStateOf(R.color.composable_top_menu_background)
    override fun getBackgroundColor(): Int = backgroundColor.value

    override fun refresh() {
        backgroundColor.value = R.color.composable_top_menu_background
    }

    /**
     * Read from resources once, at construction.
     */
    private val titleUnderline = mutableStateOf(resources.getBoolean(R.bool.action_bar_title_underline_display))
    override fun isSelected(): Boolean = titleUnderline.value

    private val title = mutableStateOf("")

    override fun getTitle(): String = title.value

    /**
     * Writes the result into title as well as returning it. The home capability gets an empty
     * title when backup content is enabled and the application label otherwise. Any other
     * capability gets the string for its dimension resource.
     */
    override fun getLabel(navigableCapability: BottomBarCapabilities): String {
        val homeCapInstance = navigableCapability is HomeScreenCapability
        title.value = if (homeCapInstance) {
            if (apiConfigManager.isBackupContentEnabled) "" else resources.getString(R.string.application_label)
        } else {
            resources.getString(navigableCapability.moreSettings.dimension)
        }
        return title.value
    }

    private val capabilities: SnapshotStateList<ToolbarCapabilityProvider> = SnapshotStateList()
    /**
     * Replaces the contents in place, so observers keep the same list instance.
     */
    override fun setItems(items: List<ToolbarCapabilityProvider>) {
        capabilities.clear()
        capabilities.addAll(items)
    }

    /** The number of toolbar items set last. */
    override fun getCount(): Int = capabilities.size
}
