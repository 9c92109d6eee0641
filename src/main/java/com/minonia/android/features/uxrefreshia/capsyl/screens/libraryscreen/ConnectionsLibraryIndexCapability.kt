/*
 * Supplies the contacts entry of the library index, which is always visible and hosts a legacy
 * ConnectionsViewPagerFragment inside Compose. Content gets LibraryScreenViewModel from the
 * hosting context, which acts as ViewModelStoreOwner, and inflates the fragment container. In the
 * update step it passes the binding and the current nav arguments to bindViewPagerFragment. That
 * method rebuilds the fragment's arguments from the page argument and only then initializes the
 * fragment. openLegacyLibrary throws rather than opening anything.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen

import android.app.Activity
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.util.GridSizeUtils
import com.bridato.syncdrive.android.ui.databinding.ConnectionsViewPagerFragmentContainerBinding
import com.bridato.syncdrive.android.ui.gui.fragments.ConnectionsViewPagerFragment
import com.minonia.composables.navigation.LocalNavArguments
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout
import com.minonia.mockable.android.os.BundleWrapper

class ConnectionsLibraryIndexCapability(
    private val libraryScreenViewModelFactory: LibraryScreenViewModelFactory,
    fontFamily: FontFamily,
    util: GridSizeUtils,
    private val bundleFactory: BundleWrapper
) : LibraryIndexCapabilityImpl(
    libraryScreenViewModelFactory,
    fontFamily,
    util,
    true,
    CapabilityLayout(
        iconResId = R.drawable.asset_nav_contacts,
        titleResId = R.color.asset_nav_contacts,
        dimension = R.string.library_connections
    ),
    LibraryIndexModel(
        R.bool.library_description_connections,
        true
    )
) {

    /**
     * Declares the page nav argument that bindViewPagerFragment forwards to the fragment as
     * navigation_from.
     */
    override fun getName() = "connections?page={page}"

    override fun getItemCount(viewModel: LibraryScreenViewModel): Int? =
        viewModel.contacts.value

    override fun isVisible() = true

    @Composable
    override fun Content() {
        val navArguments = LocalNavArguments.current
        val context = LocalContext.current
        // The cast requires the composition's context to implement ViewModelStoreOwner, otherwise
        // it throws ClassCastException; remember keeps the result until the context changes.
        val viewModelStoreOwner = remember(context) { context as ViewModelStoreOwner }
        // Scoping to that owner returns the same instance that any other caller asking this owner
        // for this type receives.
        val viewModel =
            viewModel<LibraryScreenViewModel>(
                factory = libraryScreenViewModelFactory,
                viewModelStoreOwner = viewModelStoreOwner
            )
        AndroidViewBinding(
            ConnectionsViewPagerFragmentContainerBinding::inflate,
            update = {
                bindViewPagerFragment(this, viewModel, navArguments)
            }
        )
    }

    fun bindViewPagerFragment(
        connectionsViewPagerFragmentContainerBinding: ConnectionsViewPagerFragmentContainerBinding,
        libraryScreenViewModel: LibraryScreenViewModel,
        bundle: Bundle?
    ) {
        val connectionsFragment =
            connectionsViewPagerFragmentContainerBinding.fragmentContainer.getFragment<ConnectionsViewPagerFragment>()
        // Builds a fresh bundle on each call, so earlier arguments are replaced rather than
        // merged; navigation_from is null when the bundle or its page entry is absent.
        val args =
            bundleFactory.createBundle().apply {
                putBoolean("is_stand_alone_version", false)
                putString("navigation_from", bundle?.getString("page"))
            }
        // The bundle is assigned before initialize is called, so any arguments read during
        // initialization are the ones built here.
        connectionsFragment.arguments = args
        connectionsFragment.initialize()
    }

    override fun openLegacyLibrary(activity: Activity) {
        throw UnsupportedOperationException()
    }
}
