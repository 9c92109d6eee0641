/*
 * Draws an image instead of text, in a row whose height is fixed by the constructor. The base text
 * machinery still runs: createElements yields one element with empty text that spans the content
 * bounds, with autosizing and colorization off. drawElements ignores that element and draws the
 * image source into the content bounds. The image is tinted with the default attributes' text
 * colour and drawn either centred or fitted. The companion holds ready-made decorative image
 * sources for callers to pass in.
 */
package ly.img.android.pesdk.backend.text_design.model.row.image

import android.graphics.Canvas
import android.graphics.Paint

import com.att.personalcloud.R

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.text_design.model.TextDesignElement
import ly.img.android.pesdk.backend.text_design.model.config.TextDesignAttributes
import ly.img.android.pesdk.backend.text_design.model.row.defaults.BaseTextRow
import ly.img.android.pesdk.backend.text_design.type.Words
import ly.img.android.pesdk.kotlin_extension.ImageDrawMode
import ly.img.android.pesdk.kotlin_extension.drawImage
import ly.img.android.pesdk.kotlin_extension.applyTint

/**
 * To render a row without text
 */
internal class ImageRow(
        width: Float,
        height: Float,
        private val image: ImageSource,
        private val centered: Boolean
) : BaseTextRow(Words(), width, TextDesignAttributes.DEFAULT) {

    companion object {
        @JvmField
        val DECORATIVE_01 = ImageSource.create(R.drawable.imgly_text_design_asset_decorative_01)
        @JvmField
        val DECORATIVE_02 = ImageSource.create(R.drawable.imgly_text_design_asset_decorative_02)
        @JvmField
        val DECORATIVE_05 = ImageSource.create(R.drawable.imgly_text_design_asset_decorative_05)
        @JvmField
        val DECORATIVE_06 = ImageSource.create(R.drawable.imgly_text_design_asset_decorative_06)

        @JvmField
        val CELEBRATE_03 = ImageSource.create(R.drawable.imgly_text_design_asset_celebrate_03)
        @JvmField
        val CELEBRATE_04 = ImageSource.create(R.drawable.imgly_text_design_asset_celebrate_04)
        @JvmField
        val CELEBRATE_05 = ImageSource.create(R.drawable.imgly_text_design_asset_celebrate_05)
    }

    /**
     * The base class creates size with a height of 0, so without this the bounds used for the
     * frame and the drawing would have no height.
     */
    init {
        // set the height of the line
        size.height = height
    }

    /**
     * The list is never empty, so the base getter's lazy creation runs only once for this row.
     */
    override fun createElements(): ArrayList<TextDesignElement> {
        return arrayListOf(TextDesignElement(
                text = "",
                _frame = MultiRect.obtainCopy(getContentBounds()),
                _font = attributes.font,
                needsAutosizing = false,
                needsColorization = false))
    }

    /**
     * The elements are not iterated here; the single image always fills the content bounds,
     * whatever the element frame is.
     */
    override fun drawElements(canvas: Canvas) {
        val frame = getContentBounds()
        // create the paint object to draw the Image Source
        val paint = Paint().apply {
            isAntiAlias = true
            isFilterBitmap = true
            // The tint colour comes from TextDesignAttributes.DEFAULT, because those are the
            // attributes this row passes to the base class.
            applyTint(attributes.textColor)
        }
        // draw the image source into the content bounds
        canvas.drawImage(
                image,
                frame,
                paint,
                if (centered) ImageDrawMode.CENTER else ImageDrawMode.FIT,
                null
        )
    }
}
