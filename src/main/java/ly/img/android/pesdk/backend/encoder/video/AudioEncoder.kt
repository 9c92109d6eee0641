package ly.img.android.pesdk.backend.encoder.video

/**
 * Encodes the audio track of an export next to its video frames.
 */
internal interface AudioEncoder : VideoFrameSink {
    /** Starts encoding. */
    fun start()

    /** Continues the audio from the given time of the composition, in nanoseconds. */
    fun seek(timeNs: Long)

    /** Tells the encoder that no more audio follows. */
    fun signalEndOfInputStream()

    /** Stops encoding. */
    fun stop()
}
