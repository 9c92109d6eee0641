/*
 * Provides a top-bar settings button whose title and placement are supplied at creation through
 * the assisted Factory, with the other dependencies injected. Visibility is Compose state that
 * starts true, and the enabled state is tied to it: setEnabled writes the same flag and isEnabled
 * returns it. A click on the composable button goes through handleSettingsClick, which either
 * expands the bottom action sheet or delegates to TopBarActionClickHandler, depending on a feature
 * flag. The toolbar model's action always delegates to the handler.
 */
package com.minonia.android.features.uxrefreshia.capsyl.topbaractions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf

import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.minonia.composables.LocalNavController
import com.minonia.composables.topbaractions.TopBarNavigationButtonView
import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier
import com.minonia.mobilecomponents.android.common.service.MobileService
import com.minonia.mobilecomponents.android.common.ux.capabilities.NavigationBarPlacement
import com.minonia.mobilecomponents.android.common.ux.capabilities.ToolbarCapabilityProvider
import com.minonia.mobilecomponents.android.common.ux.capabilities.UxCapability
import com.minonia.mobilecomponents.android.common.ux.capabilities.VisibleCapability
import com.minonia.mobilecomponents.android.common.ux.capabilities.toolbar.ToolBarActionModel
import com.minonia.mobilecomponents.android.common.ux.components.actionsheet.model.ActionSheetModel

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

public class SettingsActionCapability @AssistedInject constructor(
    @Assisted title: String,
    @Assisted navigationBarPlacement: NavigationBarPlacement,
    private val topBarActionHandler: TopBarActionClickHandler,
    private val bottomActionSheetModel: ActionSheetModel,
    private val featureManager: FeatureConfig
) : VisibleCapability {

    /**
     * Dagger generates this factory; callers pass title and placement, and the remaining
     * constructor parameters come from the dependency graph.
     */
    @AssistedFactory
    public interface Factory {
        public fun create(
            title: String,
            navigationBarPlacement: NavigationBarPlacement
        ): SettingsActionCapability
    }
    private var onClickSettings: ((navigationBarCapability: ToolbarCapabilityProvider) -> Unit)? =
        null

    /**
     * This action passes this capability, not the provider it receives, to the handler, and it
     * bypasses the feature-flag check that handleSettingsClick applies.
     */
    private val toolbarItem: ToolBarActionModel = ToolBarActionModel(
        title = title,
        icon = R.drawable.asset_nav_settings_enabled,
        enabled = true,
        navigationBarPlacement = navigationBarPlacement,
        action = {
            topBarActionHandler.handleCapabilityClick(this)
        }
    )

    /**
     * A variable that  maintain the visibility state of SettingsActionCapability.
     */
    private val visible = mutableStateOf(true)

    @Composable
    override fun ContentView() {
        // isVisible reads visible.value inside composition, so the button recomposes when
        // setVisible or setEnabled changes it.
        if (isVisible) {
            val navController = LocalNavController.current
            TopBarNavigationButtonView(
                navigationBarCapability = this,
                onActionItemClick = { navigationBarCapability ->
                    handleSettingsClick(navigationBarCapability)
                }
            )
        }
    }

    /**
     * A constant value, so every instance reports the identifier "Settings" regardless of its
     * title.
     */
    private var capabilityIdentifier = CapabilityIdentifier("Settings")
    override fun getIdentifier(): CapabilityIdentifier = capabilityIdentifier

    override fun getSubServices(): List<MobileService> = UxCapability.emptyCapabilities()

    override fun isVisible(): Boolean = visible.value

    /**
     * Mirrors visibility, so a hidden button is also reported as disabled.
     */
    override fun isEnabled(): Boolean = isVisible

    override fun getToolbar(): ToolBarActionModel = toolbarItem

    override fun setEnabled(value: Boolean) {
        // Example: setEnabled(false) hides the button, and both isEnabled() and isVisible() then
        // return false.
        setVisible(value)
    }

    override fun setVisible(value: Boolean) {
        this.visible.value = value
    }
    /**
     * Handle the click event of settings button.
     * If the featureManager.isFeatureEnabled("settingsMoreCogEnabled") is true then
     * bottomActionSheetModel.setExpanded(true) is called
     * else topBarActionHandler.handleCapabilityClick(navigationBarCapability) is called
     *
     * @param navigationBarCapability The navigation bar capability provider.
     */
    public fun handleSettingsClick(
        navigationBarCapability: ToolbarCapabilityProvider
    ) {
        // The flag is checked on every click, so a change to it takes effect without recreating
        // the capability.
        if (featureManager.isFeatureEnabled("settingsMoreCogEnabled")) {
            bottomActionSheetModel.setExpanded(true)
        } else {
            topBarActionHandler.handleCapabilityClick(navigationBarCapability)
        }
    }
}
