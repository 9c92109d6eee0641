package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context
import com.att.personalcloud.R

/**
 * Weather sticker with a white thermostat icon aligned to the left
 */
class a0(context: Context)
    : SmartWeatherSticker(
        context, 0xffffffff.toInt(), R.drawable.imgly_smart_weather_thermostat_white,
        iconAlignment = SmartWeatherSticker.IconAlignment.Left
)
