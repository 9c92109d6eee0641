package ly.img.android.pesdk.utils

import android.app.Activity
import android.content.ContentValues
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import ly.img.android.pesdk.backend.model.constant.ExportFormat
import java.io.File

/**
 * Output places in the device gallery.
 */
object GalleryUtils {

    /**
     * Makes a gallery entry named [name] (the extension of [format] is added) in [directory] and
     * hands its uri to [callback], or null when it cannot be made. From Android Q on the entry is
     * a pending MediaStore item, which is cleared once the export is done; before Q it is a file
     * in the public directory.
     */
    @JvmStatic
    fun createOutputUri(directory: String, name: String, callback: (Uri?) -> Unit, format: ExportFormat, activity: Activity) {
        val isVideo = format == ExportFormat.VIDEO_MP4
        // The MIME type of the video format names its codec; the gallery wants the container.
        val mimeType = if (isVideo) "video/mp4" else format.mimeType
        val fileName = name + format.getFileExtension()
        val uri: Uri? = try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues().also {
                    it.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                    it.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                    it.put(MediaStore.MediaColumns.RELATIVE_PATH, directory)
                    it.put(MediaStore.MediaColumns.IS_PENDING, 1)
                }
                val collection = if (isVideo) {
                    MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                } else {
                    MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                }
                activity.contentResolver.insert(collection, values)
            } else {
                @Suppress("DEPRECATION")
                val folder = File(Environment.getExternalStorageDirectory(), directory)
                folder.mkdirs()
                Uri.fromFile(File(folder, fileName))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        callback(uri)
    }
}
