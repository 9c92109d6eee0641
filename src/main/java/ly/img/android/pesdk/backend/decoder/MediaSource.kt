/*
 * Declares a media source contract: the caller can pull encoded samples into a buffer or raw data
 * through a callback, create a sample buffer, read the format and release the source.
 */
package ly.img.android.pesdk.backend.decoder

import android.media.MediaCodec
import android.media.MediaFormat

import java.nio.ByteBuffer

interface MediaSource {
    fun release()

    fun pullNextSampleData(inBuffer: ByteBuffer, sampleInfo: MediaCodec.BufferInfo)

    fun pullNextRawData(block: (sampleInfo: MediaCodec.BufferInfo, buffer: ByteArray) -> Unit): Boolean

    fun createSampleBuffer(): ByteBuffer?

    val format: MediaFormat

}
