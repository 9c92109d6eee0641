/*
 * Opens the photo editor SDK for one description item. The injected mapper turns the item into a
 * pair of source and output URIs, and a null item or a null URI ends the call with only a debug
 * log. Otherwise a new builder and state manager are set up with asset lists for filters, fonts,
 * frames, overlays and stickers, along with the save target, the load source and an event tracker
 * built on the given analytics context. The editor is then started with the caller's activity and
 * request code.
 */
package com.minonia.android.image.editor.imgly

import android.app.Activity
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.minonia.android.util.Logger
import ly.img.android.pesdk.backend.model.constant.OutputMode
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.SaveSettings
import ly.img.android.pesdk.ui.model.state.UiConfigFilter
import ly.img.android.pesdk.ui.model.state.UiConfigFrame
import ly.img.android.pesdk.ui.model.state.UiConfigOverlay
import ly.img.android.pesdk.ui.model.state.UiConfigSticker
import ly.img.android.pesdk.ui.model.state.UiConfigText
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem
import ly.img.android.pesdk.ui.panels.item.PersonalStickerAddItem

/**
 * <p>Launches the image editor for an image item.</p>
 */
class PhotoEditorLauncher(
        private val log: Logger,
        private val imageEditorMediaUriProvider: DescriptionItemMapper) {

    /**
     * Assigned a fresh builder on each launch that passes both URI checks and only read after that
     * assignment, so it holds the builder of the most recent launch.
     */
    private lateinit var photoEditorBuilder: ly.img.android.pesdk.ui.activity.PhotoEditorBuilder

    /**
     * <p>Open PhotoEditor with Image item.</p>
     * @param activity from which the editor is started
     * @param descriptionItem given by ui as item to be edited
     */
    fun openPhotoEditorWithImageItem(
            activity: Activity,
            descriptionItem: DescriptionItem?,
            requestCode: Int,
            imglyAnalytics: ImglyAnalyticsContext) {
        log.d("t", "openPhotoEditorWithImageItem item: %s, requestCode: %d", descriptionItem, requestCode)
        if (descriptionItem != null) {
            // first is the image to load and second the URI the edited result goes to, and either
            // can be null.
            val mediaUris = imageEditorMediaUriProvider.getImageMediaItemUris(descriptionItem)
            val sourceUri = mediaUris.first
            if (sourceUri == null) {
                log.d("t", "openPhotoEditorWithImageItem return as source mediaUri is null")
                return
            }
            // The cast is to a nullable Uri, so null reaches the check below, while a value of
            // another type would throw ClassCastException.
            val outputUri = mediaUris.second as android.net.Uri?
            if (outputUri == null) {
                log.d("t", "openPhotoEditorWithImageItem return as output mediaUri is null")
                return
            }
            photoEditorBuilder = ly.img.android.pesdk.ui.activity.PhotoEditorBuilder(activity)
            val stateHandler = ly.img.android.pesdk.PesdkStateManager()
            stateHandler.apply {
                getSettings(UiConfigFilter::class.java)
                        .setItems(androidx.compose.ui.text.android.selection.EditorAssetItems.filterItems())
                getSettings(UiConfigText::class.java)
                        .setFontList(androidx.arch.core.executor.d.k())
                getSettings(UiConfigFrame::class.java)
                        .setFrameList(androidx.compose.ui.text.android.selection.EditorAssetItems.frameItems())
                getSettings(UiConfigOverlay::class.java)
                        .setItems(androidx.arch.core.executor.d.l())
                // Three sticker lists are set in this order: the entry for adding personal
                // stickers, the emoticon category, then the list from d.m().
                getSettings(UiConfigSticker::class.java)
                        .stickerListsValue
                        .set(listOf<AbstractIdItem>(
                                PersonalStickerAddItem(),
                                androidx.compose.ui.text.android.selection.EditorAssetItems.emoticonCategory(),
                                androidx.arch.core.executor.d.m()))
                getSettings(SaveSettings::class.java).also {
                    it.directOutputUri = outputUri
                    it.outputMode = OutputMode.EXPORT_IF_NECESSARY
                }
                getSettings(LoadSettings::class.java).also {
                    it.setSource(sourceUri)
                }
                registerEventTracker(ImglyEventTracker(imglyAnalytics))
            }
            // The settings are attached before start, and the local state manager is released only
            // after start has been called.
            photoEditorBuilder.setSettings(stateHandler)
            photoEditorBuilder.start(activity, requestCode)
            stateHandler.release()
        } else {
            // Reached only when the item is null: nothing opens, and the caller gets no signal
            // beyond this log line.
            log.d("t", "openPhotoEditorWithImageItem return as itemId is null or empty")
        }
    }
}
