/*
 * Calls updateRefreshing on the menu view model only when the file view model reports its detail
 * ready. Before that, each invocation returns Unit and leaves the menu untouched.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.refresh

import com.minonia.android.features.uxrefreshia.capsyl.menu.MenuViewModelImpl
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel
import kotlin.jvm.internal.Lambda

internal class FileViewComposeRefreshUpdateLambda(private val fileViewModel: FileViewModel, private val menuViewModel: MenuViewModelImpl) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        return if (fileViewModel.isDetailReady()) {
            menuViewModel.updateRefreshing()
        } else {
            Unit
        }
    }
}
