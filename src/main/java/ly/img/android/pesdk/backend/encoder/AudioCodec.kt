/*
 * Thin wrapper that forwards each call to a MediaCodec encoder that MediaUtils picks to match the
 * given audio format, adding fixed extra arguments.
 */
package ly.img.android.pesdk.backend.encoder

import android.media.MediaCodec
import android.media.MediaFormat
import ly.img.android.pesdk.backend.utils.MediaUtils

class AudioCodec(
        val format: MediaFormat
) {
    val native = MediaUtils.Audio.configureMatchingEncoderFor(format)

    fun dequeueInputBuffer(): Int {
        // Waits up to 500000 µs, which is half a second, for a free input buffer and returns a
        // negative index if none frees up in that time.
        return native.dequeueInputBuffer(500000)
    }

    fun dequeueOutputBuffer(info: MediaCodec.BufferInfo): Int {
        // A timeout of 0 polls without waiting, so callers often get INFO_TRY_AGAIN_LATER.
        return native.dequeueOutputBuffer(info, 0)
    }

    fun queueInputBuffer(index: Int, size: Int, presentationTimeUs: Long, flags: Int) {
        native.queueInputBuffer(index, 0, size, presentationTimeUs, flags)
    }

    fun release() {
        native.release()
    }

    fun releaseOutputBuffer(index: Int) {
        native.releaseOutputBuffer(index, false)
    }

    fun signalEndOfInputStream() {
        native.signalEndOfInputStream()
    }

    fun start() {
        native.start()
    }

    fun stop() {
        native.stop()
    }
}
