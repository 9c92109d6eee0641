package ly.img.android.pesdk.utils

import java.nio.ByteBuffer
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.thread
import kotlin.concurrent.write
import kotlin.math.max
import kotlin.math.min
import ly.img.android.pesdk.backend.decoder.AudioSource

/**
 * The decoded 16-bit PCM audio of one [AudioSource], kept in memory and read by frame index at any
 * output sample rate. The audio is decoded on a background thread, started at once with
 * [autoPreBuffer], otherwise on the first read.
 */
class PCMAudioData(private val audioSource: AudioSource, autoPreBuffer: Boolean = false) {

    /** Converts between times in nanoseconds and frame indices at a sample rate. */
    object FrameIndexConverter {
        private const val NANOSECONDS_PER_SECOND = 1_000_000_000L

        /** The index of the frame that plays at the time: 0.5 s at 44100 Hz is frame 22050. */
        @JvmStatic
        fun timeToIndex(sampleRate: Int, timeInNanoseconds: Long): Long =
            Math.floorDiv(timeInNanoseconds, NANOSECONDS_PER_SECOND) * sampleRate +
                Math.floorMod(timeInNanoseconds, NANOSECONDS_PER_SECOND) * sampleRate / NANOSECONDS_PER_SECOND

        /** The time at which the frame plays: frame 22050 at 44100 Hz is 0.5 s. */
        @JvmStatic
        fun indexToTime(sampleRate: Int, index: Long): Long =
            Math.floorDiv(index, sampleRate.toLong()) * NANOSECONDS_PER_SECOND +
                Math.floorMod(index, sampleRate.toLong()) * NANOSECONDS_PER_SECOND / sampleRate
    }

    private val lock = ReentrantReadWriteLock(true)

    /** Decoded chunks in order, each holding whole frames of interleaved channels. */
    private val chunks = ArrayList<ShortArray>()
    private val chunkStartFrames = ArrayList<Long>()
    private var decodedFrames = 0L
    private var firstFrameIndex = -1L

    @Volatile
    private var decodeDone = false

    @Volatile
    private var released = false
    private var decoderThread: Thread? = null

    private val formatInfo by lazy { audioSource.fetchFormatInfo() }
    private val sampleRate: Int get() = formatInfo?.sampleRate ?: 44100
    private val channelCount: Int get() = max(formatInfo?.channelCount ?: 2, 1)

    init {
        if (autoPreBuffer) {
            startDecoding()
        }
    }

    fun getAudioSource(): AudioSource = audioSource

    @Synchronized
    private fun startDecoding() {
        if (decoderThread != null || released) return
        if (formatInfo == null) {
            decodeDone = true
            return
        }
        decoderThread = thread(name = "PCMAudioData", isDaemon = true) {
            val srcChannels = channelCount
            audioSource.setPlayAsOutput(false)
            audioSource.onPcmDecoded = { presentationTimeInNano, pcm ->
                val shorts = ShortArray(pcm.size / 2)
                ByteBuffer.wrap(pcm).order(AudioSource.PCM_BYTE_ORDER).asShortBuffer().get(shorts)
                lock.write {
                    if (firstFrameIndex < 0) {
                        firstFrameIndex = FrameIndexConverter.timeToIndex(sampleRate, presentationTimeInNano)
                    }
                    chunks.add(shorts)
                    chunkStartFrames.add(decodedFrames)
                    decodedFrames += shorts.size / srcChannels
                }
            }
            audioSource.seekTo(0, android.media.MediaExtractor.SEEK_TO_CLOSEST_SYNC)
            while (!released && audioSource.isDecoderRunning) {
                audioSource.fillAudioTrackBuffer(0, 0)
            }
            audioSource.onPcmDecoded = null
            decodeDone = true
        }
    }

    /** The sample of the channel at the source frame, or silence where nothing is decoded. */
    private fun sampleAt(sourceFrame: Long, channel: Int): Short {
        val frame = sourceFrame - max(firstFrameIndex, 0L)
        if (frame < 0 || frame >= decodedFrames) return 0
        var chunkIndex = chunkStartFrames.binarySearch(frame)
        if (chunkIndex < 0) chunkIndex = -chunkIndex - 2
        val chunk = chunks[chunkIndex]
        val srcChannels = channelCount
        val offset = (frame - chunkStartFrames[chunkIndex]).toInt() * srcChannels + min(channel, srcChannels - 1)
        return if (offset < chunk.size) chunk[offset] else 0
    }

    /**
     * Fills the buffer with the frames from [index] on, at [outSampleRate] with [channels]
     * interleaved channels. Frames not decoded yet are left silent.
     */
    fun readData(buffer: ShortArray, index: Long, outSampleRate: Int, channels: Int) {
        startDecoding()
        val srcRate = sampleRate
        lock.read {
            val frames = buffer.size / channels
            for (i in 0 until frames) {
                val outTime = FrameIndexConverter.indexToTime(outSampleRate, index + i)
                val sourceFrame = FrameIndexConverter.timeToIndex(srcRate, outTime)
                for (channel in 0 until channels) {
                    buffer[i * channels + channel] = sampleAt(sourceFrame, channel)
                }
            }
        }
    }

    /**
     * How much of the second from [index] (a frame index at [frameRate]) on is decoded: 1 is all
     * of it (or the whole audio is decoded), 0 none.
     */
    fun getFillRate(position: Long, index: Long, frameRate: Int): Float {
        startDecoding()
        if (decodeDone) return 1f
        val srcRate = sampleRate
        val sourceFrame = FrameIndexConverter.timeToIndex(srcRate, FrameIndexConverter.indexToTime(frameRate, index)) -
            max(firstFrameIndex, 0L)
        val ahead = lock.read { decodedFrames } - sourceFrame
        return (ahead.toFloat() / srcRate).coerceIn(0f, 1f)
    }

    /** Stops decoding and drops the decoded audio. */
    fun release() {
        released = true
        decoderThread?.join(1000)
        lock.write {
            chunks.clear()
            chunkStartFrames.clear()
            decodedFrames = 0
        }
    }
}
