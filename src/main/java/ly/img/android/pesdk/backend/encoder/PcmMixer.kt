package ly.img.android.pesdk.backend.encoder

import kotlin.math.roundToInt

/**
 * Mixes 16-bit PCM sample buffers in place.
 */
object PcmMixer {

    /**
     * Adds [overlay], scaled by [volume], into [buffer]. The sums are clamped to the 16-bit range
     * instead of wrapping. Only the frames both buffers hold are mixed.
     */
    @JvmStatic
    fun mix(buffer: ShortArray, overlay: ShortArray, volume: Float) {
        val size = minOf(buffer.size, overlay.size)
        for (index in 0 until size) {
            val sample = buffer[index] + overlay[index] * volume
            buffer[index] = sample.roundToInt().coerceIn(Short.MIN_VALUE.toInt(), Short.MAX_VALUE.toInt()).toShort()
        }
    }
}
