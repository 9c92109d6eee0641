package ly.img.android.pesdk.backend.text_design.layout

import android.graphics.Rect
import com.att.personalcloud.R
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.chunk.MultiRect

/**
 * A mask image that a masked text row is drawn in (a speech bubble, a watercolour stain), with
 * the area the text is set into, given relative to the row width.
 *
 * @param source the mask image.
 * @param relativeInsets the insets of the text area inside the image, as fractions of the width.
 * @param rect the part of the image that is drawn, or null for the whole image.
 * @param isMirrored whether the row's text is laid out mirrored to the image.
 * @param messagePivotY the least height of the row, as a fraction of its width.
 */
class MaskPreset(
    val source: ImageSource,
    private val relativeInsets: MultiRect,
    val rect: Rect?,
    val isMirrored: Boolean,
    val messagePivotY: Float
) {
    /**
     * The text insets for a row [scale] wide; a new rect each call, so the preset's own insets
     * are never changed. For example a left inset of 0.1 at scale 1000 becomes 100.
     */
    fun scaledBounds(scale: Float): MultiRect = MultiRect.obtainCopy(relativeInsets).also { it.scale(scale) }

    companion object {
        private fun insets(left: Float, top: Float, right: Float, bottom: Float) =
            MultiRect.obtainPermanent().also { it.set(left, top, right, bottom) }

        // Speech bubbles: the text sits in the body, above the tail.
        @JvmStatic
        fun preset1() = MaskPreset(
            ImageSource.create(R.drawable.imgly_text_design_asset_mask_01),
            insets(0.12f, 0.1f, 0.12f, 0.3f), null, false, 0.6f
        )

        @JvmStatic
        fun preset2() = MaskPreset(
            ImageSource.create(R.drawable.imgly_text_design_asset_mask_02),
            insets(0.15f, 0.12f, 0.15f, 0.3f), null, false, 0.6f
        )

        @JvmStatic
        fun preset3() = MaskPreset(
            ImageSource.create(R.drawable.imgly_text_design_asset_mask_03),
            insets(0.12f, 0.1f, 0.12f, 0.3f), null, true, 0.6f
        )

        @JvmStatic
        fun preset4() = MaskPreset(
            ImageSource.create(R.drawable.imgly_text_design_asset_mask_04),
            insets(0.15f, 0.12f, 0.15f, 0.3f), null, true, 0.6f
        )

        @JvmStatic
        fun preset5() = MaskPreset(
            ImageSource.create(R.drawable.imgly_text_design_asset_mask_05),
            insets(0.2f, 0.2f, 0.2f, 0.2f), null, false, 0.8f
        )

        // Watercolour stains: the text sits in the middle of the stain.
        @JvmStatic
        fun preset6() = MaskPreset(
            ImageSource.create(R.drawable.imgly_text_design_asset_mask_06),
            insets(0.1f, 0.15f, 0.1f, 0.15f), null, false, 0.5f
        )

        @JvmStatic
        fun preset7() = MaskPreset(
            ImageSource.create(R.drawable.imgly_text_design_asset_mask_07),
            insets(0.1f, 0.15f, 0.1f, 0.15f), null, false, 0.5f
        )

        @JvmStatic
        fun preset8() = MaskPreset(
            ImageSource.create(R.drawable.imgly_text_design_asset_mask_08),
            insets(0.1f, 0.15f, 0.1f, 0.15f), null, false, 0.5f
        )
    }
}
