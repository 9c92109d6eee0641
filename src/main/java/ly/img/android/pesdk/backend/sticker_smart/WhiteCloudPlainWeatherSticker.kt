/*
 * Weather sticker with white text and a white cloud icon above it, passing no outline colour.
 */
package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context
import com.att.personalcloud.R

class WhiteCloudPlainWeatherSticker(context: Context) : SmartWeatherSticker(
        context,
        textColor = 0xFFFFFFFF.toInt(),
        iconDrawable = R.drawable.imgly_smart_weather_cloud_white,
        iconAlignment = SmartWeatherSticker.IconAlignment.Top
)
