package com.minonia.android.features.detailview.viewmodel

import android.app.Activity
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem

/**
 * Receives the items chosen for the print folder and runs the print folder action on them from
 * the detail screen.
 */
class PrintFolderCallback(
    private val viewModel: CloudDetailViewModel,
    private val activity: Activity,
) : (MutableList<DescriptionItem>) -> Unit {

    override fun invoke(items: MutableList<DescriptionItem>) {
        viewModel.showFileActions(items, activity)
    }
}
