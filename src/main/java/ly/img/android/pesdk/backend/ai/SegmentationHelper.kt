package ly.img.android.pesdk.backend.ai

import android.graphics.Bitmap
import kotlin.concurrent.thread

/**
 * Separates the subject of a bitmap from its background for the background removal of stickers.
 * This build carries no segmentation model, so every processed bitmap is reported back as not
 * supported by the model, and callers turn background removal off for it.
 */
class SegmentationHelper {

    private var onSegmentationDone: ((Bitmap, Boolean) -> Unit)? = null

    @Volatile
    private var isProcessed = false

    @Volatile
    private var isReleased = false

    /** Whether a segmentation model is available. */
    private val isModelSupported = false

    /**
     * Loads the bitmap through [loadBitmap] on a worker thread and reports the result to the
     * listener set with [setOnSegmentationDone]. A bitmap is processed once, unless [force] asks
     * for it again; after [release] nothing is processed.
     */
    fun lazyProcessFromBitmap(force: Boolean, loadBitmap: () -> Any?) {
        if (isReleased || (isProcessed && !force)) return
        isProcessed = true
        thread(name = "SegmentationHelper") {
            val bitmap = loadBitmap() as? Bitmap ?: return@thread
            if (!isReleased) {
                onSegmentationDone?.invoke(bitmap, isModelSupported)
            }
        }
    }

    /** The listener that gets the mask and whether the model supports the bitmap. */
    fun setOnSegmentationDone(listener: ((Bitmap, Boolean) -> Unit)?) {
        onSegmentationDone = listener
    }

    /** Stops reporting results. */
    fun release() {
        isReleased = true
        onSegmentationDone = null
    }
}
