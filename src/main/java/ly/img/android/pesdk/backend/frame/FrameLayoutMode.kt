package ly.img.android.pesdk.backend.frame

/**
 * How the four sides of a frame are laid out around the image; FrameRenderer builds a
 * HorizontalFrameLayout or a VerticalFrameLayout for it. The ordinal is stored in parcels.
 */
enum class FrameLayoutMode {
    HorizontalInside,
    VerticalInside
}
