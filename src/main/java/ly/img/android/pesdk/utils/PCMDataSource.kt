package ly.img.android.pesdk.utils

import java.io.Closeable

/**
 * A source of 16 bit PCM audio, read by frame index: frame i is the i-th sample of every channel.
 */
interface PCMDataSource : Closeable {

    /**
     * Fills the buffer with the audio from the frame index [position] on, resampled to
     * [outSampleRate] with [channels] interleaved channels.
     *
     * @return the frame index after the data written.
     */
    fun readData(buffer: ShortArray, position: Long, outSampleRate: Int, channels: Int): Long

    /**
     * How much of the audio around the time is decoded: 1 is full, 0 empty.
     *
     * @param position the frame index read next.
     * @param time the frame index to check.
     * @param frameRate the sample rate of the frame indices.
     */
    fun getBufferFillRate(position: Long, time: Long, frameRate: Int): Float

    /** Gives up the decoded data and the decoders. */
    fun release()
}
