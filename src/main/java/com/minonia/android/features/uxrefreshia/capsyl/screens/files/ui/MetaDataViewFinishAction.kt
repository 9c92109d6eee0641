/*
 * No-argument finish action for the metadata view. Each run hands the captured activity to
 * finishWithResult, the same call FileViewTopBarNavigation makes.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import android.app.Activity

import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel

// Wrapper for MetaDataView finish action lambda.
class MetaDataViewFinishAction(
    private val fileViewModel: FileViewModel,
    private val context: Activity
) : Function0<Unit> {
    override fun invoke() {
        fileViewModel.finishWithResult(context)
    }
}
