/*
 * Builds a configured AAC encoder by trying combinations of fallback values for a fixed list of
 * format keys until MediaCodec accepts one. Each combination number is read as a mixed-radix
 * number with one digit per rule. Digit 0 takes the caller's value, and each higher digit takes
 * the rule's listed values in order.
 */
package ly.img.android.pesdk.backend.utils

import android.media.MediaCodec
import android.media.MediaFormat
import kotlin.reflect.KClass

object MediaUtils {

    /**
     * Helps creating an AudioEncoder by trying combinations of fallback format values until one can be configured.
     */
    object Audio {
        private class FormatRule<T : Any>(val type: KClass<T>, vararg val values: T?)

        private val rules: Array<Pair<String, FormatRule<out Any>>>

        init {
            rules = arrayOf(
                    "mime" to FormatRule(String::class, MediaFormat.MIMETYPE_AUDIO_AAC),
                    "sample-rate" to FormatRule(Int::class, 48000, 44100),
                    "channel-count" to FormatRule(Int::class, 2, 1),
                    "channel-mask" to FormatRule(Int::class, null),
                    "bitrate" to FormatRule(Int::class, 128000)
            )
        }


        fun configureMatchingEncoderFor(format: MediaFormat): MediaCodec {

            @Suppress("UNCHECKED_CAST")
            fun FormatRule<out Any>.getValueCount() = values.size + 1

            // -1 means the value of the given format is used
            fun fallbackChoice(choice: Int, which: Int): Int {

                var fixChoiceBase = 1
                rules.forEachIndexed { index, pair ->
                    val (_, rule) = pair
                    if (index < which) {
                        fixChoiceBase *= rule.getValueCount()
                    }
                }

                // This divides out the digits of earlier rules and keeps this rule's digit. For
                // example, with choice 5 and which 1 (sample-rate, base 2): 5/2=2, 2%3=2, minus 1
                // gives index 1, which is 44100.
                return choice / fixChoiceBase % (rules[which].second.getValueCount()) - 1
            }

            // The counts are 2*3*3*2*2, so there are 72 combinations. Choice 0 copies every value
            // from the caller's format.
            val size = rules.map { it.second.getValueCount() }.fold(1, Int::times)

            for (choice in 0 until size) {
                try {
                    val myFormat = MediaFormat()

                    rules.forEachIndexed { index, pair ->
                        val (key, rule) = pair
                        val ruleChoice = fallbackChoice(choice, index)

                        @Suppress("UNCHECKED_CAST")
                        when (rule.type) {
                            String::class -> {
                                // If the caller's format lacks a key or holds the wrong type
                                // there, an exception goes to the outer catch, and that
                                // combination is skipped.
                                val value = if (ruleChoice == -1) format.getString(key) else rule.values[ruleChoice] as String?
                                value?.let { myFormat.setString(key, value) }
                            }
                            Int::class -> {
                                val value = if (ruleChoice == -1) format.getInteger(key) else rule.values[ruleChoice]
                                // For channel-mask, the only listed value is null, so that choice
                                // leaves the key unset.
                                value?.let { myFormat.setInteger(key, value as Int) }
                            }
                            else -> throw NotImplementedError("AutoFallbackRule type is not implemented.")
                        }
                    }

                    // The mime is forced to AAC whatever the rules chose, so it matches the
                    // encoder created below.
                    myFormat.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC)

                    myFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 32768)

                    val obj = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC)
                    try {
                        obj.configure(myFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
                    } catch (e: Exception) {
                        // The codec is released before rethrowing, so each failed combination
                        // frees its encoder before the next one is tried.
                        obj.release()
                        throw e
                    }

                    return obj
                } catch (e: Exception) {
                    // try the next combination
                }
            }

            // This is reached only after all 72 combinations have failed.
            throw IllegalStateException("AudioEncoder not supported")
        }
    }
}
