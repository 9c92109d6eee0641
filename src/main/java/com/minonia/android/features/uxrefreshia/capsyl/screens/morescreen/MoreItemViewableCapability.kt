/*
 * Wraps one More menu entry as a MoreScreenCapability. Content reads resources from the current
 * Activity and passes every stored model to MoreScreenContent.render with both mode flags set to
 * false, so the item renders as active. The other capability methods return constants or stored
 * values. The name is the model's route, and sub-services come from the view model.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.morescreen

import android.app.Activity

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily

import com.att.personalcloud.R
import com.minonia.mobilecomponents.android.common.service.MobileService
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout

/**
 * Set the values for displaying the menu items
 * and map the action for each item.
 */
class MoreItemViewableCapability(
    private val moreIndexViewModel: MoreScreenViewModel,
    private val fontFamily: FontFamily,
    private val navigationModel: CapabilityLayout,
    private val moreItemViewable: MoreScreenContent,
    private val moreIndexModel: MoreIndexModel,
    groupIdentifier: MoreGroupIdentifier,
    val onClickEventHandler: (Activity, Boolean) -> Unit
) : MoreScreenCapability {

    override fun isVisible(): Boolean = false

    override fun setEnabled(che: Boolean) {
        // Not implemented
    }

    override fun isEnabled(): Boolean = true

    /**
     * The capability's name reuses the route string that MoreIndexViewComposable navigates to.
     */
    override fun getName(): String = moreIndexModel.route

    override fun getSubServices(): List<MobileService> = moreIndexViewModel.getMoreItems()

    override fun getMoreSettings(): CapabilityLayout = navigationModel

    /**
     * Composable method to draw the menu item
     */
    @Composable
    override fun Content() {
        showMoreContent()
    }

    /**
     * Render the menu content through the [MoreScreenContent] implementation.
     */
    @Composable
    fun showMoreContent() {
        // Content must run inside an Activity's composition, or this cast throws.
        val activity = LocalContext.current as Activity
        val disabledColor = Color(activity.resources.getColor(R.color.more_disabled, null))
        // The first two arguments set contactsOnly and displayWhenContactsOnly to false, so
        // disabledColor is passed but not applied.
        moreItemViewable.render(
            false,
            false,
            disabledColor,
            activity.resources,
            navigationModel,
            fontFamily,
            moreIndexModel,
            moreIndexViewModel,
            onClickEventHandler
        )
    }
}
