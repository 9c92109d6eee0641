package ly.img.android.pesdk.backend.smart

import android.content.Context
import ly.img.android.pesdk.backend.decoder.vector.CanvasDecoderDrawable
import ly.img.android.pesdk.backend.model.config.FontConfig
import ly.img.android.pesdk.backend.text_design.type.DrawableFont

/**
 * An abstract SmartSticker class that can be used as a rendering base class
 * for stickers with a preview
 */
abstract class SmartSticker(context: Context?) : CanvasDecoderDrawable(context) {
    /**
     * Returns the [DrawableFont] for the given [Font] name.
     */
    fun getDrawableFont(font: Font): DrawableFont {
        // Resolves the font asset registered under font.id and wraps its typeface.
        val config = assets.requireAsset(FontConfig::class.java, font.id)
        return DrawableFont(config.typeface)
    }

    /**
     * Describes an Asset Font by its identifier.
     */
    enum class Font(val id: String) {
        /**
         * These ids must match the ids of registered FontConfig assets, or the lookup in
         * getDrawableFont cannot resolve them.
         */
        OpenSans("imgly_font_open_sans_bold"),
        NunitoBold("imgly_font_nunito_bold"),
    }
}
