package ly.img.android.pesdk.backend.model.constant

/**
 * File format of an export. AUTO picks the format from the source when the export starts, so it
 * has no MIME type or file extension of its own.
 *
 * @param mimeType the MIME type written: for images the file type, for video the video codec.
 */
enum class ExportFormat(val mimeType: String, private val fileExtension: String) {
    AUTO("", ""),
    IMAGE_JPEG("image/jpeg", ".jpg"),
    IMAGE_PNG("image/png", ".png"),
    VIDEO_MP4("video/avc", ".mp4");

    /** The file name suffix of the format, with its dot, e.g. ".jpg". */
    fun getFileExtension(): String = fileExtension
}
