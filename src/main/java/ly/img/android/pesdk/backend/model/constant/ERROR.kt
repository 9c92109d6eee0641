package ly.img.android.pesdk.backend.model.constant

/**
 * Errors the editor throws.
 */
object ERROR {
    /**
     * Thrown when a tool is opened whose feature the licence does not include.
     */
    class LicenceDoNotCoverFeatureException(message: String) : RuntimeException(message)
}
