/*
 * Loads a story's hero image and, when the "mlkitHeroFaceDetection" feature is on, crops it so
 * that detected faces stay in view. With the feature off, the base HeroImageLoader handles the
 * load unchanged. With it on, the image loader is asked for the item's media image at the display
 * width and the hero layout height, and is given a HeroBitmapCallback built from this loader.
 * process chains the two steps: detectFaces runs ML Kit face detection asynchronously, then
 * processRects merges the face boxes and cuts a width-by-height window from the bitmap. A detector
 * client is created for each call and closed once its task completes.
 */
package com.minonia.android.features.flashbacks

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.bridato.syncdrive.android.model.configuration.ConfigurationProperties
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailLoader
import com.bridato.syncdrive.android.ui.description.visitor.util.StoryDescriptionHelper
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.minonia.android.util.Logger2
import com.minonia.mockable.android.graphics.BitmapUtils
import com.minonia.salt.UrlBuilder
import com.minonia.syncdrive.android.image.ImageLoader
import com.minonia.syncdrive.android.image.util.FileContentMapper

/**
 * Constructor parameters without val are handed straight to HeroImageLoader; only the last four
 * non-link helpers are kept as fields here.
 */
class HeroImageMlKitLoader(
    log: Logger2,
    resources: Resources,
    apiConfigManager: SncConfigManager,
    storyVistorUtil: StoryDescriptionHelper,
    imageManager: ImageLoader,
    fileContentMapper: FileContentMapper,
    thumbnailLoader: ThumbnailLoader,
    private val bitMapUtils: BitmapUtils,
    private val featureManager: BaseFeatureConfig,
    private val debugProperties: ConfigurationProperties,
    private val descriptionItemUtils: DescriptionItemHelper,
    linkBuilder: UrlBuilder
) : HeroImageLoader(log,
    resources,
    apiConfigManager,
    storyVistorUtil, imageManager, fileContentMapper, thumbnailLoader, linkBuilder) {

    companion object {
        const val INITIAL_FLAG = 0
        private const val TAG = "j"
    }

    /**
     * Any exception while mapping the item to a media image or starting the load hides the
     * progress bar and is logged, and the request is not retried.
     */
    override fun loadRemoteImage(context: Context, item: DescriptionItem, view: ImageView, bar: ProgressBar?) {
        if (
            featureManager.isFeatureEnabled(
                "mlkitHeroFaceDetection"
            )
        ) {
            if (item != null && view != null) {
                try {
                    val resources: Resources = this.resources
                    // The target width is the full display width in pixels, so a crop at this size
                    // spans the view horizontally, for example 1080 on a 1080-pixel-wide screen.
                    val width = resources.displayMetrics.widthPixels
                    val height =
                        resources.getDimensionPixelSize(R.dimen.hero_image_Layout_height)

                    imageLoader.loadMediaItem(
                        context,
                        descriptionItemUtils.getMediaImage(item, fileContentMapper),
                        HeroBitmapCallback(this, width, height, bar, view),
                        width,
                        height
                    )
                } catch (e: Exception) {
                    //In case of exception, hiding the progressbar and logging the error scenario
                    bar?.visibility = View.GONE
                    logger.a(TAG, "The DescriptionItem could not be parsed to MediaImage", e)
                }
            }
        } else {
            // Feature off: the superclass loads the image without face-based cropping.
            super.loadRemoteImage(context, item, view, bar)
        }
    }

    /**
     * Detects the faces in [bitmap], crops it around them to [width] by [height] and hands the
     * result to [onComplete]; when detection fails the original bitmap is handed on.
     */
    fun process(bitmap: Bitmap, width: Int, height: Int, onComplete: (Bitmap) -> Unit) {
        // The crop runs inside the detection callback, so onComplete is invoked only once
        // detection has reported its rectangles, not before process returns.
        detectFaces(bitmap) { rects ->
            onComplete.invoke(processRects(rects, bitmap, width, height))
        }
    }

    /**
     * Finds the face rectangles of [bitmap]; [onComplete] gets them, or an empty list on failure.
     */
    fun detectFaces(bitmap: Bitmap, onComplete: (List<Rect>) -> Unit) {
        // The client uses ML Kit's default face detector options.
        val detector = FaceDetection.getClient()
        detector
            .process(InputImage.fromBitmap(bitmap, 0))
            .addOnSuccessListener { faces ->
                logger.b(TAG, "detectFaces(), faces: %d", faces.size)
                // Only the bounding boxes are passed on; rotation 0 was given to InputImage, so
                // they are in the bitmap's own pixel coordinates.
                onComplete.invoke(faces.map { it.boundingBox })
            }
            .addOnFailureListener(FaceFailureListener(this, onComplete))
            .addOnCompleteListener { detector.close() }
    }

    /**
     * Transforms received bitmap by cropping it.
     *
     * [rects] represents rectangles which contain face features.
     * [bitmap] is the original bitmap.
     * [width] is the width of ImageView
     * [height] is the height of ImageView.
     */
    @Suppress("LongMethod")
    fun processRects(
        rects: List<Rect>,
        bitmap: Bitmap,
        width: Int,
        height: Int
    ): Bitmap {
        logger.b(TAG, "processRects(), list: %s", rects)
        logger.b(TAG, "processRects(), width: %d, height: %d", width, height)
        logger.b(
            TAG,
            "processRects(), bitmap.width: %d, bitmap.height: %d",
            bitmap.width,
            bitmap.height
        )
        val start = System.currentTimeMillis()
        // transformed starts as the input bitmap, so every path that does not reach the crop
        // returns the original.
        var transformed: Bitmap = bitmap
        if (rects.isNotEmpty()) {
            // When the debug property is true, each face box is stroked in 6-pixel red onto a
            // Canvas that draws into the input bitmap itself.
            val debug = debugProperties.getBoolean(
                "showHeroDetectedFaces",
                false
            )
            val canvas: Canvas?
            var paint: Paint? = null
            if (debug) {
                paint = Paint()
                paint.strokeWidth = 6f
                paint.color = Color.RED
                paint.style = Paint.Style.STROKE
                canvas = Canvas(transformed)
            } else {
                canvas = null
            }

            // This is the last index, so the loop visits every rectangle.
            val minimumSize = rects.size - 1
            // The rectangle starts inverted (left and top at Int.MAX_VALUE, right and bottom at
            // 0), so the first face sets left and top, and the loop grows it into the union of all
            // boxes. For example, faces (100,50,300,250) and (400,80,600,300) give
            // (100,50,600,300).
            val transformRect = Rect(
                Integer.MAX_VALUE,
                Integer.MAX_VALUE, 0, 0)

            // Merging detected region for faces/objects.
            for (i in 0..minimumSize) {
                val faceCoordinate = rects[i]

                if (debug && canvas != null && paint != null) {
                    canvas.drawRoundRect(
                        faceCoordinate.left.toFloat(), faceCoordinate.top.toFloat(),
                        faceCoordinate.right.toFloat(), faceCoordinate.bottom.toFloat(),
                        2f, 2f, paint)
                }

                if (faceCoordinate.left < transformRect.left) {
                    transformRect.left = faceCoordinate.left
                }

                if (faceCoordinate.top < transformRect.top) {
                    transformRect.top = faceCoordinate.top
                }

                if (faceCoordinate.bottom > transformRect.bottom) {
                    transformRect.bottom = faceCoordinate.bottom
                }

                if (faceCoordinate.right > transformRect.right) {
                    transformRect.right = faceCoordinate.right
                }
            }



            logger.b(
                TAG,
                "processRects(), return transformed, time: %dms",
                System.currentTimeMillis() - start
            )
            logger.b(
                TAG, StringBuilder()
                    .append("transform(), width = ")
                    .append(width)
                    .append(", height = ")
                    .append(height)
                    .append(", rect = ")
                    .append(transformRect)
                    .append(", centerRect: ").append(false)
                    .toString()
            )
            // An empty union or bitmap returns the original. For example, if every face has right
            // or bottom at or below 0, the width or height stays non-positive.
            if (transformRect.width() > 0 &&
                transformRect.height() > 0 &&
                bitmap.width > 0 &&
                bitmap.height > 0
            ) {
                logger.b(TAG, "transform(), top: %d", transformRect.top)
                // A negative face top is clamped to 0 before it is used as the crop's top edge.
                val top = if (transformRect.top >= 0) {
                    transformRect.top
                } else {
                    0
                }
                logger.b(TAG, "transform(), cropping top: %d", top)
                if (bitmap.height < height - top) {
                    logger.b(
                        TAG,
                        "transform(), can't crop with calculated top: %d, " +
                            "as image.height: %d is smaller then view.height: %d - top: %d",
                        top,
                        bitmap.height,
                        height,
                        top
                    )
                    // transformRect.top is never greater than top, so this holds whenever the
                    // outer check does. Example: view height 600, top 100, bitmap height 400 gives
                    // 400 < 500, so the original is returned.
                    if (bitmap.height < height - transformRect.top) {
                        logger.b(
                            TAG,
                            "transform(), can't crop with calculated " +
                                "faceCoordinate.top: %d, as image.height: %d is smaller " +
                                "then view.height: %d - faceCoordinate.top: %d",
                            transformRect.top,
                            bitmap.height,
                            height,
                            transformRect.top
                        )
                        return transformed // don't transform and return original
                    }

                    val tempTop = if (transformRect.top >= 0) {
                        transformRect.top
                    } else {
                        0
                    }

                    logger.b(
                        TAG,
                        "transform(), update cropping top: %d",
                        tempTop
                    )
                }

                // left stays 0 when the bitmap is no wider than the view. Otherwise the window is
                // centred on the face union: bitmap width 2000, view 1080, union centerX 1500
                // gives 1500 - 540 = 960.
                var left = 0
                if (bitmap.width > width) {
                    logger.b(
                        TAG,
                        "transform(), image.width: %d  is wider then view: %d",
                        bitmap.width,
                        width
                    )
                    left = (transformRect.centerX() - width / 2).coerceAtLeast(0)
                }

                var tempTop = top

                // The window is shifted up so it ends at the bitmap's bottom edge. Example: bitmap
                // height 900, view 600, top 500 gives tempTop 300.
                if (tempTop + height > bitmap.height) {
                    tempTop = bitmap.height - height

                    logger.b(
                        TAG,
                        "transform(), update top: %d",
                        tempTop
                    )
                }

                // The window is shifted left so it ends at the right edge: continuing the example,
                // 960 + 1080 = 2040 > 2000, so left becomes 920.
                if (left + width > bitmap.width) {
                    left = bitmap.width - width

                    logger.b(
                        TAG,
                        "transform(), update left: %d",
                        left
                    )
                }
                logger.b(
                    TAG,
                    "transform(), cropping image to x: %d, y: %d, width: %d, height: %d",
                    left,
                    tempTop,
                    width,
                    height
                )

                // Uses the static BitmapUtils.cropBitmap, not the injected bitMapUtils field, and
                // crops exactly width by height at (left, tempTop).
                transformed = BitmapUtils.cropBitmap(transformed, left, tempTop, width, height)
            } else {
                logger.b(TAG, "transform(), return original")
            }

        } else {
            logger.b(
                TAG,
                "processRects(), return original, time: %dms",
                System.currentTimeMillis() - start
            )
        }

        return transformed
    }


}
