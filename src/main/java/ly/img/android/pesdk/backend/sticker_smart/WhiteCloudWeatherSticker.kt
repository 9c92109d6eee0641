/*
 * Weather sticker with white text, a white cloud icon above it and a half-transparent white
 * outline.
 */
package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context
import com.att.personalcloud.R

class WhiteCloudWeatherSticker(context: Context) : SmartWeatherSticker(
        context,
        textColor = 0xFFFFFFFF.toInt(),
        iconDrawable = R.drawable.imgly_smart_weather_cloud_white,
        outlineColor = 0x7FFFFFFF,
        iconAlignment = SmartWeatherSticker.IconAlignment.Top
) {
}
