package com.minonia.mobilecomponents.android.privatefolder.presenter

import com.minonia.mobilecomponents.android.privatefolder.util.CapturedImageFileContainer

/**
 * What the private folder screen asks of its presenter: moving the selection in and out of the
 * private folder, syncing it, adding a captured image, and redrawing the view after a change.
 */
interface PrivateFolderPresenter {

    fun onError()

    fun onFailure()

    fun onDetach()

    fun loadContent()

    fun restoreContent()

    fun syncContent()

    fun cancelRequest()

    fun forceRefresh()

    fun scheduleRefresh(force: Boolean, moveToAlbum: Boolean)

    fun refreshView()

    fun addImage(imageContainer: CapturedImageFileContainer)
}
