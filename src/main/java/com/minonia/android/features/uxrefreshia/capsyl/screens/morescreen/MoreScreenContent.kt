/*
 * Declares the single composable contract that draws the More screen: a caller supplies display
 * flags, a colour, resources, layout, font, the model with its view model, and a back-navigation
 * callback.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.morescreen

import android.app.Activity
import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout

/**
 * Implementations decide how each input is used, and callers must pass all nine arguments in this
 * order.
 */
interface MoreScreenContent {
    /**
     * Draws the More screen for one model. onNavigateBack receives the Activity and a Boolean.
     */
    @Composable
    fun render(
        isComposeEnabled: Boolean,
        scrollEnabled: Boolean,
        timeout: Color,
        resources: Resources,
        capabilityLayout: CapabilityLayout,
        fontFamily: FontFamily,
        model: MoreIndexModel,
        viewModel: MoreScreenViewModel,
        onNavigateBack: (Activity, Boolean) -> Unit,
    )
}
