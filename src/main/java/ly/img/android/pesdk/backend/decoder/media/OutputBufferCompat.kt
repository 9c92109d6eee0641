/*
 * Gives bracket-index access to a MediaCodec's output buffers, built from a codec or an
 * AudioCodec's native codec.
 */
package ly.img.android.pesdk.backend.decoder.media

import android.media.MediaCodec
import java.nio.ByteBuffer
import ly.img.android.pesdk.backend.encoder.AudioCodec

class OutputBufferCompat(private val decoder: MediaCodec) {
    constructor(audioCodec: AudioCodec) : this(audioCodec.native)

    /**
     * The index goes to getOutputBuffer without any range check.
     */
    operator fun get(outputBufferIndex: Int): ByteBuffer?
            = decoder.getOutputBuffer(outputBufferIndex)
}
