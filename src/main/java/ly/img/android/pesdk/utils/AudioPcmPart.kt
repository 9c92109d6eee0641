package ly.img.android.pesdk.utils

import ly.img.android.pesdk.backend.decoder.AudioSource

/**
 * The decoded audio of one [source], read buffer by buffer from a time on: each [read] goes on
 * where the previous one stopped unless a time is given that lies elsewhere, as after a [seek].
 */
class AudioPcmPart(val source: AudioSource) {
    private val pcmData = PCMAudioData(source, autoPreBuffer = true)

    /** The time (in nanoseconds) the next read starts at. */
    @Volatile
    private var position: Long = 0L

    /** Moves the read position to [timeInNanoseconds]. */
    fun seek(timeInNanoseconds: Long) {
        position = timeInNanoseconds
    }

    /**
     * Fills [buffer] with interleaved 16-bit frames at [sampleRate] with [channelCount] channels,
     * from [timeInNanoseconds] on, and returns the time just after the frames read.
     */
    fun read(buffer: ShortArray, timeInNanoseconds: Long, sampleRate: Int, channelCount: Int): Long {
        val index = PCMAudioData.FrameIndexConverter.timeToIndex(sampleRate, timeInNanoseconds)
        pcmData.readData(buffer, index, sampleRate, channelCount)
        val frames = buffer.size / channelCount
        position = PCMAudioData.FrameIndexConverter.indexToTime(sampleRate, index + frames)
        return position
    }

    /** Stops decoding and drops the decoded audio. */
    fun release() {
        pcmData.release()
    }
}
