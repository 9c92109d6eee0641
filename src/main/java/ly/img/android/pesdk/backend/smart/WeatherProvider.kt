package ly.img.android.pesdk.backend.smart

import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import kotlin.math.roundToInt

/**
 * Supplies the temperature that the weather stickers show. SmartStickerConfig creates one instance
 * of the configured class through its no-argument constructor and binds it to the editor's
 * [StateHandler]. This base class has no weather source: its temperature stays unknown until a
 * subclass (or the app) reports one through [setTemperature].
 */
open class WeatherProvider {

    /** The units a temperature can be shown in. */
    enum class TemperatureUnit(val symbol: String) {
        CELSIUS("°C"),
        FAHRENHEIT("°F"),
        KELVIN("K");

        /** Converts a value given in degrees Celsius into this unit. */
        fun fromCelsius(celsius: Float): Float = when (this) {
            CELSIUS -> celsius
            FAHRENHEIT -> celsius * 9f / 5f + 32f
            KELVIN -> celsius + 273.15f
        }
    }

    var stateHandler: StateHandler? = null
        private set

    /** The last reported temperature in degrees Celsius, or null while none is known. */
    @Volatile
    var temperatureCelsius: Float? = null
        private set

    /** The unit the stickers show the temperature in. */
    open var unit: TemperatureUnit = TemperatureUnit.CELSIUS

    open fun bindStateHandler(stateHandler: StateHandler?) {
        this.stateHandler = stateHandler
    }

    /**
     * Reports a new temperature in degrees Celsius; the weather stickers on the canvas are told
     * to redraw through the config's weather-provider update event.
     */
    fun setTemperature(celsius: Float?) {
        temperatureCelsius = celsius
        stateHandler?.propagateEvent("SmartStickerConfig.WEATHER_PROVIDER_UPDATE", false)
    }

    /** The temperature as the stickers show it, e.g. "21°C", or null while none is known. */
    open fun temperatureText(): String? =
        temperatureCelsius?.let { unit.fromCelsius(it).roundToInt().toString() + unit.symbol }
}
