/*
 * Opens the photo editor for the first description item when the edit entry is chosen. The entry
 * is shown only when exactly one item is selected and its data class type is 32.
 */
package com.minonia.android.features.uxrefreshia.capsyl.menu.capability

import android.content.Context
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.util.PhotoEditHelper
import com.minonia.android.features.uxrefreshia.capsyl.menu.MenuViewModelImpl
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.capabilities.menu.MenuItemCapability
import com.minonia.mobilecomponents.android.common.ux.capabilities.menu.MenuViewModel
import com.minonia.mobilecomponents.android.common.ux.detailview.compose.findActivity
import dagger.internal.Provider

class EditPhotoMenuItemCapability(
    private val log: Logger2,
    private val photoEditHelperProvider: Provider<PhotoEditHelper>,
) : MenuItemCapability(
    titleRes = R.string.menu_item_edit,
    iconRes = R.drawable.file_asset_action_edit,
) {

    override fun onSelected(context: Context, menuViewModel: MenuViewModel) {
        log.b("e", "Clicked: ${context.resources.getText(getTitleFor(menuViewModel))}")
        // The editor is started from an Activity, so a context with none makes the click a no-op.
        val activity = context.findActivity()
        if (activity != null) {
            val mutableMenuViewModel = menuViewModel as? MenuViewModelImpl
            val item = mutableMenuViewModel?.descriptionItems?.firstOrNull()
            // An empty description list, a non-MenuViewModelImpl view model or a finishing
            // activity all skip the edit.
            if (item != null && !activity.isFinishing) {
                // The helper is fetched from its provider on each click, along with a map giving
                // the Source and Target values for this edit.
                photoEditHelperProvider.get().startPhotoEdit(
                    activity,
                    item,
                    mutableMapOf("Source" to "Photo Detail", "Target" to "Edit Photo"),
                    15,
                )
            }
        }
    }

    /**
     * For example, a selection of two type-32 items returns false, and so does a single item of
     * any other type.
     */
    override fun isAvailableIn(viewModel: MenuViewModelImpl): Boolean =
        viewModel.selectedItems.let { list ->
            list.size == 1 && list[0].dataClassType == 32L
        }
}
