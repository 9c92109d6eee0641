/*
 * Provides the PWA-based memories entry of the bottom bar, enabled under the same server flags as
 * the native albums tab but only when the PWA flag is on. Its content builds creation extras
 * holding the navigation controller and the activity-scoped tabbed view model, and creates the
 * memories PWA view model from them. It also passes on an optional collection id taken from the
 * key argument. MemoriesPwaComposable clears the companion keyPending flag on resume, so later
 * compositions pass no collection id until the flag is set again.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.memories.pwa

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.minonia.android.features.uxrefreshia.capsyl.uxcapabilities.TabbedViewModel
import com.minonia.composables.LocalNavController
import com.minonia.composables.bottombar.BottomBarCapabilities
import com.minonia.composables.navigation.LocalNavArguments
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout
import java.util.concurrent.atomic.AtomicBoolean

class MemoriesCapability(
    private val cloudAppFeatureManager: FeatureConfig,
    private val pwaMemoriesPwaViewModelFactory: MemoriesPwaViewModelFactory,
    private val mainViewModelFactory: ViewModelProvider.Factory,
) : BottomBarCapabilities {
    companion object {
        // While set, the "key" navigation argument is passed on to the PWA as the collection id.
        val keyPending = AtomicBoolean(false)
    }

    private val navItem = CapabilityLayout(
        iconResId = R.drawable.asset_nav_memories,
        titleResId = R.color.asset_nav_memories_selected,
        dimension = R.string.navigation_menu_memories,
    )

    override fun getMoreSettings(): CapabilityLayout {
        return navItem
    }

    override fun isVisible(): Boolean {
        return true
    }

    override fun isRestoreState(): Boolean {
        return true
    }

    override fun setEnabled(enabled: Boolean) {

    }

    override fun isEnabled(): Boolean {
        return cloudAppFeatureManager.isFeatureEnabled("pwaMemoriesEnabled") &&
                (cloudAppFeatureManager.isFeatureEnabled("serverFlashbacks") || cloudAppFeatureManager.isServerHighlightsEnabled())
    }

    override fun getName(): String {
        return "memories?key={key}"
    }

    @Composable
    override fun ContentView() {
        // A new instance is built on every recomposition, but viewModel() only uses these extras
        // when it first creates the view model for its store owner.
        val extras = MutableCreationExtras()
        // The NavController is stored under navArgsKey, while the navigation arguments bundle is
        // read separately below.
        extras[MemoriesPwaViewModelFactory.navArgsKey] = LocalNavController.current

        // The main view model is scoped to the hosting activity.
        val context = LocalContext.current
        // The cast throws if the context is not a ViewModelStoreOwner. Because remember is keyed
        // on context, the cast runs again only when the context changes.
        val activityStoreOwner = remember(context) { context as ViewModelStoreOwner }
        // Empty extras are passed, so mainViewModelFactory has to build the tabbed view model
        // without creation extras.
        val mainViewModel: TabbedViewModel = viewModel(
            viewModelStoreOwner = activityStoreOwner,
            factory = mainViewModelFactory,
            extras = CreationExtras.Empty,
        )
        extras[MemoriesPwaViewModelFactory.uxCapabilityKey] = mainViewModel

        val bundle = LocalNavArguments.current
        var collectionId: String? = null
        bundle?.let {
            // collectionId stays null when there is no arguments bundle or when keyPending is
            // false. Only while the flag is true is the key argument passed through.
            if (keyPending.get())
                collectionId = bundle.getString("key")
        }

        // This uses the composition's local ViewModelStoreOwner, unlike the activity-scoped main
        // view model above.
        val viewModel: MemoriesPwaViewModel =
            viewModel(factory = pwaMemoriesPwaViewModelFactory, extras = extras)
        MemoriesPwaComposable(
            viewModel = viewModel,
            collectionId = collectionId,
        )
    }
}
