/*
 * A no-argument callback that passes the captured Activity to FileViewModel.finishWithResult each
 * time it is invoked.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.refresh

import android.app.Activity
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel
import kotlin.jvm.internal.Lambda

/**
 * The arity 0 passed to Lambda matches the Function0 interface.
 */
internal class MetaDataViewFinishAction(
    private val fileViewModel: FileViewModel,
    private val context: Activity
) : Lambda<Unit>(0), kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        fileViewModel.finishWithResult(context)
    }
}
