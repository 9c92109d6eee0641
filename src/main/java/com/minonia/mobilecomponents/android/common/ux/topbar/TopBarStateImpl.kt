/*
 * Holds top bar state in Compose snapshot state, so composables reading these getters recompose
 * when a setter changes a value. Title, styles, visibility, the search-enabled flag and the
 * capability list are observable, but the background colour is a plain field and is not.
 */
package com.minonia.mobilecomponents.android.common.ux.topbar

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

import com.minonia.mobilecomponents.android.common.ux.capabilities.ToolbarCapabilityProvider
import com.minonia.mobilecomponents.android.common.ux.style.Typography

internal class TopBarStateImpl : TopBarState {
    private val titleState = mutableStateOf("")
    private val titleStyleState = mutableStateOf(Typography.bodyStyle)
    private val navigationStyleState = mutableStateOf(Typography.bodyStyle)
    // created but never read
    private val searchModeState = mutableStateOf(false)
    private val enabledState = mutableStateOf(true)

    @Suppress("MemberVisibilityCanBePrivate")
    val actions = mutableStateListOf<ToolbarCapabilityProvider>()
    private val visibleState = mutableStateOf(true)

    override fun getTitle(): String = titleState.value
    override fun setTitle(title: String) {
        titleState.value = title
    }
    /**
     * Stored as the unsigned bit pattern of a Compose Color. toULong and toLong keep all 64 bits,
     * so a negative Long passed to setBackgroundColor comes back unchanged.
     */
    private var backgroundColor = Color.Unspecified.value

    override fun isVisible() = visibleState.value
    override fun getSubtitle() = ""
    /**
     * The subtitle style comes from navigationStyleState, which no setter here changes, so it
     * stays Typography.bodyStyle.
     */
    override fun getSubtitleStyle() = navigationStyleState.value
    override fun getTitleStyle() = titleStyleState.value
    override fun getCapabilities() = actions
    override fun getBackgroundColor(): Long = backgroundColor.toLong()

    override fun setVisible(visible: Boolean) {
        visibleState.value = visible
    }

    override fun setBackgroundColor(value: Long) {
        backgroundColor = value.toULong()
    }

    override fun setTitleStyle(value: TextStyle) {
        titleStyleState.value = value
    }

    override fun setCapabilities(value: List<ToolbarCapabilityProvider>) {
        // Clearing and refilling keeps the same list object, so callers holding the result of
        // getCapabilities see the new items. An empty value removes every action, and duplicates
        // are kept.
        actions.clear()
        actions.addAll(value)
    }

    override fun setSearchEnabled(enabled: Boolean) {
        enabledState.value = enabled
    }

    override fun isSearchEnabled() = enabledState.value
}
