/*
 * Provides a home-screen carousel capability that is shown only while the
 * "recentHighlightsCarousel" feature flag is on. Content gets the activity-scoped
 * FlashbackViewModel, caches it in the viewModel field, and renders FlashBackComposable with its
 * items and the auto-scroll interval from AppConfig. Item taps and tag scrolls go through
 * onFlashbackAction and onTagScrollEvent, which forward to the cached model. When Content leaves
 * the composition, the DisposableEffect clears the cache, and from then on those callbacks do
 * nothing.
 */
package com.minonia.android.features.uxrefreshia.capsyl.uxcapabilities

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.flashback.FlashbackFolderItem
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.flashback.view.FlashBackComposable
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.flashback.viewmodel.FlashbackViewModel
import com.minonia.android.styling.Typography
import com.minonia.composables.LocalNavController
import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier
import com.minonia.mobilecomponents.android.common.service.MobileService
import com.minonia.mobilecomponents.android.common.ux.capabilities.BottomBarCapability
import com.minonia.mobilecomponents.android.common.ux.capabilities.UxCapability
import com.minonia.mobilecomponents.android.common.ux.cards.cardTitleTextStyle

class FlashbackHomeScreenCardCapability(
    private val featureManager: FeatureConfig,
    private val apiConfigManager: AppConfig,
) : BottomBarCapability {
    override fun getSubServices(): List<MobileService> = UxCapability.Defaults.emptyCapabilities()

    /**
     * The flag is read on every call, so the result follows the FeatureConfig state rather than
     * setEnabled.
     */
    override fun isEnabled(): Boolean = featureManager.isFeatureEnabled("recentHighlightsCarousel")

    override fun setEnabled(enabled: Boolean) {}

    override fun getIdentifier(): CapabilityIdentifier = CapabilityIdentifier("FlashbacksStoriesHomeScreenCarousel")

    /**
     * Set on each composition of Content and reset to null on dispose; every use goes through a
     * safe call, so a missing model turns callbacks into no-ops.
     */
    private var viewModel: FlashbackViewModel? = null

    @Composable
    override fun Content() {
        val navController = LocalNavController.current
        val context = LocalContext.current
        val flashbackTextStyle = cardTitleTextStyle()
        val flashbackViewModel: FlashbackViewModel =
            viewModel<FlashbackViewModel>(LocalContext.current as FragmentActivity).also {
                viewModel = it
            }
        // The TextStyle keeps the card title's color, size and weight but swaps in the app
        // Typography font family.
        FlashBackComposable(
            flashbackFolderItems = flashbackViewModel.flashbackItems,
            onItemSelected = { item -> onFlashbackAction(navController, context, item) },
            textStyle = TextStyle(
                color = flashbackTextStyle.color,
                fontSize = flashbackTextStyle.fontSize,
                fontWeight = flashbackTextStyle.fontWeight,
                fontFamily = Typography.fontFamily,
            ),
            onTagScrollEvent = this::onTagScrollEvent,
            autoScrollDelay = apiConfigManager.autoScrollInterval,
        ).ContentView()
        // onDispose runs when Content leaves the composition or the key changes, so the capability
        // stops holding the view model once its card is gone.
        DisposableEffect(viewModel) {
            onDispose {
                clearViewModel()
            }
        }
    }

    /**
     * Passed as a method reference to FlashBackComposable; it forwards only while a model is
     * cached.
     */
    fun onTagScrollEvent() {
        viewModel?.onTagScroll()
    }

    fun onFlashbackAction(
        navController: NavHostController,
        context: Context,
        item: FlashbackFolderItem?
    ) {
        // A null item is passed through unchanged; how it is handled is left to navigateToStory.
        viewModel?.navigateToStory(navController, context, item)
    }

    fun clearViewModel() {
        viewModel = null
    }
}
