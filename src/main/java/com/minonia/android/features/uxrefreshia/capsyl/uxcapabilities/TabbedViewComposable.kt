/*
 * A Compose-backed Android view that draws the bottom tab bar from the activity-scoped
 * TabbedViewModel. The host must assign navController and capabilityManager before composition,
 * and may also assign topBarCapability. Content provides these as composition locals and calls
 * GetTabBarView. GetTabBarView passes the view model's visibility, first LifecycleCapability,
 * bottom-bar list, theme and click logging to TabBarView. When either required field is null, no
 * tab bar is drawn.
 */
package com.minonia.android.features.uxrefreshia.capsyl.uxcapabilities

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.minonia.composables.TabBarView
import com.minonia.composables.bottombar.BottomBarCapabilities
import com.minonia.composables.LocalCapabilityManager
import com.minonia.composables.LocalNavController
import com.minonia.android.features.uxrefreshia.capsyl.topbaractions.BackTopBarAction
import com.minonia.android.features.uxrefreshia.capsyl.topbaractions.CloseTopBarAction
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry
import com.minonia.mobilecomponents.android.common.ux.capabilities.LifecycleCapability
import com.minonia.mobilecomponents.android.common.ux.topbar.TopBarState
import com.minonia.mobilecomponents.android.common.ux.topbar.LocalTopAppBarData

/**
 * Create the tabbed view
 */
internal class TabbedViewComposable @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * These are plain properties read during composition, not Compose state, so assigning them
     * afterwards does not by itself cause recomposition.
     */
    var navController: NavHostController? = null
    var capabilityManager: CapabilityRegistry? = null
    /**
     * This field is optional. When it is null, the tab bar is drawn without LocalTopAppBarData
     * being provided.
     */
    var topBarCapability: TopBarState? = null

    @Composable
    override fun Content() {
        // This is the same activity-scoped TabbedViewModel instance that TopBarViewComposable
        // uses, so both bars read shared state.
        val tabbedViewModel = viewModel<TabbedViewModel>(viewModelStoreOwner = LocalContext.current as FragmentActivity)
        // remember keeps the same state holder across recompositions. Reading it through the
        // delegate makes this composable recompose when the bottom-bar list changes.
        val bottomNavigationBarCapabilities by remember { tabbedViewModel.bottomBarCapabilities }

        // Both the nav controller and the capability registry must be set. If either is null, the
        // let blocks skip the tab bar entirely.
        navController?.let { navController ->
            capabilityManager?.let { capabilityRegistry ->
                val tabBarShown = topBarCapability?.let { topBarDataValue ->
                    CompositionLocalProvider(
                        LocalNavController provides navController,
                        LocalCapabilityManager provides capabilityRegistry,
                        LocalTopAppBarData provides topBarDataValue,
                    ) {
                        GetTabBarView(tabbedViewModel, bottomNavigationBarCapabilities)
                    }
                    // The lambda yields true after drawing. When topBarCapability is null the let
                    // is skipped and the elvis operator gives false, which sends control to the
                    // fallback branch below.
                    true
                } ?: false
                // Without a top bar state the tab bar is still shown, only with no
                // LocalTopAppBarData provided; exactly one of the two branches draws it.
                if (!tabBarShown) {
                    CompositionLocalProvider(
                        LocalNavController provides navController,
                        LocalCapabilityManager provides capabilityRegistry,
                    ) {
                        GetTabBarView(tabbedViewModel, bottomNavigationBarCapabilities)
                    }
                }
            }

            val closeCapability = tabbedViewModel.capabilityRegistry
                .getCapabilitiesOfType(CloseTopBarAction::class.java)
            if (closeCapability.isNotEmpty()) {
                val action = closeCapability[0]
                action.javaClass
            }

            val backCapability = tabbedViewModel.capabilityRegistry
                .getCapabilitiesOfType(BackTopBarAction::class.java)

            if (backCapability.isNotEmpty()) {
                val action = backCapability[0]
                action.javaClass
            }
        }
    }

    /**
     * The capability list is taken as a parameter so both branches in Content pass the same value
     * read from the delegated state.
     */
    @Composable
    fun GetTabBarView(tabbedViewModel: TabbedViewModel, bottomNavigationBarCapabilities: List<BottomBarCapabilities>) {
        // Bottom-bar clicks are forwarded unchanged to logBottomNavClick. The style comes from the
        // view model's bottomBarModel theme.
        TabBarView(
            bottomBarVisibility = tabbedViewModel.visible,
            navigationCapability = tabbedViewModel.capabilityRegistry.getFirstCapabilityOfType(LifecycleCapability::class.java),
            bottomNavigationBarCapabilities = bottomNavigationBarCapabilities,
            bottomNavigationBarStyle = tabbedViewModel.bottomBarModel.theme,
            onTagClickEvent = { tabbedViewModel.logBottomNavClick(it) },
        )
    }
}
