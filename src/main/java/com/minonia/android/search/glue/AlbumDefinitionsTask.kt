package com.minonia.android.search.glue

import androidx.fragment.app.FragmentActivity
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import java.util.ArrayList

/**
 * A task that passes the collected items to the result callback
 */
internal class AlbumDefinitionsTask(
    private val result: ((FragmentActivity, List<DescriptionItem>) -> Unit),
    private val activity: FragmentActivity,
    private val descItems: ArrayList<DescriptionItem>
) {
    /**
     * The list is handed to the callback as it stands, so changes made to it afterwards stay
     * visible to the callback.
     */
    fun run() = result(activity, descItems)
}
