/*
 * Click callback with no arguments. It forwards each call to the file view model's
 * toggleDetailVisible and returns its result.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.refresh

import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel
import kotlin.jvm.internal.Lambda

internal class FileViewComposeRefreshToggleDetailLambda(private val fileViewModel: FileViewModel) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        return fileViewModel.toggleDetailVisible()
    }
}
