package ly.img.android.pesdk.backend.model.constant

/**
 * Where an export is written: a temporary file, the uri the user set, or a new gallery entry.
 */
enum class OutputType {
    TEMP,
    USER_URI,
    GALLERY_URI
}
