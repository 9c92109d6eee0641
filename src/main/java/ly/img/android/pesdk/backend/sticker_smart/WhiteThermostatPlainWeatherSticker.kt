package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context
import com.att.personalcloud.R

/**
 * Same as the white thermostat sticker, but without an outline.
 */
class WhiteThermostatPlainWeatherSticker(context: Context)
    : SmartWeatherSticker(
        context, 0xffffffff.toInt(), R.drawable.imgly_smart_weather_thermostat_white,
        iconAlignment = SmartWeatherSticker.IconAlignment.Left
)
