/*
 * Reads one track of a media file through a MediaExtractor. The constructor selects the first
 * track whose mime type starts with the given prefix. pullNextSampleData hands out that track's
 * encoded samples one at a time. pullNextRawData instead feeds the same extractor into a
 * MediaCodec decoder, created on first use, and returns the decoded output. Both pull methods
 * advance one shared extractor position, so each sample reaches only one of them. seekTo moves
 * that position and resets the codec's state, and release frees the codec and the extractor, so it
 * has to be the last call.
 */
package ly.img.android.pesdk.backend.decoder

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import java.nio.ByteBuffer
import ly.img.android.AppContext

/**
 * A [MediaDecoder] over the first track of [uri] whose mime type starts with [mimePrefix]: it hands
 * out the track's encoded samples as they are stored, or decodes them to raw data with a codec made
 * for the track's format.
 */
abstract class ExtractorMediaDecoder(uri: Uri?, mimePrefix: String) : MediaDecoder {
    private val extractor = MediaExtractor()
    private val format: MediaFormat
    /**
     * Stays null until the first pullNextRawData call and is dropped again in release.
     */
    private var codec: MediaCodec? = null
    /**
     * Set once the end-of-stream input buffer is queued; no more input is fed until seekTo clears
     * it.
     */
    private var inputEnded = false
    /**
     * Set when the codec flags an output buffer as end of stream; pullNextRawData then skips its
     * loop and returns false.
     */
    private var outputEnded = false
    /**
     * Reused for every dequeueOutputBuffer call, so the info passed to readyCallback is
     * overwritten by the next pull.
     */
    private val codecInfo = MediaCodec.BufferInfo()

    /**
     * A null uri or a failing setDataSource releases the extractor before rethrowing, since no
     * object is built that could release it later.
     */
    init {
        try {
            requireNotNull(uri) { "The source has no uri" }
            extractor.setDataSource(AppContext.getAppContext(), uri, null)
        } catch (e: Exception) {
            extractor.release()
            throw e
        }
        var trackFormat: MediaFormat? = null
        // Only the first match is selected: with prefix "video/", a file with audio as track 0 and
        // video as track 1 selects track 1.
        for (i in 0 until extractor.trackCount) {
            val candidate = extractor.getTrackFormat(i)
            if (candidate.getString(MediaFormat.KEY_MIME)?.startsWith(mimePrefix) == true) {
                extractor.selectTrack(i)
                trackFormat = candidate
                break
            }
        }
        // No track matched, so the extractor is released here because the constructor throws.
        if (trackFormat == null) {
            extractor.release()
            throw IllegalStateException("The source has no $mimePrefix track")
        }
        format = trackFormat
    }

    /** Moves to the sample at [timeInMicroseconds], as [MediaExtractor.seekTo] with [mode]. */
    fun seekTo(timeInMicroseconds: Long, mode: Int) {
        // Flushing drops buffers the codec still holds from the old position, and clearing both
        // flags lets pullNextRawData feed and drain again even after it had reached the end.
        extractor.seekTo(timeInMicroseconds, mode)
        codec?.flush()
        inputEnded = false
        outputEnded = false
    }

    override fun createSampleBuffer(): ByteBuffer {
        // The track's declared maximum input size makes any sample fit; without that key a 1 MiB
        // direct buffer is allocated.
        val size = if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
            format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE)
        } else {
            DEFAULT_SAMPLE_BUFFER_SIZE
        }
        return ByteBuffer.allocateDirect(size)
    }

    /** Reads the next encoded sample; at the end the buffer info carries the end-of-stream flag. */
    override fun pullNextSampleData(buffer: ByteBuffer, bufferInfo: MediaCodec.BufferInfo) {
        // Resets position and limit so readSampleData writes from the start of the buffer.
        buffer.clear()
        val size = extractor.readSampleData(buffer, 0)
        if (size < 0) {
            // At the end sampleTime is -1, so it is clamped to 0 for the reported timestamp.
            bufferInfo.set(0, 0, extractor.sampleTime.coerceAtLeast(0L), MediaCodec.BUFFER_FLAG_END_OF_STREAM)
            return
        }
        var flags = 0
        // A sync sample is marked with the codec's key-frame flag so a consumer can tell where
        // decoding may start.
        if (extractor.sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC != 0) {
            flags = flags or MediaCodec.BUFFER_FLAG_KEY_FRAME
        }
        bufferInfo.set(0, size, extractor.sampleTime, flags)
        // Advance only after sampleTime and sampleFlags were read, since both describe the current
        // sample.
        extractor.advance()
    }

    /**
     * Decodes on until the codec hands out raw data, which goes to [readyCallback] with its
     * buffer info; returns false once the end of the stream is reached.
     */
    override fun pullNextRawData(readyCallback: (MediaCodec.BufferInfo, ByteArray) -> Unit): Boolean {
        // The codec is built for the track's mime type and configured without a surface, so output
        // arrives in byte buffers; a failed configure or start releases it before rethrowing.
        val codec = codec ?: MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME)!!).also {
            try {
                it.configure(format, null, null, 0)
                it.start()
            } catch (e: Exception) {
                it.release()
                throw e
            }
            codec = it
        }
        // Each pass feeds at most one input buffer and then tries to drain one output buffer,
        // waiting up to TIMEOUT_US for each.
        while (!outputEnded) {
            if (!inputEnded) {
                val inputIndex = codec.dequeueInputBuffer(TIMEOUT_US)
                if (inputIndex >= 0) {
                    val inputBuffer = codec.getInputBuffer(inputIndex)
                    // A missing input buffer is treated like the end of the data.
                    val size = if (inputBuffer != null) extractor.readSampleData(inputBuffer, 0) else -1
                    if (size < 0) {
                        // An empty buffer carrying the end flag tells the codec that no more input
                        // follows.
                        codec.queueInputBuffer(inputIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                        inputEnded = true
                    } else {
                        codec.queueInputBuffer(inputIndex, 0, size, extractor.sampleTime, 0)
                        extractor.advance()
                    }
                }
            }
            // Negative indices (nothing ready yet, or a format or buffer change) just lead to
            // another pass.
            val outputIndex = codec.dequeueOutputBuffer(codecInfo, TIMEOUT_US)
            if (outputIndex >= 0) {
                if (codecInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                    outputEnded = true
                }
                val output = codec.getOutputBuffer(outputIndex)
                // An output with no bytes, such as a bare end-of-stream buffer, is released
                // without a callback; if it ended the stream, the loop stops and false is
                // returned.
                val hasData = output != null && codecInfo.size > 0
                if (hasData) {
                    val data = ByteArray(codecInfo.size)
                    output!!.position(codecInfo.offset)
                    output.get(data, 0, codecInfo.size)
                    // The bytes are copied out first because the buffer goes back to the codec
                    // here.
                    codec.releaseOutputBuffer(outputIndex, false)
                    readyCallback(codecInfo, data)
                    // Returns true while more output may follow; the last data buffer, if it
                    // carries the end flag, is still delivered but returns false.
                    return !outputEnded
                }
                codec.releaseOutputBuffer(outputIndex, false)
            }
        }
        return false
    }

    override fun streamingFormat(): MediaFormat = format

    override fun release() {
        codec?.let {
            try {
                // stop throws IllegalStateException when the codec is not running; it is ignored
                // so release still happens.
                it.stop()
            } catch (ignored: IllegalStateException) {
            }
            it.release()
        }
        codec = null
        extractor.release()
    }

    private companion object {
        /**
         * Ten milliseconds, in microseconds, for each dequeue wait.
         */
        const val TIMEOUT_US = 10_000L
        const val DEFAULT_SAMPLE_BUFFER_SIZE = 1024 * 1024
    }
}
