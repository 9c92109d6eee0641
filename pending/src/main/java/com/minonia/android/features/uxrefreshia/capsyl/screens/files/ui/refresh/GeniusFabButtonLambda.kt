package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.refresh

import com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.FileViewComposeActivity
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import kotlin.jvm.internal.Lambda

/**
 * Click handler for the Genius button; with no activity the click is ignored.
 */
internal class GeniusFabButtonLambda(
    private val activity: FileViewComposeActivity?,
    private val fileViewModel: FileViewModel,
    private val folderItem: FolderItem
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        if (activity != null) {
            fileViewModel.openGenius(activity, folderItem)
        }
    }
}
