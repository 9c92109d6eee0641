/*
 * Plays several sources through one stereo 16-bit AudioTrack at 48 kHz and mixes their buffers on
 * a background thread. Reading mixerThread for the first time creates that thread, starts playback
 * and then starts the thread. On each pass, while the track is playing, the loop mixes under the
 * read lock and writes one buffer to the track. The loop ends when it is stopped or when no
 * sources remain. The companion Mixer holds the sample math that crossfades and clamps samples.
 */
package ly.img.android.pesdk.backend.encoder

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.min
import kotlin.math.roundToInt
import ly.img.android.pesdk.utils.SingletonReference
import ly.img.android.pesdk.utils.TerminableThread
import ly.img.android.pesdk.utils.LoopState

class MultiAudio {

    private val sampleRate = 48000
    /**
     * This size is in bytes, and the mixing arrays use half of it because each 16-bit sample takes
     * two bytes.
     */
    private val minBufferSize = AudioTrack.getMinBufferSize(
            sampleRate,
            AudioFormat.CHANNEL_OUT_STEREO,
            AudioFormat.ENCODING_PCM_16BIT)

    private val audioTrack = AudioTrack(AudioManager.STREAM_MUSIC,
            sampleRate,
            AudioFormat.CHANNEL_OUT_STEREO,
            AudioFormat.ENCODING_PCM_16BIT,
            minBufferSize, AudioTrack.MODE_STREAM)

    /**
     * The lock is fair, so threads get it roughly in the order they asked for it, while the mixer
     * holds the read side during each pass over sources.
     */
    private val lock = ReentrantReadWriteLock(true)

    private val mixerRunnable = mixerRunnable@{ loop: LoopState ->
        val sources = sources
        while (loop.running && sources.size > 0) {
            if (audioTrack.playState == AudioTrack.PLAYSTATE_PLAYING) {
                val shortArray = ShortArray(minBufferSize / 2)
                val mixBuffer = ShortArray(minBufferSize / 2)
                lock.read {
                    sources.forEach {

                        val duration = sampleRate
                        val fraction = 0F / duration

                        val range = shortArray.indices.run { start.toFloat()..endInclusive.toFloat() }

                        val pos = shortArray.size * fraction

                        val low = floor(pos.toDouble())
                        val high = ceil(pos.toDouble()).toInt()

                        Mixer.mixBuffers(shortArray, mixBuffer, 0F)
                    }
                }
                audioTrack.write(shortArray, 0, shortArray.size)
            }
        }

    }

    private val mixerThread: SingletonReference<TerminableThread> = SingletonReference {
        TerminableThread("audio mixer", mixerRunnable).apply {
            // Playback starts before the thread does, so the loop's PLAYSTATE_PLAYING check passes
            // on its first pass.
            audioTrack.play()
            start()
        }
    }

    private val sources = hashSetOf<Source>()

    inner class Source()

    companion object Mixer {

        // Crossfades two samples by position and clamps the result to the 16-bit range
        fun mixSample(sample1: Short, sample2: Short, position: Float): Int {
            // A negative position fades the second sample and a positive one fades the first. At
            // position 0 both samples get full weight, so 20000 and 20000 sum to 40000, which is
            // clamped to 32767. At position 0.5 the result is 0.5*20000 + 20000 = 30000.
            val first = min(1F - position, 1F)
            val second = min(1F + position, 1F)
            return (sample1 * first + sample2 * second).roundToInt().coerceIn(-32768, 32767)
        }

        fun mixBuffers(result: ShortArray, buffer2: ShortArray, position: Float) {
            if (result.size != buffer2.size) throw IllegalArgumentException("array size must be equal")
            for (index in 0 until result.size) {
                val sample1 = result[index]
                val sample2 = buffer2[index]

                result[index] = mixSample(sample1, sample2, position).toShort()
            }
        }
    }
}
