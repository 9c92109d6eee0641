package com.minonia.mobilecomponents.android.common.ux.capabilities.toolbar

import androidx.compose.ui.graphics.Color

import com.minonia.mobilecomponents.android.common.ux.capabilities.NavigationBarPlacement
import com.minonia.mobilecomponents.android.common.ux.capabilities.ToolbarCapabilityProvider
import com.minonia.mobilecomponents.android.common.ux.style.ColorPalette

/**
 * ToolBarActionModel is a data class which will provide information about actions will be
 * shown on toolbar. It will have properties which will include information like,
 * title of action, id to distinguish them from other actions, icon which will be used
 * to represent it and whether its enabled or visible or state of the action.
 */
public data class ToolBarActionModel(
    public val title: String,
    public var icon: Int,
    public val visible: Boolean = true,
    public val navigationBarPlacement: NavigationBarPlacement,
    public val id: String = "",
    public val textColor: Color = ColorPalette.brandColor,
    public val isMenuItemText: Boolean = false,
    public val enabled: Boolean = true,
    public val contentDescription: String? = null,
    public val action: (ToolbarCapabilityProvider.() -> Unit)?
)
