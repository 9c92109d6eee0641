/*
 * Renders a drawable, given only by its class, into ARGB_8888 bitmaps at any scale, so it can act
 * as a vector image source. The drawable is created lazily by reflection inside a
 * SingletonReference. Creation tries a (Context, Map) constructor first, then (Context), then no
 * arguments, and uses a built-in error drawable if creation fails. Every getBitmap variant ends in
 * drawAsBitmap, which divides the bitmap size by the sample and scales the canvas by the inverse
 * before drawing. The drawable's size is reported through decodeSize, which moves that work off
 * the main thread.
 */
package ly.img.android.pesdk.backend.decoder.vector

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.Log

import androidx.annotation.Keep

import java.lang.ref.WeakReference

import kotlin.concurrent.thread
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.roundToInt

import com.att.personalcloud.R
import ly.img.android.AppContext
import ly.img.android.pesdk.backend.decoder.Decoder
import ly.img.android.pesdk.backend.model.ImageSize
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.constant.ViewStateSet
import ly.img.android.pesdk.utils.BitmapUtils
import ly.img.android.pesdk.utils.SingletonReference
import ly.img.android.pesdk.utils.ThreadUtils
import com.minonia.mobilecomponents.android.snc.network.CallStackUtils

/**
 * Vector decoder that renders a [CanvasDecoderDrawable] into bitmaps.
 *
 */
@Keep
open class CanvasDecoder(context: Context, private var drawClass: Class<out CanvasDecoderDrawable>, private var metadata: Map<String, String>? = null) : Decoder() {
    /**
     * Held weakly so the decoder does not keep the context alive; if it has been cleared, the
     * constructors receive null.
     */
    private val contextValue = WeakReference(context)

    /**
     * Used when the drawable class cannot be created: a 1024 by 1024 black square with three
     * centered white lines of text.
     */
    private val brokenDrawable = object : CanvasDecoderDrawable(context) {
        override fun calculateSize() = ImageSize(1024, 1024, 0)

        override fun draw(canvas: Canvas) {
            val textPaint = TextPaint()
            textPaint.color = Color.BLACK
            textPaint.textSize = 100f
            textPaint.textAlign = Paint.Align.CENTER

            canvas.drawRect(0f, 0f, 1024f, 1024f, textPaint)

            textPaint.color = Color.WHITE
            val fontMetrics = textPaint.fontMetrics
            val y = 512f
            // Line height comes from the font metrics; the three baselines sit at 512 - 1.5h, 512
            // - 0.5h and 512 + 0.5h, around the vertical center.
            val h = (fontMetrics.bottom - fontMetrics.top)
            canvas.drawText("Can't create Class", 512f, y - 1.5f * h, textPaint)
            canvas.drawText("this could be a", 512f, y - .5f * h, textPaint)
            canvas.drawText("Proguard/R8 Issue", 512f, y + .5f * h, textPaint)
        }
    }

    /**
     * A NoSuchMethodException for the two-argument constructor falls to the Context-only
     * constructor, and a second one falls through to the parameterless constructor. Any other
     * exception returns brokenDrawable.
     */
    internal val drawInstance = SingletonReference<CanvasDecoderDrawable> create@{
        try {
            try {
                return@create drawClass.getConstructor(Context::class.java, Map::class.java).newInstance(contextValue.get(), metadata)
            } catch (e: NoSuchMethodException) {
                try {
                    return@create drawClass.getConstructor(Context::class.java).newInstance(contextValue.get())
                } catch (e: NoSuchMethodException) {
                    // Falls through to the parameterless constructor below.
                }
            }
        } catch (e: Exception) {
            Log.e("FATAL EXCEPTION", "Can't create CanvasDecoder.Drawable instance, because", e)
            return@create brokenDrawable
        }
        // Reached only when neither constructor that takes a Context exists.
        try {
            drawClass.newInstance()
        } catch (e: Exception) {
            Log.e("FATAL EXCEPTION", "\n" + """
                    Can't create new ${drawClass.name}(context),
                    because you need a constructor with the context parameter only OR without any parameter.
                    If you have this constructor this could be a proguard issue.
                 """.trimIndent(), e)

            brokenDrawable
        }
    }

    override fun isVector() = true

    /**
     * Width and height only set the sample, and the whole drawable is drawn; for example, a sample
     * of 2 on a 1000 by 800 drawable gives a 500 by 400 bitmap.
     */
    override fun getBitmap(width: Int, height: Int, inEditMode: Boolean, viewState: ViewStateSet?): Bitmap {
        return drawAsBitmap(null, calculateExactSample(width, height, true))
    }

    override fun getBitmap(bounds: RectF, region: RectF): Bitmap {
        // The slice from MultiRect.obtain is handed back with recycle once the bitmap has been
        // drawn.
        val multiImageSlice = calculateImageSlice(bounds, region)
        // Width and height are passed for the sample, matching calculateImageSlice.
        val bitmap = drawAsBitmap(
                multiImageSlice,
                calculateExactSample(bounds.width(), bounds.height(), true))

        multiImageSlice.recycle()

        return bitmap
    }

    /**
     * Here the caller supplies the slice and the sample directly, with no conversion.
     */
    override fun getBitmap(slice: MultiRect, sample: Int): Bitmap {
        return drawAsBitmap(slice, sample.toFloat())
    }

    private fun drawAsBitmap(multiImageSlice: MultiRect?, sample: Float): Bitmap {
        val bitmap: Bitmap
        val canvas: Canvas

        // With a slice, the bitmap covers only that rectangle and the canvas is shifted by the
        // slice's left and top. Sizes are rounded and kept at 1 pixel or more; for example, a
        // slice 301 wide at sample 2 gives 151.
        if (multiImageSlice != null) {
            bitmap = Bitmap.createBitmap(
                    max((multiImageSlice.width() / sample).roundToInt(), 1),
                    max((multiImageSlice.height() / sample).roundToInt(), 1), Bitmap.Config.ARGB_8888)

            canvas = Canvas(bitmap)
            canvas.translate(-multiImageSlice.left, -multiImageSlice.top)
        } else {
            bitmap = Bitmap.createBitmap(
                    max((size.width / sample).roundToInt(), 1),
                    max((size.height / sample).roundToInt(), 1), Bitmap.Config.ARGB_8888)
            canvas = Canvas(bitmap)
        }

        // Restoring in finally removes the scale even if draw throws.
        canvas.save()
        val t = 1f / sample
        try {
            canvas.scale(t, t)
            drawInstance.value?.draw(canvas)
        } finally {
            canvas.restore()
        }

        // Detaches the bitmap from the canvas before returning it.
        canvas.setBitmap(null)
        return bitmap
    }

    /**
     * Returns a placeholder, not the vector content. It uses the broken-file resource, or a copy
     * of the shared placeholder bitmap if that resource decodes to null.
     */
    override fun getDrawable(): Drawable {
        Log.w("IMGLY", "getDrawable is not implemented for CanvasDecoder.")
        return BitmapDrawable(AppContext.getResources(),
                BitmapUtils.placeholderBitmap.run {
                    BitmapFactory.decodeResource(AppContext.getResources(), R.drawable.imgly_broken_or_missing_file) ?:
                    copy(Bitmap.Config.ARGB_8888, false)
                })
    }

    /**
     * On the main thread, the size is computed on a worker thread through MainJob and the result
     * is awaited. Any exception, or a null drawable, yields ImageSize.ZERO.
     */
    override fun decodeSize(): ImageSize = if (ThreadUtils.isMainThread()) {
        Log.e("CanvasDrawable", "DecodeSize in mainThread not allowed\n" + CallStackUtils.getCallStack())
        try {
            val mainJob = ThreadUtils.MainJob<ImageSize?>()
            mainJob.prepare()
            thread {
                mainJob.setResult(drawInstance.value?.size ?: ImageSize.ZERO)
            }
            mainJob.awaitResult() as ImageSize
        } catch (e: Exception) {
            e.printStackTrace()
            ImageSize.ZERO
        }
    } else {
        drawInstance.value?.size ?: ImageSize.ZERO
    }

    /**
     * Moves the region so the top-left corner of bounds is the origin, then scales it by the
     * sample computed from the bounds.
     */
    protected fun calculateImageSlice(bounds: RectF, region: RectF): MultiRect {
        val sample = calculateExactSample(bounds.width(), bounds.height(), true)

        val multiImageSlice = MultiRect.obtain()
        multiImageSlice.set(region)

        multiImageSlice.offset(-bounds.left, -bounds.top)
        multiImageSlice.scale(sample)

        return multiImageSlice
    }

    @Suppress("UNUSED")
    open fun invalidate() {
        // Drops the cached drawable so the next access builds a new one by reflection.
        drawInstance.forceDestroy()
        invalidateSize()
    }

    companion object {
        private val density: Float = AppContext.getResources().displayMetrics.density

        private val maxCacheSize: Int = ceil((16384 * density).toDouble() * density).toInt()
    }
}
