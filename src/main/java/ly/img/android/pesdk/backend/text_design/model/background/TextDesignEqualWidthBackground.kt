/*
 * Draws a text-design background by placing up to four optional images in strips along the top,
 * left, right and bottom edges of the text's bounding box. draw converts the relative insets to
 * pixels. It then builds each strip by copying the full bounds into one reused rect and moving a
 * single edge inward by that side's inset times its scale. All images share one lazily created
 * paint, which is tinted on each call. The companion object supplies four fixed preset instances.
 */
package ly.img.android.pesdk.backend.text_design.model.background

import android.graphics.Canvas
import android.graphics.Paint

import com.att.personalcloud.R

import kotlin.LazyThreadSafetyMode

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.random.ParkMillerRandom
import ly.img.android.pesdk.backend.text_design.model.SizeValue
import ly.img.android.pesdk.kotlin_extension.ImageDrawMode
import ly.img.android.pesdk.kotlin_extension.applyTint
import ly.img.android.pesdk.kotlin_extension.drawImage

/**
 * Draws up to four images along the edges of the text area, each one sized by the
 * matching relative inset multiplied by its scale.
 */
class TextDesignEqualWidthBackground(
  private val topImage: ImageSource? = null,
  private val leftImage: ImageSource? = null,
  private val rightImage: ImageSource? = null,
  private val bottomImage: ImageSource?,
  private val topScale: Float = 1f,
  private val leftScale: Float = 1f,
  private val rightScale: Float = 1f,
  private val bottomScale: Float = 0.6f
) : BackgroundRenderer {

    /**
     * Null images are skipped. Strips are drawn in the order top, left, right, bottom, and the
     * side strips span the full height, so later images paint over earlier ones where strips meet
     * at the corners. For example, with a width of 500 and a relative top inset of 0.2, insets.top
     * becomes 100, and a topScale of 0.8 gives a top strip from y = 0 to y = 80.
     */
    override fun draw(
        canvas: Canvas,
        sizeValue: SizeValue,
        relativeInsets: MultiRect,
        tintColor: Int,
        random: ParkMillerRandom
    ) {

        // Insets are relative, so they are converted to absolute values using the width.
        val insets = MultiRect.obtainCopy(relativeInsets).apply { scale(sizeValue.width) }
        val bounds = MultiRect.obtainWithBounds(
            0f, 0f,
            sizeValue.width,
            sizeValue.height
        )

        // The tint is set on the shared paint at the start of every draw, before any image uses
        // it.
        paint.applyTint(tintColor)

        // One rect serves all four strips. Each branch calls copyFrom(bounds) first so the edge
        // moved for the previous image does not carry over.
        val rect = MultiRect.obtain()

        topImage?.let {
            canvas.drawImage(
                topImage,
                rect.copyFrom(bounds).apply { setBottomClamped(bounds.top + insets.top * topScale) },
                paint,
                ImageDrawMode.CENTER,
                null
            )
        }

        leftImage?.let {
            canvas.drawImage(
                leftImage,
                rect.copyFrom(bounds).apply { setRightClamped(bounds.left + insets.left * leftScale) },
                paint,
                ImageDrawMode.CENTER,
                null
            )
        }

        rightImage?.let {
            canvas.drawImage(
                rightImage,
                rect.copyFrom(bounds)
                    .apply { setLeftClamped(bounds.right - insets.right * rightScale) },
                paint,
                ImageDrawMode.CENTER,
                null
            )
        }

        bottomImage?.let {
            canvas.drawImage(
                bottomImage,
                rect.copyFrom(bounds)
                    .apply { setTopClamped(bounds.bottom - insets.bottom * bottomScale) },
                paint,
                ImageDrawMode.CENTER,
                null
            )
        }

        // All pooled rects go back to the pool once drawing ends.
        insets.recycle()
        bounds.recycle()
        rect.recycle()
    }

    /**
     * The paint is created on first use without synchronisation, so an instance's first draw must
     * not run on two threads at once. After that, every draw of this instance reuses the same
     * paint, including draws of the shared presets.
     */
    private val paint: Paint by lazy(LazyThreadSafetyMode.NONE) {
        Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    }

    companion object {
        /**
         * Presets one, two and four use the same drawable for left and right, so both side strips
         * show the same image. Preset two has no top image, and preset three has only top and
         * bottom images. bottomImage has no default, and every preset passes one.
         */
        private val PRESETS = arrayOf(
            TextDesignEqualWidthBackground(
                topImage = ImageSource.create(R.drawable.imgly_xib_image_text_design_equal_width_background1_1),
                leftImage = ImageSource.create(R.drawable.imgly_xib_image_text_design_equal_width_background1_2),
                rightImage = ImageSource.create(R.drawable.imgly_xib_image_text_design_equal_width_background1_2),
                bottomImage = ImageSource.create(R.drawable.imgly_xib_image_text_design_equal_width_background1_3),
                topScale = 0.8f, leftScale = 0.6f, rightScale = 0.6f, bottomScale = 0.8f
            ),
            TextDesignEqualWidthBackground(
                leftImage = ImageSource.create(R.drawable.imgly_xib_image_text_design_equal_width_background2_1),
                rightImage = ImageSource.create(R.drawable.imgly_xib_image_text_design_equal_width_background2_1),
                bottomImage = ImageSource.create(R.drawable.imgly_xib_image_text_design_equal_width_background2_2),
                leftScale = 0.6f, rightScale = 0.6f,
                bottomScale = 0.6f
            ),
            TextDesignEqualWidthBackground(
                topImage = ImageSource.create(R.drawable.imgly_xib_image_text_design_equal_width_background3_1),
                bottomImage = ImageSource.create(R.drawable.imgly_xib_image_text_design_equal_width_background3_2),
                topScale = 0.6f,
                bottomScale = 0.6f
            ),
            TextDesignEqualWidthBackground(
                topImage = ImageSource.create(R.drawable.imgly_xib_image_text_design_equal_width_background4_1),
                leftImage = ImageSource.create(R.drawable.imgly_xib_image_text_design_equal_width_background4_3),
                rightImage = ImageSource.create(R.drawable.imgly_xib_image_text_design_equal_width_background4_3),
                bottomImage = ImageSource.create(R.drawable.imgly_xib_image_text_design_equal_width_background4_2),
                topScale = 0.1f, leftScale = 0.6f, rightScale = 0.6f, bottomScale = 0.6f
            )
        )

        /**
         * This is exposed as a static getter for Java callers. Each read returns this same array,
         * so its four instances and their paints are shared by every caller.
         */
        @JvmStatic
        val presets: Array<TextDesignEqualWidthBackground> get() = PRESETS
    }
}
