/*
 * Provides a top-bar search button whose visibility follows SearchMenuController.canShowSearch(),
 * held in Compose state so ContentView recomposes when it changes. While the button is shown,
 * ContentView records the current navigation route. A click, from either the composable button or
 * the toolbar model's action, calls openSearch. openSearch maps that route to a screen-name string
 * and passes it, with the search menu's expanded flag, to MessagePresenter.showToast. setVisible
 * and refreshVisibility both recompute visibility, and setVisible cannot show the button while the
 * controller disallows search.
 */
package com.minonia.android.features.uxrefreshia.capsyl.topbaractions

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import androidx.navigation.NavDestination

import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.gui.helpers.MessagePresenter
import com.minonia.android.features.search.SearchMenuController
import com.minonia.composables.LocalNavController
import com.minonia.composables.topbaractions.TopBarNavigationButtonView
import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier
import com.minonia.mobilecomponents.android.common.service.MobileService
import com.minonia.mobilecomponents.android.common.ux.capabilities.NavigationBarPlacement
import com.minonia.mobilecomponents.android.common.ux.capabilities.ToolbarCapabilityProvider
import com.minonia.mobilecomponents.android.common.ux.capabilities.UxCapability
import com.minonia.mobilecomponents.android.common.ux.capabilities.VisibleCapability
import com.minonia.mobilecomponents.android.common.ux.capabilities.toolbar.ToolBarActionModel

import javax.inject.Inject

/**
 * This is a search Action Capability Class
 */
public class SearchActionCapability @Inject constructor(
    private val mainMenuSearchHandler: MessagePresenter,
    private val searchManager: SearchMenuController,
    private val context: Context
) :
    VisibleCapability {
    /**
     * Last route seen by ContentView, and empty until it has composed while visible; openSearch
     * treats empty or unknown routes as the home screen.
     */
    private var currentScreen = ""

    /**
     * Single click handler shared by the composable button and the toolbar model; the provider
     * argument is ignored.
     */
    private val onClickSearch: ((navigationBarCapability: ToolbarCapabilityProvider) -> Unit) = {
        openSearch()
    }

    /**
     * Built once at construction, so the title string is resolved from context only then; the item
     * is always enabled and placed trailing.
     */
    private val toolbarItem: ToolBarActionModel = ToolBarActionModel(
        title = context.getString(R.string.context_menu_search),
        icon = R.drawable.asset_action_search,
        enabled = true,
        navigationBarPlacement = NavigationBarPlacement.TRAILING,
        id = "",
        action = onClickSearch
    )

    /**
     * A variable that  maintain the visibility state of SearchActionCapability.
     */
    private val visible = mutableStateOf(searchManager.canShowSearch())

    @Composable
    override fun ContentView() {
        // remember returns the same MutableState instance, so reading it through the delegate
        // subscribes this composition to visibility changes.
        val visible by remember { this.visible }
        if (visible) {
            TopBarNavigationButtonView(
                navigationBarCapability = this,
                onActionItemClick = onClickSearch
            )
            // The route is captured during composition, so currentScreen holds the destination
            // from this view's last recomposition, not the one at click time.
            val navController: NavController = LocalNavController.current
            val destination: NavDestination? = navController.currentDestination
            // A null destination or route keeps the previously stored screen.
            destination?.route?.let {
                currentScreen = it
            }
        }
    }

    override fun getIdentifier(): CapabilityIdentifier = UxCapability.identifierOf(this)

    override fun getSubServices(): List<MobileService> = UxCapability.emptyCapabilities()

    /**
     * Returns whatever construction, setVisible or refreshVisibility last wrote.
     */
    override fun isVisible(): Boolean = visible.value

    override fun isEnabled(): Boolean = true

    override fun getToolbar(): ToolBarActionModel = toolbarItem

    override fun setEnabled(value: Boolean) {
        // do nothing
    }

    override fun setVisible(value: Boolean) {
        // Example: setVisible(true) while canShowSearch() is false stores false; setVisible(false)
        // stores false regardless of the controller.
        visible.value = value && searchManager.canShowSearch()
    }

    /**
     * A function to refresh the visibility of SearchActionCapability.
     */
    public fun refreshVisibility() {
        // Unlike setVisible, this ignores any earlier request to hide, so the button reappears
        // whenever canShowSearch() returns true.
        visible.value = searchManager.canShowSearch()
    }

    /**
     * open search when clicked.
     *
     */
    public fun openSearch() {
        // Example: route "library_start" yields screen_library_index_screen; any unlisted route,
        // including the empty default, yields screen_home, the same as "home".
        val screenName = when (currentScreen) {
            "home" -> context.resources.getString(R.string.screen_home)

            "library_start" -> context.resources.getString(R.string.screen_library_index_screen)

            "more_start" -> context.resources.getString(R.string.screen_more_screen)

            else -> context.resources.getString(R.string.screen_home)
        }
        // The expanded flag is read at click time rather than cached.
        mainMenuSearchHandler.showToast(context, screenName, searchManager.isSearchExpanded())
    }
}
