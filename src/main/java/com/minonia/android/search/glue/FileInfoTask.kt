package com.minonia.android.search.glue

import androidx.fragment.app.FragmentActivity
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem

/**
 * A task that shows the file info of an item
 */
internal class FileInfoTask(
    private val impl: SearchItemActionProviderImpl,
    private val activity: FragmentActivity,
    private val item: DescriptionItem
) {
    /**
     * All the work is delegated to the provider; this task only binds the activity and the item.
     */
    fun run() = impl.showFileDetails(activity, item)
}
