/*
 * Adds an "add to album" menu entry that opens the gallery albums picker for the menu's
 * description items. The picker opens only when the context is an Activity and the view model
 * exposes an activity launcher. Whether the entry is offered depends on the data class type of
 * each selected item.
 */
package com.minonia.android.features.uxrefreshia.capsyl.menu.capability

import android.app.Activity
import android.content.Context
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.gui.activities.PickerGridActivity
import com.minonia.android.features.uxrefreshia.capsyl.menu.MenuViewModelImpl
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.capabilities.menu.MenuItemCapability
import com.minonia.mobilecomponents.android.common.ux.capabilities.menu.MenuViewModel
import com.minonia.mockable.android.content.IntentFactory

class AddToAlbumMenuItemCapability(
    private val log: Logger2,
    private val intentFactory: IntentFactory,
) : MenuItemCapability(
    titleRes = R.string.menu_item_add_to_album,
    iconRes = R.drawable.file_asset_action_addtoalbum,
) {
    override fun onSelected(context: Context, menuViewModel: MenuViewModel) {
        log.b("a", "Clicked: ${context.resources.getText(getTitleFor(menuViewModel))}")
        val title = context.resources.getString(R.string.context_add_to_album)
        // Only MenuViewModelImpl carries descriptionItems, so any other MenuViewModel makes the
        // click do nothing, and so does an empty list.
        val mutableMenuViewModel = menuViewModel as? MenuViewModelImpl
        // The favorite flag passed to the picker is true if at least one description item is a
        // favorite. For example, three items with one favorite give true.
        if (mutableMenuViewModel?.descriptionItems?.isNotEmpty() == true) {
            (context as? Activity)?.let { activity ->
                mutableMenuViewModel.activityLauncher?.launch(
                        PickerGridActivity.getGalleryAlbumsPickerIntent(
                            intentFactory,
                            activity,
                            title,
                            mutableMenuViewModel.descriptionItems.any { item -> item.isFavorite },
                            false,
                        ),
                    )
            }
        }
    }

    /**
     * Every selected item must be type 32, or type 64 while isOverflowAvailable() is false. An
     * empty selection passes, because all() is true on an empty list.
     */
    override fun isAvailableIn(viewModel: MenuViewModelImpl): Boolean =
        viewModel.selectedItems.all { item ->
            item.dataClassType == 32L || (item.dataClassType == 64L && !viewModel.isOverflowAvailable())
        }
}
