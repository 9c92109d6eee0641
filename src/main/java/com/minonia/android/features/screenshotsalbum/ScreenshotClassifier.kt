/*
 * Tags a picture's description item as a screenshot or as unknown, and applyStatus writes that tag
 * as a system attribute. The attribute is keyed by the name from the config manager, and its value
 * is the state's ordinal as a string. classify settles PNG files and non-image files from the path
 * alone. For JPG or JPEG files under a screenshot folder, it reads EXIF through the injected
 * factory and treats a missing capture time or location as a screenshot. Every branch of classify
 * ends in exactly one applyStatus call.
 */
package com.minonia.android.features.screenshotsalbum

import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem
import com.minonia.android.stickyalbum.api.util.ScreenshotsAlbumState
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.store.FileRequestBodyFactory
import java.io.IOException

class ScreenshotClassifier(
    private val log: Logger2,
    private val apiConfigManager: SncConfigManager,
    private val mediaStoreHelper: FileRequestBodyFactory,
) {

    companion object {
        private const val TAG = "a"
        private const val FILE_SCHEME_PREFIX = "file://"
        private const val SCREENSHOT_FOLDER = "/Screenshot"
        private const val PNG = "png"
        private const val JPG = "jpg"
        private const val JPEG = "jpeg"
    }

    fun classify(item: PictureDescriptionItem, imagePath: String?) {
        if (imagePath == null) {
            applyStatus(item, ScreenshotsAlbumState.UNKNOWN.ordinal.toString())
        } else {
            val filePath = imagePath.split(FILE_SCHEME_PREFIX).let {
                if (it.size >= 2) it[1] else imagePath
            }
            // The match ignores case, so "/screenshots/" and "/DCIM/Screenshot_x" both pass; any
            // other path is UNKNOWN without the file being read.
            if (filePath.contains(SCREENSHOT_FOLDER, true)) {
                // The extension comes from imagePath, not filePath. No dot, a dot at index 0, or
                // fewer than two characters after the last dot gives an empty string, so "x.p"
                // falls through to UNKNOWN while "x.png" gives "png".
                val extensionString =
                    if (imagePath.lastIndexOf('.') <= 0 || imagePath.lastIndexOf('.') >= imagePath.length - 2) ""
                    else imagePath.substring(imagePath.lastIndexOf('.') + 1)

                // PNG files in a screenshot folder are tagged without reading EXIF.
                if (extensionString.equals(PNG, true)) {
                    applyStatus(item, ScreenshotsAlbumState.SCREENSHOT.ordinal.toString())
                } else if (extensionString.equals(JPG, true) ||
                    extensionString.equals(JPEG, true)
                ) {
                    // A failed EXIF read is logged and becomes null, which makes every attribute
                    // read null and so tags the file as a screenshot.
                    val exifInterface = try {
                        mediaStoreHelper.getExifInterface(item.idPathFile?.let { Uri.parse(it) }, filePath)
                    } catch (io: IOException) {
                        log.d(TAG, "exception getting Exif : $io")
                        null
                    }
                    // A JPEG stays UNKNOWN only if it has both a non-blank date-time and a usable
                    // latitude and longitude; lacking either one is enough for SCREENSHOT.
                    if (!hasValidDateTaken(exifInterface?.getAttribute(ExifInterface.TAG_DATETIME))) {
                        applyStatus(item, ScreenshotsAlbumState.SCREENSHOT.ordinal.toString())
                    } else if (!hasValidGeoLocation(
                            exifInterface?.getAttribute(ExifInterface.TAG_GPS_LATITUDE),
                            exifInterface?.getAttribute(ExifInterface.TAG_GPS_LONGITUDE)
                        )
                    ) {
                        applyStatus(item, ScreenshotsAlbumState.SCREENSHOT.ordinal.toString())
                    } else {
                        applyStatus(item, ScreenshotsAlbumState.UNKNOWN.ordinal.toString())
                    }
                } else {
                    applyStatus(item, ScreenshotsAlbumState.UNKNOWN.ordinal.toString())
                }
            } else {
                applyStatus(item, ScreenshotsAlbumState.UNKNOWN.ordinal.toString())
            }
        }
    }

    private fun hasValidDateTaken(dateTaken: String?): Boolean {
        log.d(TAG, "hasValidDateTaken called with $dateTaken")
        return dateTaken != null && dateTaken.isNotBlank()
    }

    private fun hasValidGeoLocation(locationLat: String?, locationLons: String?): Boolean {
        log.d(TAG, "hasValidGeoLocation called with $locationLat and $locationLons")
        return when {
            locationLat == null -> false
            locationLat.isEmpty() -> false
            locationLons == null-> false
            locationLons.isEmpty() -> false
            // Coordinates are compared as raw strings, so only the exact text "0.0" is rejected
            // here.
            locationLat == "0.0" -> false
            locationLons == "0.0" -> false
            else -> true
        }
    }

    /**
     * This is public so callers can set a state directly; the attribute name is read from the
     * config manager on each call.
     */
    fun applyStatus(item: PictureDescriptionItem, status: String){
        item.setSystemAttributes(
            apiConfigManager.getScreenshotName(),
            status
        )
    }
}
