package com.minonia.android.screenshots.presenter

import android.os.Bundle
import com.minonia.android.screenshots.view.ScreenshotsAlbumView
import com.minonia.android.util.Logger2

/**
 * Presenter of the screenshots album screen: builds, on create, the arguments of the data fragment
 * that lists the pictures marked as screenshots, and lets go of the screen when it is destroyed.
 */
class ScreenshotsAlbumPresenter(
    private val log: Logger2,
    private var view: ScreenshotsAlbumView?,
) : ScreenshotsAlbumPresentable {

    private var arguments: Bundle? = null

    override fun create() {
        log.d(TAG, "create")
        arguments = buildFragmentArguments()
    }

    override fun destroy() {
        log.d(TAG, "destroy")
        view = null
    }

    /** The arguments built on create, or built now when the screen asks before create. */
    override fun fragmentArguments(): Bundle = arguments ?: buildFragmentArguments().also { arguments = it }

    /**
     * The screenshots album's list, as the sticky album screen opens it: the screenshots adapter in
     * grid mode, loaded on create, without a header, refreshed on deletes and uploads.
     */
    private fun buildFragmentArguments(): Bundle = Bundle().apply {
        putString("adapter_type", "PICTURE_SCREENSHOTS_ALBUM")
        putBoolean("auto_init_data_on_create", true)
        putByte("adapter_view_mode", 2)
        putBoolean("show_header_view", false)
        putBoolean("Screenshots_album", true)
        putStringArray(
            "data_change_type_key",
            arrayOf("data_change_type_delete_timestamp", "data_change_type_upload_timestamp")
        )
    }

    private companion object {
        const val TAG = "ScreenshotsAlbumPresenter"
    }
}
