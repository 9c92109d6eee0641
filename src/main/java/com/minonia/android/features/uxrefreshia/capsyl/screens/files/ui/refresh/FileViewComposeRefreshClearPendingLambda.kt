/*
 * Clears the menu's pending action, but only after the file view model reports its detail ready.
 * Before that, each call returns Unit and does nothing, so any pending action stays in place.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.refresh

import com.minonia.android.features.uxrefreshia.capsyl.menu.MenuViewModelImpl
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel
import kotlin.jvm.internal.Lambda

internal class FileViewComposeRefreshClearPendingLambda(private val fileViewModel: FileViewModel, private val menuViewModel: MenuViewModelImpl) :
    Lambda<Unit>(0),
    () -> Unit {

    override fun invoke() {
        return if (fileViewModel.isDetailReady()) {
            menuViewModel.setPendingMenuAction(null)
        } else {
            Unit
        }
    }
}
