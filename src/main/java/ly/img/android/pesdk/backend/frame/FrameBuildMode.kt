package ly.img.android.pesdk.backend.frame

/**
 * The direction a frame side runs in: the top and bottom sides are built horizontally, the left
 * and right sides vertically; FrameRenderer tiles a side's middle part along it.
 */
enum class FrameBuildMode {
    Horizontal,
    Vertical
}
