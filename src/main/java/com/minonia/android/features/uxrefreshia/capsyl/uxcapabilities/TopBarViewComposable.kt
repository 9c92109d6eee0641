/*
 * A Compose-backed Android view that draws the top navigation bar from the activity-scoped
 * TabbedViewModel. The host must assign navController and capabilityManager before composition.
 * Content provides both as composition locals and renders TopNavigationBarView from the view
 * model's topBarModel, title state and toolbar providers. When the assigned registry holds a
 * SettingsCapability, it also shows a modal action sheet for it.
 */
package com.minonia.android.features.uxrefreshia.capsyl.uxcapabilities

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsCapability
import com.minonia.composables.LocalCapabilityManager
import com.minonia.composables.LocalNavController
import com.minonia.composables.topbar.TopNavigationBarView
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry
import com.minonia.mobilecomponents.android.common.ux.capabilities.ToolbarCapabilityProvider
import com.minonia.mobilecomponents.android.common.ux.components.actionsheet.view.DisplayModalActionSheet
import androidx.compose.foundation.layout.fillMaxSize

/**
 * Create the Top view.
 */
class TopBarViewComposable @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * These are plain properties read only during composition, so setting them after the view has
     * composed does not by itself redraw it.
     */
    var navController: NavHostController? = null
    var capabilityManager: CapabilityRegistry? = null

    @Composable
    override fun Content() {
        // This view shares the TabbedViewModel instance with TabbedViewComposable through the
        // activity's view model store.
        val tabbedViewModel = viewModel<TabbedViewModel>(viewModelStoreOwner = LocalContext.current as FragmentActivity)
        navController?.let { navController ->
            capabilityManager?.let { capabilityManager ->
                CompositionLocalProvider(
                    LocalNavController provides navController,
                    LocalCapabilityManager provides capabilityManager
                ) {
                    // The arguments are positional, so their order must match
                    // TopNavigationBarView's parameter list. The toolbar providers come from the
                    // view model's registry, not from the capabilityManager assigned to this view.
                    TopNavigationBarView(
                        tabbedViewModel.topBarModel.isVisible(),
                        tabbedViewModel.titleState,
                        tabbedViewModel.capabilityRegistry.getCapabilities(ToolbarCapabilityProvider::class.java),
                        tabbedViewModel.topBarModel.isSelected(),
                        tabbedViewModel.topBarModel.getBackgroundColor(),
                        tabbedViewModel.topBarModel.isEnabled(),
                        tabbedViewModel.topBarModel.isExpanded(),
                        tabbedViewModel.topBarModel.getTextStyle(),
                        tabbedViewModel.topBarModel.getSubtitleStyle()
                    )

                    // Only the first SettingsCapability in the assigned registry is used. With
                    // none registered, no action sheet is composed.
                    capabilityManager.getCapabilities(SettingsCapability::class.java)
                        .firstOrNull()
                        ?.let { settingsCapability ->
                            DisplaySettingMoreCogItems(
                                settingsCapability,
                                modifier = Modifier.systemBarsPadding()
                            )
                        }
                }
            }
        }
    }

    /**
     * The caller's modifier, here systemBarsPadding, is extended with fillMaxSize, so the sheet
     * fills the area inside the system bars.
     */
    @Composable
    private fun DisplaySettingMoreCogItems(settingsCapability: SettingsCapability, modifier: Modifier) {
        DisplayModalActionSheet(
            modifier.fillMaxSize(),
            settingsCapability,
            true,
            settingsCapability.bottomActionSheetModel
        )
    }
}
