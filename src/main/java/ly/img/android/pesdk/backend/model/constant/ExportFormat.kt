package ly.img.android.pesdk.backend.model.constant

/**
 * File format of an export. AUTO picks the format from the source when the export starts.
 */
enum class ExportFormat {
    AUTO,
    IMAGE_JPEG,
    IMAGE_PNG,
    VIDEO_MP4
}
