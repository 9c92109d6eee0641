/*
 * Takes the list of description items given to onSuccess and, only when it is non-empty, passes it
 * with the stored activity and result callback to the action provider's
 * performPrintFolderFileAction; an empty list does nothing.
 */
package com.minonia.android.search.glue

import androidx.fragment.app.FragmentActivity
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.minonia.android.ui.interfaces.ResultCallback

class AlbumItemsCallback internal constructor(val actionProvider: SearchItemActionProviderImpl, val activity: FragmentActivity, val callback: ResultCallback<Int>) : com.google.common.base.c<List<DescriptionItem>>() {

    override fun onSuccess(response: List<DescriptionItem>) {
        if (!response.isEmpty()) {
            this.actionProvider.performPrintFolderFileAction(response, this.activity, this.callback)
        }
    }
}
