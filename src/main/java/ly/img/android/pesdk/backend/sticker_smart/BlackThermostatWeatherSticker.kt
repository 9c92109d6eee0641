/*
 * Weather sticker configuration with black text and a black thermostat icon aligned to the left.
 */
package ly.img.android.pesdk.backend.sticker_smart

import android.content.Context
import com.att.personalcloud.R

class BlackThermostatWeatherSticker(context: Context) : SmartWeatherSticker(
        context,
        textColor = 0xFF000000.toInt(),
        iconDrawable = R.drawable.imgly_smart_weather_thermostat_black,
        iconAlignment = SmartWeatherSticker.IconAlignment.Left
)
