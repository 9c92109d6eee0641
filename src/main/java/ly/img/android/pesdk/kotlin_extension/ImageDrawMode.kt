package ly.img.android.pesdk.kotlin_extension

/**
 * How an image is placed in its frame: FIT scales it to fill the frame, CENTER keeps its aspect
 * and centers it inside the frame.
 */
enum class ImageDrawMode {
    FIT,
    CENTER
}
