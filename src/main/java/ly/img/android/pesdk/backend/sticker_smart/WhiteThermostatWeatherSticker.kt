/*
 * Weather sticker with white text, a white thermostat icon to the left and a half-transparent
 * white outline.
 */
package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context
import com.att.personalcloud.R

class WhiteThermostatWeatherSticker(context: Context) : SmartWeatherSticker(
        context,
        textColor = 0xFFFFFFFF.toInt(),
        iconDrawable = R.drawable.imgly_smart_weather_thermostat_white,
        outlineColor = 0x7FFFFFFF,
        iconAlignment = SmartWeatherSticker.IconAlignment.Left
)
