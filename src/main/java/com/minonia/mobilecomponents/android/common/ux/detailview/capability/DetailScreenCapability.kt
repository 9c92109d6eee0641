/*
 * Exposes a cloud item detail screen as a settings capability whose entry has no icon or title and
 * whose content is drawn by ContentView. ContentView gets a DetailViewModel from the current
 * ViewModelStoreOwner through the injected factory. It wraps the view model's capability in an
 * ActionSheetViewCapability that points back at this object, and passes both to ShowDetailContent.
 * When that content reports an empty list, the parent-assigned detailScreenCallback is notified.
 * dismiss calls transferComplete on the view model stored during the last composition.
 */
package com.minonia.mobilecomponents.android.common.ux.detailview.capability

import androidx.compose.runtime.Composable
import androidx.compose.runtime.n2
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel

import com.att.personalcloud.R
import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier
import com.minonia.mobilecomponents.android.common.service.MobileService
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout
import com.minonia.mobilecomponents.android.common.ux.capabilities.SettingsCapability2
import com.minonia.mobilecomponents.android.common.ux.capabilities.UxCapability
import com.minonia.mobilecomponents.android.common.ux.components.actionsheet.capabilities.ActionSheetViewCapability
import com.minonia.mobilecomponents.android.common.ux.components.actionsheet.view.ActionSheetView
import com.minonia.mobilecomponents.android.common.ux.detailview.EmptyListListener
import com.minonia.mobilecomponents.android.common.ux.detailview.compose.ShowDetailContent
import com.minonia.mobilecomponents.android.common.ux.detailview.viewmodel.DetailViewModel
import com.minonia.mobilecomponents.android.common.ux.folderitem.FolderItemModel
import com.minonia.mobilecomponents.android.common.ux.folderitem.FolderItemViewModel
import com.minonia.mobilecomponents.android.common.ux.viewmodel.ViewModelFactory

/**
 * Capability class with Cloud Item Detail Screen that can be added to Client App as a Settings Component
 */
public class DetailScreenCapability constructor(
    private val viewModelFactory: ViewModelFactory,
    private val cloudFolderItemModelFactory: FolderItemModel.Factory,
    private val folderItemViewModelFactory: FolderItemViewModel.Factory,
) : SettingsCapability2, ActionSheetView {
    /**
     * Built once per instance, so getMoreSettings returns the same layout object on every call.
     */
    private val capabilityItem: CapabilityLayout =
        CapabilityLayout(
            iconResId = -1, // no icon
            titleResId = -1, // no screen title
            dimension = R.string.commonux_detail_screen_item, // just some text
        )

    /**
     * Read only inside the empty-list lambda, so it must be assigned before that lambda runs or an
     * UninitializedPropertyAccessException is thrown.
     */
    lateinit var detailScreenCallback: EmptyListListener // allocate by the parent
    /**
     * Stays null until ContentView composes with a store owner, and is reassigned on every such
     * recomposition.
     */
    private var detailScreenViewModel: DetailViewModel? = null

    override fun getName(): String = "DetailScreenCapability"

    override fun isEnabled(): Boolean = true

    /**
     * Ignores the value, so isEnabled keeps returning true.
     */
    override fun setEnabled(value: Boolean) {}

    override fun getIdentifier(): CapabilityIdentifier = CapabilityIdentifier("DetailScreenCapability")

    override fun getMoreSettings(): CapabilityLayout = capabilityItem

    @Composable
    override fun ContentView() {
        val viewModelStoreOwner = LocalViewModelStoreOwner.current
        val context = LocalContext.current
        // With no store owner nothing is drawn and detailScreenViewModel keeps its previous value.
        if (viewModelStoreOwner != null) {
            val detailViewModel: DetailViewModel =
                viewModel(viewModelStoreOwner = viewModelStoreOwner, factory = viewModelFactory)
            // Kept so dismiss can reach the view model outside composition.
            detailScreenViewModel = detailViewModel
            val transferCapability = detailViewModel.capability
            // With no capability on the view model, neither the action sheet nor the detail
            // content is shown.
            if (transferCapability != null) {
                val capability =
                    ActionSheetViewCapability(
                        groupItemState = n2(transferCapability),
                        detailScreenCapability = this,
                    ).also {
                        // The action sheet is composed before the detail content in the same pass.
                        it.ContentView()
                    }
                ShowDetailContent(
                    state = detailViewModel,
                    actionSheetViewCapability = capability,
                    cloudFolderItemModelFactory = cloudFolderItemModelFactory,
                    folderItemViewModelFactory = folderItemViewModelFactory,
                ) { detailScreenCallback.onEmptyList() }
            }
        }
    }

    override fun isVisible(): Boolean = false

    override fun dismiss() {
        // Does nothing if ContentView has not yet stored a view model.
        detailScreenViewModel?.transferComplete()
    }

    override fun getSubServices(): List<MobileService> = UxCapability.Defaults.emptyCapabilities()
}
