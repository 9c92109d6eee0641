/*
 * Handles the delete menu entry once an activity and a launcher are present and the view model is
 * a MenuViewModelImpl. When isOverflowAvailable() is true, it launches a private-folder intent
 * built from the description items. Otherwise it runs a DeleteFileAction on a bundle of those
 * items, with the view model as listener. An empty list or a missing activity or launcher ends in
 * a logger call. A view model of another type ends with no call at all.
 */
package com.minonia.android.features.uxrefreshia.capsyl.menu.capability

import android.content.Context
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.actions.ActionListener
import com.bridato.syncdrive.android.model.configuration.ServiceFactory
import com.bridato.syncdrive.android.model.util.bundlehelper.DescriptionBundleHelper
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileAction
import com.minonia.android.features.privatefolder.PrivateFolderNavigator
import com.minonia.android.features.uxrefreshia.capsyl.menu.MenuViewModelImpl
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.capabilities.FileCapability
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.capabilities.menu.MenuItemCapability
import com.minonia.mobilecomponents.android.common.ux.capabilities.menu.MenuViewModel
import com.minonia.mobilecomponents.android.common.ux.detailview.compose.findActivity

class DeleteMenuItemCapability(
    private val log: Logger2,
    private val bundleHelperProvider: ServiceFactory,
    private val deleteFileActionFactory: DeleteFileAction.Factory,
    private val privateFolderManagerApi: PrivateFolderNavigator,
) : MenuItemCapability(
    titleRes = R.string.menu_item_delete,
    iconRes = R.drawable.file_asset_menu_delete,
) {

    override fun onSelected(context: Context, menuViewModel: MenuViewModel): Unit =
        with(log) {
            b("b", "Clicked: ${context.resources.getText(getTitleFor(menuViewModel))}")
            // findActivity resolves the Activity behind the context, and both it and the launcher
            // must be non-null before either delete route runs.
            val activity = context.findActivity()
            val activityLauncher = menuViewModel.activityLauncher
            if (activity != null && activityLauncher != null) {
                val mutableMenuViewModel = menuViewModel as? MenuViewModelImpl
                if (mutableMenuViewModel != null) {
                    val list = mutableMenuViewModel.descriptionItems
                    // isOverflowAvailable() picks the route: true sends the items to the
                    // private-folder flow, false to the regular delete action.
                    if (menuViewModel.isOverflowAvailable()) {
                        val launcher = menuViewModel.activityLauncher
                        if (list.isNotEmpty()) {
                            b("b", "privateFolderDelete() : list size=${list.size}")
                            val intent = privateFolderManagerApi.createIntentForItems(
                                list,
                                activity,
                            )
                            // createIntentForItems may return null, and then nothing is launched.
                            intent?.let { launcher?.launch(it) }
                        } else {
                            c("b", "Cannot privateFolderDelete() : list size is empty, launcher=$launcher")
                        }
                    } else {
                        if (list.isNotEmpty() && menuViewModel is MenuViewModelImpl) {
                            b("b", "delete() : list size=${list.size}")
                            // The bundle helper is taken from the service factory and cast to
                            // DescriptionBundleHelper. The bundle is built from the whole list
                            // with the arguments "ALL" and false.
                            val fileActionBundle = (bundleHelperProvider.get() as DescriptionBundleHelper)
                                .createMyFilesBundle(list, "ALL", false)
                            // The view model is cast to ActionListener, so MenuViewModelImpl must
                            // implement it or this line throws ClassCastException.
                            deleteFileActionFactory
                                .create(activity)
                                .accept(fileActionBundle, menuViewModel as ActionListener)
                        } else {
                            c(
                                "b",
                                "Cannot delete() : list size=${list.size}, viewModel=$menuViewModel",
                            )
                        }
                    }
                }
            } else {
                c("b", "action() : null activity or launcher")
            }
        }

    /**
     * The entry is offered only when the view model's capability is a FileCapability.
     */
    override fun isAvailableIn(viewModel: MenuViewModelImpl): Boolean =
        viewModel.capability is FileCapability
}
