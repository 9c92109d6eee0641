/*
 * Gives bracket-index access to a MediaCodec's input buffers, built either from a codec or from an
 * AudioCodec's native codec.
 */
package ly.img.android.pesdk.backend.decoder.media

import android.media.MediaCodec
import java.nio.ByteBuffer
import ly.img.android.pesdk.backend.encoder.AudioCodec

class InputBufferCompat(var currentDecoder: MediaCodec) {
    constructor(audioCodec: AudioCodec) : this(audioCodec.native)

    operator fun get(inputBufferIndex: Int): ByteBuffer?
            = if (inputBufferIndex >= 0) {
        currentDecoder.getInputBuffer(inputBufferIndex)
    } else {
        null
    }

}
