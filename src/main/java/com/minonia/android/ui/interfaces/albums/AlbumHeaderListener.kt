package com.minonia.android.ui.interfaces.albums

/**
 * Receives what an album header loaded: its content, or the error that stopped the load.
 */
interface AlbumHeaderListener {

    fun onResponse(data: Any)

    fun onError(t: Throwable)
}
