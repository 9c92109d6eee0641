/*
 * Defines the file manager entry of the library index and passes fixed layout and model resources
 * to LibraryIndexCapabilityImpl. Its content view gets a LibraryScreenViewModel scoped to the
 * hosting context and inflates a fragment container through view binding. On each binding update,
 * it gives the contained ListFragment a bundle of arguments and then calls initialize. The entry
 * is always visible, reports no item count, and has no legacy screen.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.util.GridSizeUtils
import com.bridato.syncdrive.android.ui.databinding.ListFragmentContainerBinding
import com.bridato.syncdrive.android.ui.gui.fragments.ListFragment
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout
import com.minonia.mockable.android.os.BundleWrapper

/**
 * The base class receives the view model factory, font and grid utilities unchanged; bundleFactory
 * is kept only to build the list fragment's arguments.
 */
class FileManagerLibraryIndexCapability(
    private val libraryScreenViewModelFactory: LibraryScreenViewModelFactory,
    fontFamily: FontFamily,
    util: GridSizeUtils,
    private val bundleFactory: BundleWrapper
) : LibraryIndexCapabilityImpl(
    libraryScreenViewModelFactory,
    fontFamily,
    util,
    false,
    CapabilityLayout(
        R.drawable.asset_nav_files,
        R.color.asset_nav_files,
        R.string.library_file_manager
    ),
    LibraryIndexModel(
        R.bool.library_description_file_manager,
        true
    )
) {
    override fun getName(): String = "file_manager"
    /**
     * The file manager entry shows no item count.
     */
    override fun getItemCount(vm: LibraryScreenViewModel): Int? = null

    override fun openLegacyLibrary(activity: Activity) {
        // This always throws, so callers must not send the file manager entry to a legacy library
        // screen.
        throw UnsupportedOperationException()
    }

    override fun isVisible(): Boolean = true

    @Composable
    override fun ContentView() {
        // The hosting context acts as the view model store owner
        val ownerContext = LocalContext.current
        // The cast throws ClassCastException when the context is not a ViewModelStoreOwner;
        // remember keeps the result until the context changes.
        val viewModelStoreOwner = remember(ownerContext) { ownerContext as ViewModelStoreOwner }
        val viewModel: LibraryScreenViewModel =
            viewModel(
                viewModelStoreOwner = viewModelStoreOwner,
                factory = libraryScreenViewModelFactory,
                extras = CreationExtras.Empty
            )
        val context = LocalContext.current
        // update runs after inflation and again on recomposition, so initListFragment may run
        // several times on the same binding.
        AndroidViewBinding<ListFragmentContainerBinding>(
            factory = ListFragmentContainerBinding::inflate,
            update = { initListFragment(this, context, viewModel) }
        )
    }

    fun initListFragment(
        binding: ListFragmentContainerBinding,
        context: Context,
        viewModel: LibraryScreenViewModel
    ) {
        // When the container holds no fragment, the null result skips configuration entirely.
        val listFragment: ListFragment? =
            binding.fragmentContainer.getFragment<ListFragment>()
        listFragment?.let {
            // Each update replaces any earlier arguments with a fresh bundle before initialize is
            // called.
            it.arguments = bundleFactory.createBundle().apply {
                putString("adapter_type", "REPOSITORY")
                putString("name", context.getString(R.string.screen_title_all_files))
                putBoolean("is_stand_alone_version", false)
                putInt("options_menu_res_id", R.menu.repos_options_menu)
            }
            it.initialize()
        }
    }
}
