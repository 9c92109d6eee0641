package com.minonia.android.stickyalbum.presenter

import android.app.Activity
import android.os.Bundle
import androidx.compose.ui.text.AnnotatedString
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.minonia.android.stickyalbum.api.interfaces.StickyAlbumType
import com.minonia.android.stickyalbum.model.StickyAlbumScanner
import com.minonia.mockable.android.content.IntentFactory

/**
 * The sticky album tile's presenter as its screen and its screenshot scanner see it: the screen
 * shows, hides and opens the album; the scanner hands back what it found and reports when it is
 * done.
 */
interface StickyAlbumPresentable {
    fun getAnnotatedString(title: String, color: Long, onTextClick: () -> Unit): AnnotatedString

    fun toBundle(albumType: StickyAlbumType): Bundle

    fun launchAlbum(activity: Activity, intentFactory: IntentFactory)

    fun show()

    fun hide()

    fun applySystemAttribute(descriptionItemList: List<DescriptionItem>, scanner: StickyAlbumScanner, attribute: Int)

    fun refreshView()

    fun onScreenshotsScanCompleted()

    fun markScreenshotProcessingCompleted()
}
