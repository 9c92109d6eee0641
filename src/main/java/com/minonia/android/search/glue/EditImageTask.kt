package com.minonia.android.search.glue

import androidx.fragment.app.FragmentActivity
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem

/**
 * a task that opens the image editor for an item
 */
internal class EditImageTask(
    private val impl: SearchItemActionProviderImpl,
    private val activity: FragmentActivity,
    private val item: DescriptionItem,
    private val requestCode: Int
) {
    /**
     * The request code is passed through unchanged so the caller can match the editor's activity
     * result to this request.
     */
    fun run() = impl.searchImageEditorHandler.openImageEditor(activity, item, requestCode)
}
