/*
 * Supplies the library tab of the bottom bar: its icon, selected colour and label, and its Compose
 * content. ContentView gets a view model from the hosting activity's store, keeps it in a field,
 * and hands the library index capabilities and two callbacks to the library view. Later resume and
 * upgrade events reach that stored view model through the callbacks. Until ContentView has run,
 * the field is null and those events skip the view model calls.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.att.personalcloud.R
import com.minonia.android.features.FeatureGate
import com.minonia.android.util.Logger2
import com.minonia.composables.bottombar.BottomBarCapabilities
import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry
import com.minonia.mobilecomponents.android.common.service.MobileService
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout
import com.minonia.mobilecomponents.android.common.ux.capabilities.UxCapability
import javax.inject.Provider

class LibraryScreenCapability(private val log: Logger2,
                              private val viewModelFactory: LibraryScreenViewModelFactory,
                              private val capabilityManager: CapabilityRegistry,
                              private val fontFamily: FontFamily,
                              private val quotaManagementFeatureProvider: Provider<FeatureGate>
) : BottomBarCapabilities {

    /**
     * Assigned on each composition of ContentView and read by onResume and onUpgradeButtonClick,
     * which use safe calls in case composition has not happened yet.
     */
    private var viewModel: LibraryScreenViewModel? = null

    /**
     * Built once, so getMoreSettings returns the same instance on every call.
     */
    private val navigationItem = CapabilityLayout(
        R.drawable.asset_nav_library,
        R.color.asset_nav_library_selected,
        R.string.navigation_menu_library)

    override fun getMoreSettings(): CapabilityLayout {
        return navigationItem;
    }

    companion object {
        private val TAG = LibraryScreenCapability::class.simpleName
    }

    @Composable
    override fun ContentView() {

        // The hosting activity serves as the view model store owner
        val context = LocalContext.current
        // Because the store belongs to the activity, recompositions get the same instance back,
        // and the factory runs only when the store has none yet. The context must be a
        // ViewModelStoreOwner, or the cast throws.
        viewModel = viewModel<LibraryScreenViewModel>(
            viewModelStoreOwner = remember(context) { context as ViewModelStoreOwner },
            factory = viewModelFactory,
            extras = CreationExtras.Empty
        )
        log.debug(TAG, "ContentView, viewModel = $viewModel")
        val isHeaderDisplayed = viewModel?.isHeaderDisplayed() ?: false
        // Queried again on every composition, so registry changes show up the next time the view
        // redraws.
        val capabilities = capabilityManager.getCapabilities(LibraryIndexCapability::class.java)

        LibraryScreenView(
            isHeaderDisplayed, false, capabilities, fontFamily,
            onUpgradeButtonClick = ::onUpgradeButtonClick,
            onResume = ::onResume

        )
    }

    override fun getIdentifier(): CapabilityIdentifier = UxCapability.Defaults.identifierOf(this)

    override fun isEnabled(): Boolean = true

    override fun isVisible(): Boolean = true

    override fun getName(): String = "library"

    /**
     * Requests are ignored, so isEnabled stays true.
     */
    override fun setEnabled(isEnabled: Boolean) = Unit

    /**
     * Listeners are told first, then counts reload, then the index-opened event goes to the view
     * model.
     */
    fun onResume() {
        capabilityManager.notifyListeners(this)
        viewModel?.loadCounts()
        viewModel?.onLibraryIndexOpened()
    }

    override fun getSubServices(): List<MobileService> {
        // Returns the same LibraryIndexCapability list that ContentView passes to the library view.
        return capabilityManager.getCapabilitiesOfType(LibraryIndexCapability::class.java)
    }

    /**
     * The screen reports isVisible true but isRestoreState false.
     */
    override fun isRestoreState(): Boolean {
        return false
    }

    fun onUpgradeButtonClick(context:Context,navController:NavHostController){
        viewModel?.onUpgradeClicked()
        // The gate is fetched from the Provider at click time rather than at construction.
        val intent = quotaManagementFeatureProvider.get().createIntent(context)
        context.startActivity(intent)
    }
}
