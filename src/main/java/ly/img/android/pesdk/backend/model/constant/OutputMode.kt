package ly.img.android.pesdk.backend.model.constant

/**
 * When the editor writes its result: on every export, or only when the source was changed.
 */
enum class OutputMode {
    EXPORT_ALWAYS,
    EXPORT_IF_NECESSARY
}
