/*
 * On success it launches dismissal of the stored dialog on the provider's coroutine scope if the
 * dialog is still showing. It then shows the gallery album picker for the received albums on the
 * stored activity.
 */
package com.minonia.android.search.glue

import android.app.Activity
import android.app.Dialog
import com.minonia.android.ui.interfaces.albums.AlbumItem
import kotlinx.coroutines.launch

class StoryAlbumCallback internal constructor(val dialog: Dialog, val actionProvider: SearchItemActionProviderImpl, val activity: Activity) : com.google.common.base.c<List<AlbumItem?>>() {

    override fun onSuccess(response: List<AlbumItem?>) {
        if (this.dialog.isShowing) {
            this.actionProvider.coroutineScope.launch {
                this@StoryAlbumCallback.dialog.dismiss()
            }
        }

        SearchItemActionProviderImpl.showGalleryAlbumPicker(this.actionProvider, response, this.activity)
    }
}
