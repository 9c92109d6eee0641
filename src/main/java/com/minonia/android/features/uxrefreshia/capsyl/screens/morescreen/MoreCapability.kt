/*
 * Supplies the "more" tab of the bottom bar, whose children are the MoreScreenCapability entries
 * found in the capability registry. ContentView gets an activity-scoped MoreScreenViewModel
 * through the injected factory and marks global navigation active. It notifies registry listeners
 * on resume and tracks the screen opening on start. It then draws each enabled item in a scrolling
 * column, with optional dividers, followed by the view model's own content. The visible enabled
 * state changes only through setEnabledFlag.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.morescreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontFamily
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.minonia.android.features.uxrefreshia.capsyl.BottomBarActivity
import com.minonia.android.features.uxrefreshia.capsyl.util.OnLifecycle
import com.minonia.composables.bottombar.BottomBarCapabilities
import com.minonia.mobilecomponents.android.common.service.MobileService
import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout
import com.minonia.mobilecomponents.android.common.ux.capabilities.ToolbarCapability
import com.minonia.salt.util.Log

class MoreCapability(
    private val log: Log,
    private val viewModelFactory: ViewModelProvider.Factory,
    private val capabilityManager: CapabilityRegistry,
    fontFamily: FontFamily,
    apiConfigManager: AppConfig,
    private val globalNavigationCapability: ToolbarCapability
): BottomBarCapabilities {

    /**
     * MoreCapability does not override toString(), so the identifier is the class name plus this
     * instance's hash code.
     */
    override fun getIdentifier(): CapabilityIdentifier = CapabilityIdentifier(toString())

    override fun isVisible(): Boolean = true

    override fun isRestoreState(): Boolean = false

    /**
     * Starts true and is read by isEnabled().
     */
    private var enabled = true

    override fun isEnabled() = enabled

    override fun getName() = "more"

    private val capabilityInfo = CapabilityLayout(
        R.drawable.asset_nav_more,
        R.color.asset_nav_more_selected,
        R.string.navigation_menu_more,
    )

    override fun getMoreSettings() = capabilityInfo

    fun getCapabilityManager() = capabilityManager

    override fun getSubServices(): List<MobileService> {
        return try {
            // Any lookup failure is logged and turned into an empty list, so the tab still renders
            // with no children.
            capabilityManager.getCapabilitiesOfType(MoreScreenCapability::class.java)
        } catch (exception: Exception) {
            log.logError("MoreCapability","getChildCapabilities",exception)
            emptyList()
        }
    }

    // The enabled state is only changed through setEnabledFlag
    override fun setEnabled(enabled: Boolean) {
    }

    /**
     * The only way to change isEnabled(), since the overridden setEnabled ignores its argument.
     */
    fun setEnabledFlag(enabled: Boolean) {
        this.enabled = enabled
    }

    @Composable
    override fun ContentView() {
        // The cast throws unless the composition's context is a BottomBarActivity. Scoping to the
        // activity returns the same view model on every recomposition.
        val activity = LocalContext.current as BottomBarActivity
        val moreScreenViewModel : MoreScreenViewModel =
            ViewModelProvider(activity, viewModelFactory)[MoreScreenViewModel::class]
        // Runs on every composition of this screen, not once.
        globalNavigationCapability.setActive(true)
        // On resume, registry listeners are told this capability is showing. On start, the view
        // model records the screen opening.
        OnLifecycle(
            onResume = { getCapabilityManager().notifyListeners(this@MoreCapability) },
            onStart = moreScreenViewModel::trackScreenOpened,
            )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .background(color = colorResource(id = R.color.more_background_color))
        ) {

            val context = LocalContext.current
            // The list is fetched once while this Column stays in composition, so later registry
            // changes appear only after it leaves and re-enters.
            val moreItems = remember { moreScreenViewModel.getMoreItems() }
            val indexDividersEnabled: Boolean =
                context.resources.getBoolean(R.bool.more_index_dividers_enabled)

            moreItems.forEachIndexed { index, capability ->
                if (capability.isEnabled()) {
                    capability.ContentView()
                    // The index counts disabled items too. With three items, dividers follow items
                    // 0 and 1 if they are enabled, and none follows item 2.
                    if (indexDividersEnabled && index < moreItems.size - 1) {
                        Box(
                            modifier = Modifier
                                .padding(
                                    horizontal = dimensionResource(id = R.dimen.more_index_row_horizontal_padding)
                                )
                        ) {
                            Divider()
                        }
                    }
                }
            }

            // Drawn after all items, inside the same scrolling column.
            moreScreenViewModel.Content(LocalContext.current as FragmentActivity)
        }
    }
}
