/*
 * Weather sticker configuration with black text and a black cloud icon placed above the text.
 */
package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context
import com.att.personalcloud.R

class BlackCloudWeatherSticker(context: Context) : SmartWeatherSticker(
        context,
        textColor = 0xFF000000.toInt(),
        iconDrawable = R.drawable.imgly_smart_weather_cloud_black,
        iconAlignment = SmartWeatherSticker.IconAlignment.Top
)
