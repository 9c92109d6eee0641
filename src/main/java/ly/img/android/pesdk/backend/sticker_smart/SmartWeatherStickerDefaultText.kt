/*
 * Gives the default temperature text from the string resource, or "Wait..." when no context is
 * given.
 */
package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context
import com.att.personalcloud.R

internal object SmartWeatherStickerDefaultText : (Context?) -> String {
    override fun invoke(context: Context?): String =
            context?.getString(R.string.imgly_smart_sticker_temperature_default_text) ?: "Wait..."
}
