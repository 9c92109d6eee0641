/*
 * No-argument top bar action that hands the captured activity to the view model's finishWithResult
 * each time it runs.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import android.app.Activity

import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel

// Wrapper for FileViewTopBar action lambda.
class FileViewTopBarNavigation(
    private val fileViewModel: FileViewModel,
    private val context: Activity
) : Function0<Unit> {
    override fun invoke() {
        fileViewModel.finishWithResult(context)
    }
}
