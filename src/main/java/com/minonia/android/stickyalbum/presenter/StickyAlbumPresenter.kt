/*
 * Sits between a StickyAlbumScanner and a StickyAlbumView. On show it starts a screenshot scan,
 * and when the scan completes it calls the scanner's start on the hosting activity's UI thread. It
 * also builds the fragment argument Bundle for each album type and the styled link text for the
 * empty state, and hands file actions to a ScreenshotsFileAction made by the injected factory.
 * hide clears the view reference, after which every call that needs the activity does nothing. The
 * processing-completed state is kept as a boolean preference.
 */
package com.minonia.android.stickyalbum.presenter

import androidx.compose.ui.graphics.Color
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.compose.ui.text.AnnotatedString
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ScreenshotsFileAction
import com.minonia.android.features.genius.GeniusActivity
import com.minonia.android.stickyalbum.api.interfaces.StickyAlbumType
import com.minonia.android.stickyalbum.model.StickyAlbumScanner
import com.minonia.android.stickyalbum.view.StickyAlbumActivity
import com.minonia.android.stickyalbum.view.StickyAlbumView
import com.minonia.android.util.Logger2
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.syncdrive.android.ui.util.buildStyledTextWithCallback

/**
 * The view is nullable and var because hide clears it; every use goes through a safe call, so
 * callbacks that arrive after the activity is gone are dropped.
 */
class StickyAlbumPresenter(
    private val log: Logger2,
    private val preferenceManager: PreferenceManager,
    private val screenshotsFileActionFactory: ScreenshotsFileAction.Factory,
    private var albumModel: StickyAlbumScanner,
    private var albumView: StickyAlbumView?,
) : StickyAlbumPresentable {

    /**
     * Wraps the title in underlined link styling, with the Long colour turned into a Compose
     * Color; a click runs onTextClick.
     */
    override fun getAnnotatedString(
        title: String,
        color: Long,
        onTextClick: () -> Unit,
    ): AnnotatedString = buildStyledTextWithCallback(
        text = title,
        linkColor = Color(color),
        underline = true
    ) { onTextClick.invoke() }

    /**
     * Both branches set the same keys except adapter_type and one album-specific flag.
     * CLIENT_GENERATED gives GALLERY_CLIENT_GENERATED_ALBUMS, and every other type gives
     * PICTURE_SCREENSHOTS_ALBUM. The activity uses the result as the DataViewFragment's arguments.
     */
    override fun toBundle(albumType: StickyAlbumType): Bundle {
        log.error(
            TAG,
            "requesting screen shots album params"
        )
        return if (albumType == StickyAlbumType.CLIENT_GENERATED) {
            Bundle().apply {
                putString("adapter_type", "GALLERY_CLIENT_GENERATED_ALBUMS")
                putBoolean("auto_init_data_on_create", true)
                putByte("adapter_view_mode", 2)
                putBoolean("show_header_view", false)
                putBoolean("Client_generated_album", true)
                putStringArray(
                    "data_change_type_key",
                    arrayOf("data_change_type_delete_timestamp", "data_change_type_upload_timestamp")
                )
            }
        } else {
            Bundle().apply {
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
        }
    }

    /**
     * Starts GeniusActivity from the given activity, with FLAG_ACTIVITY_NEW_TASK as its only flag.
     */
    override fun launchAlbum(activity: Activity, intentFactory: IntentFactory) {
        Intent(
            activity, GeniusActivity::class.java
        ).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(this)
        }
    }

    override fun show() {
        log.error(
            TAG,
            "requesting screenshots scan"
        )
        // Passes this presenter so the scanner can call back into it.
        albumModel.scanScreenshots(this)
    }

    override fun hide() {
        // The activity calls this from onDestroy, so later scan callbacks cannot reach a destroyed
        // screen.
        albumView = null
    }

    override fun applySystemAttribute(
        descriptionItemList: List<DescriptionItem>,
        scanner: StickyAlbumScanner,
        attribute: Int
    ) {
        // Acts only when the view is a StickyAlbumActivity with a non-null activity. The created
        // action gets a fresh empty Bundle and the scanner, and attribute is passed on as its
        // album type.
        val bundle = Bundle()
        (albumView as? StickyAlbumActivity)?.activity?.let {
            screenshotsFileActionFactory.create(
                parentActivity = it,
                albumType = attribute,
                descriptionItems = descriptionItemList
            ).accept(bundle, scanner)
            log.error(TAG, "Setting System Attribute as $attribute, count: ${descriptionItemList.size}")
        }
    }

    override fun refreshView() {
        albumView?.updateView()
    }

    override fun onScreenshotsScanCompleted() {
        log.error(
            TAG,
            "screenshots scan completed, request MetadataSync"
        )
        (albumView as? StickyAlbumActivity)?.activity?.runOnUiThread {
            // Runs on the hosting activity's UI thread; if hide has cleared the view, or the view
            // is not a StickyAlbumActivity, start is never called.
            albumModel.start(this)
        }
    }

    override fun markScreenshotProcessingCompleted() {
        // Persists the flag under screenshotProcessingCompletedKey.
        preferenceManager.saveBoolean(
            "screenshotProcessingCompletedKey", true
        )
    }

    private companion object {
        const val TAG = "b"
    }
}
