package com.minonia.mobilecomponents.android.privatefolder.presenter

import com.minonia.mobilecomponents.android.privatefolder.util.CapturedImageFileContainer

/**
 * What the private folder screen asks of its presenter: start loading, make the selected items
 * private, move them back to the cloud or delete them, upload a captured photo, clear the
 * selection, and let go of the screen when it is destroyed.
 */
interface PrivateFolderViewPresenter {
    fun start(forceRefresh: Boolean, moveToAlbum: Boolean)

    fun uploadCapturedImage(imageContainer: CapturedImageFileContainer)

    fun makeItemsPrivate()

    fun moveItemsBackToCloud()

    fun deleteItems()

    fun clear()

    fun onDestroy()
}
