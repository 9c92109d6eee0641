package ly.img.android.pesdk.backend.decoder

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log
import java.nio.ByteOrder
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import ly.img.android.AppContext

/**
 * The audio track of a video, decoded by MediaCodec to 16-bit PCM and, while it plays as output,
 * written to an AudioTrack. Seek times are in microseconds, playback times in nanoseconds.
 */
class AudioSource private constructor(val uri: Uri?) {

    /** The format of the audio track. */
    class FormatInfo(
        val native: MediaFormat,
        val sampleRate: Int,
        val channelCount: Int,
        val durationInNano: Long
    )

    private val lock = ReentrantLock(true)
    private var extractor: MediaExtractor? = null
    private var format: MediaFormat? = null
    private var formatFetched = false
    private var decoder: MediaCodec? = null
    private var audioTrack: AudioTrack? = null
    private var inputEnded = false
    private var outputEnded = false
    private val bufferInfo = MediaCodec.BufferInfo()

    /** Presentation time of the first sample written since the last seek, in nanoseconds. */
    private var baseTimeInNano = 0L
    private var framesWritten = 0L
    private var playAsOutput = true

    /**
     * Told of each decoded chunk: its presentation time in nanoseconds and its 16-bit PCM bytes
     * (interleaved channels, in [PCM_BYTE_ORDER]).
     */
    @Volatile
    var onPcmDecoded: ((presentationTimeInNano: Long, pcm: ByteArray) -> Unit)? = null

    /** True while a decoder is set up and has not reached the end of the stream. */
    val isDecoderRunning: Boolean
        get() = lock.withLock { ensureDecoder() != null && !outputEnded }

    /** The position of the audio that is heard now, in nanoseconds. */
    val playTimeInNanoseconds: Long
        get() {
            val track = audioTrack ?: return baseTimeInNano
            val sampleRate = track.sampleRate.takeIf { it > 0 } ?: return baseTimeInNano
            return baseTimeInNano + track.playbackHeadPosition * 1_000_000_000L / sampleRate
        }

    fun hasAudio(): Boolean = fetchFormatInfo() != null

    /** Descriptive data stored with the audio. */
    class Metadata(val title: String?)

    /** Reads the descriptive data of the audio; fields that cannot be read are null. */
    fun fetchMetadata(): Metadata {
        val uri = uri ?: return Metadata(null)
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(AppContext.getAppContext(), uri)
            Metadata(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE))
        } catch (e: Exception) {
            Metadata(null)
        } finally {
            try {
                retriever.release()
            } catch (ignored: Exception) {
            }
        }
    }

    /** The format of the audio track, or null when the source has none. */
    fun fetchFormatInfo(): FormatInfo? = lock.withLock {
        val format = openExtractor() ?: return@withLock null
        FormatInfo(
            format,
            format.getInteger(MediaFormat.KEY_SAMPLE_RATE),
            format.getInteger(MediaFormat.KEY_CHANNEL_COUNT),
            if (format.containsKey(MediaFormat.KEY_DURATION)) format.getLong(MediaFormat.KEY_DURATION) * 1000L else 0L
        )
    }

    private fun openExtractor(): MediaFormat? {
        if (formatFetched) return format
        formatFetched = true
        val uri = uri ?: return null
        val mediaExtractor = MediaExtractor()
        try {
            mediaExtractor.setDataSource(AppContext.getAppContext(), uri, null)
            for (i in 0 until mediaExtractor.trackCount) {
                val trackFormat = mediaExtractor.getTrackFormat(i)
                if (trackFormat.getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true) {
                    mediaExtractor.selectTrack(i)
                    extractor = mediaExtractor
                    format = trackFormat
                    return trackFormat
                }
            }
            mediaExtractor.release()
        } catch (e: Exception) {
            Log.e(TAG, "Audio track could not be read", e)
            mediaExtractor.release()
        }
        return null
    }

    private fun ensureDecoder(): MediaCodec? {
        decoder?.let { return it }
        val format = openExtractor() ?: return null
        val mime = format.getString(MediaFormat.KEY_MIME) ?: return null
        var created: MediaCodec? = null
        return try {
            MediaCodec.createDecoderByType(mime).also {
                created = it
                it.configure(format, null, null, 0)
                it.start()
                decoder = it
                inputEnded = false
                outputEnded = false
            }
        } catch (e: Exception) {
            Log.e(TAG, "Audio decoder could not be started", e)
            created?.release()
            null
        }
    }

    private fun ensureAudioTrack(): AudioTrack? {
        audioTrack?.let { return it }
        val info = fetchFormatInfo() ?: return null
        val channelMask = if (info.channelCount >= 2) AudioFormat.CHANNEL_OUT_STEREO else AudioFormat.CHANNEL_OUT_MONO
        val bufferSize = AudioTrack.getMinBufferSize(info.sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT)
        return AudioTrack.Builder()
            .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build())
            .setAudioFormat(AudioFormat.Builder().setSampleRate(info.sampleRate).setChannelMask(channelMask).setEncoding(AudioFormat.ENCODING_PCM_16BIT).build())
            .setBufferSizeInBytes(bufferSize.coerceAtLeast(4096))
            .setTransferMode(AudioTrack.MODE_STREAM)
            .build()
            .also { audioTrack = it }
    }

    /** True sends the decoded audio to the speaker; false decodes it silently. */
    fun setPlayAsOutput(playAsOutput: Boolean) {
        this.playAsOutput = playAsOutput
        if (!playAsOutput) {
            audioTrack?.pause()
        }
    }

    /** Moves to the sync sample at or before the time in microseconds. */
    fun seekTo(timeInMicroseconds: Long, mode: Int) = lock.withLock {
        val mediaExtractor = extractor ?: openExtractor()?.let { extractor } ?: return@withLock
        mediaExtractor.seekTo(timeInMicroseconds, mode)
        decoder?.flush()
        inputEnded = false
        outputEnded = false
        audioTrack?.let {
            it.pause()
            it.flush()
        }
        baseTimeInNano = mediaExtractor.sampleTime.coerceAtLeast(0L) * 1000L
        framesWritten = 0L
    }

    fun play() {
        if (playAsOutput) {
            ensureAudioTrack()?.play()
        }
    }

    fun pause() {
        audioTrack?.pause()
    }

    /**
     * Decodes the next chunk of audio and writes it to the audio track. Samples before the start
     * time are skipped; a limit above zero ends decoding at that time. Times in nanoseconds.
     */
    fun fillAudioTrackBuffer(startTimeInNano: Long, limitTimeInNano: Long) = lock.withLock {
        val codec = ensureDecoder() ?: return@withLock
        val mediaExtractor = extractor ?: return@withLock
        if (!inputEnded) {
            val inputIndex = codec.dequeueInputBuffer(TIMEOUT_US)
            if (inputIndex >= 0) {
                val inputBuffer = codec.getInputBuffer(inputIndex)
                val sampleSize = if (inputBuffer != null) mediaExtractor.readSampleData(inputBuffer, 0) else -1
                val sampleTime = mediaExtractor.sampleTime
                if (sampleSize < 0 || (limitTimeInNano > 0 && sampleTime * 1000L > limitTimeInNano)) {
                    codec.queueInputBuffer(inputIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                    inputEnded = true
                } else {
                    codec.queueInputBuffer(inputIndex, 0, sampleSize, sampleTime, 0)
                    mediaExtractor.advance()
                }
            }
        }
        val outputIndex = codec.dequeueOutputBuffer(bufferInfo, TIMEOUT_US)
        if (outputIndex >= 0) {
            if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                outputEnded = true
            }
            val output = codec.getOutputBuffer(outputIndex)
            if (output != null && bufferInfo.size > 0 && bufferInfo.presentationTimeUs * 1000L >= startTimeInNano) {
                val pcm = ByteArray(bufferInfo.size)
                output.position(bufferInfo.offset)
                output.get(pcm, 0, bufferInfo.size)
                if (playAsOutput) {
                    ensureAudioTrack()?.write(pcm, 0, pcm.size)
                }
                framesWritten += pcm.size / 2
                onPcmDecoded?.invoke(bufferInfo.presentationTimeUs * 1000L, pcm)
            }
            codec.releaseOutputBuffer(outputIndex, false)
        }
    }

    fun release() = lock.withLock {
        decoder?.let {
            try {
                it.stop()
            } catch (e: IllegalStateException) {
                // Already stopped by a failure.
            }
            it.release()
        }
        decoder = null
        audioTrack?.release()
        audioTrack = null
        extractor?.release()
        extractor = null
        format = null
        formatFetched = false
    }

    companion object {
        private const val TAG = "AudioSource"
        private const val TIMEOUT_US = 10_000L

        /** Byte order of the decoded 16-bit PCM samples. */
        @JvmField
        val PCM_BYTE_ORDER: ByteOrder = ByteOrder.nativeOrder()

        /** The audio of the video. */
        @JvmStatic
        fun create(videoSource: VideoSource): AudioSource = AudioSource(videoSource.uri)

        /** The audio of the file or content at the uri; without a uri it has no audio. */
        @JvmStatic
        fun create(uri: Uri?): AudioSource = AudioSource(uri)
    }
}
