package ly.img.android.pesdk.backend.frame

/**
 * How a frame part fills its edge: stretched over the whole edge or repeated along it. The
 * ordinal is stored in parcels.
 */
enum class FrameTileMode {
    Stretch,
    Repeat
}
