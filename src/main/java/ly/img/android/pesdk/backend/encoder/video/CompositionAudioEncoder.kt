/*
 * Encodes the mixed audio of a composition into one muxer track, using two worker threads. The
 * decode thread reads PCM from AudioCompositionPCMData into the codec's input buffers until the
 * queued audio reaches the time set by seek, and then parks until the next seek wakes it. The
 * encode thread drains the codec's output and writes it to the MuxerWrapper once the track is
 * added and the muxer has started. start launches both threads. signalEndOfInputStream ends the
 * input side. stop ends the encode thread and releases the codec and the PCM source.
 */
package ly.img.android.pesdk.backend.encoder.video

import android.media.AudioFormat
import android.media.MediaCodec
import android.util.Log
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.decoder.media.InputBufferCompat
import ly.img.android.pesdk.backend.decoder.media.OutputBufferCompat
import ly.img.android.pesdk.backend.decoder.sound.AudioCompositionPCMData
import ly.img.android.pesdk.backend.encoder.AudioCodec
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.kotlin_extension.getIntOrDefault
import ly.img.android.pesdk.utils.BufferCache
import ly.img.android.pesdk.utils.PCMAudioData
import ly.img.android.pesdk.utils.SingletonReference
import ly.img.android.pesdk.utils.TerminableThread

internal class CompositionAudioEncoder(
        private val stateHandler: StateHandler,
        private val muxer: MuxerWrapper,
        private val codec: AudioCodec,
        private val startTimeNs: Long,
        private val endTimeUs: Long)
    : AudioEncoder {

    private var inputEnded = false

    private var stopping = false

    /**
     * Target time set by seek; the decode thread keeps feeding while the last queued timestamp is
     * below it.
     */
    private var seekTime = 0L

    // Thread that feeds PCM data to the input buffers of the encoder
    private val decodeThread = SingletonReference {

        TerminableThread("Decoder " + System.nanoTime(), { loop ->
            while (loop.running && !decodingFinished) {
                fun feedInput(): Boolean {
                    if (!inputEnded) {
                        try {
                            // feed new PCM data to the encoder
                            feedInputBuffer()
                        } catch (exception: Exception) {
                            exception.printStackTrace()
                        }
                        // This is true while the queued data still ends before the seek target, so
                        // the loop feeds again at once without taking the lock.
                        return lastPresentationUs < seekTime
                    }
                    return false
                }

                // We don't want to lock if we do not have to
                if (!feedInput()) {
                    // The re-check runs under the same lock that seek holds. A seek that lands
                    // between the first check and the wait is therefore not missed: either this
                    // check sees the new seekTime, or seek's wake comes after waiting has been
                    // set.
                    lock.withLock {
                        // If there is still nothing to feed, we wait for a new signal
                        if (!feedInput()) {
                            // If the input is finished, decoding is finished too
                            if (inputSignaled) {
                                markDecodingFinished()
                            } else if (loop.running) {
                                synchronized(loop.lock) {
                                    loop.waiting = true
                                    return@withLock
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * These fall back to 44100 Hz, two channels and a stereo mask when the format lacks the keys.
     */
    private val sampleRate = codec.format.getIntOrDefault("sample-rate", 44100)

    private val channelCount = codec.format.getIntOrDefault("channel-count", 2)

    private val channelMask = codec.format.getIntOrDefault("channel-mask", AudioFormat.CHANNEL_OUT_STEREO)

    @Volatile
    private var inputSignaled = false

    @Volatile
    private var decodingFinished = false

    private val sampleBuffer = BufferCache<ShortArray>()

    // codec buffers
    private val outputBuffers = OutputBufferCompat(codec)

    private val encoderInputBuffers: InputBufferCompat by lazy {
        InputBufferCompat(codec)
    }

    private var trackIndex = -1

    private var bufferInfo = MediaCodec.BufferInfo()

    /**
     * Frame index into the composition. It starts at the frame for startTimeNs, and each readData
     * call moves it forward.
     */
    private var position = PCMAudioData.FrameIndexConverter.timeToIndex(sampleRate, startTimeNs)

    private val lock = ReentrantLock()

    private fun feedInputBuffer() {
        val inputBufferIndex = codec.dequeueInputBuffer()
        if (inputBufferIndex < 0) {
            return
        }

        // fill encoderInputBuffers[inputBufferIndex] with valid data

        // Prepare the shortBuffer array
        val inputBuffer = encoderInputBuffers[inputBufferIndex] ?: return

        val shortBuffer = inputBuffer.order(AudioSource.PCM_BYTE_ORDER).asShortBuffer()
                ?: return

        shortBuffer.clear()

        val capacity = shortBuffer.capacity()
        // reuse the cached array if it has the right size, else replace it
        val data = sampleBuffer.obtain(isValid = { it.size == capacity }, reset = { it.fill(0) }) {
            ShortArray(capacity)
        }

        // get PCM data and set the timestamp
        position = pcmData.readData(data, position, sampleRate, channelCount)
        shortBuffer.put(data).position(0)
        val new = position
        val time = PCMAudioData.FrameIndexConverter.indexToTime(sampleRate, new)
        // The size is in bytes, two per short. The timestamp is the end time of the previous
        // buffer, which is also this buffer's start, taken relative to startTimeNs and converted
        // from nanoseconds to microseconds. For example, startTimeNs + 20000000 gives 20000. The
        // buffer carries END_OF_STREAM once its own end time reaches endTimeUs.
        codec.queueInputBuffer(inputBufferIndex, data.size * 2, TimeUnit.MICROSECONDS.convert(lastPresentationUs - startTimeNs, TimeUnit.NANOSECONDS),
                if (time >= endTimeUs) {
                    MediaCodec.BUFFER_FLAG_END_OF_STREAM
                } else {
                    0
                })

        lastPresentationUs = time
    }

    // Thread that dequeues output buffers from the encoder and writes them to the muxer
    private val encodeThread = SingletonReference {
        TerminableThread("Encoder " + System.nanoTime(), lambda@{ loop ->
            while (loop.running) {
                if (inputEnded) {
                    return@lambda
                }

                // wait until muxer has been started
                if (!muxer.isStarted && trackIndex != -1) {
                    Thread.sleep(1)
                    continue
                }
                val encoderStatus = codec.dequeueOutputBuffer(bufferInfo)
                if (encoderStatus >= 0) {
                    val encodedData = outputBuffers[encoderStatus]
                            ?: throw RuntimeException("EncoderOutputBuffer $encoderStatus was null.")
                    val presentationTimeUs = bufferInfo.presentationTimeUs

                    // write encoded data to muxer
                    if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG == 0 && bufferInfo.size != 0) {
                        encodedData.position(bufferInfo.offset)
                        encodedData.limit(bufferInfo.offset + bufferInfo.size)
                        muxer.writeSampleData(trackIndex, encodedData, bufferInfo)
                    }
                    codec.releaseOutputBuffer(encoderStatus)

                    if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                        inputEnded = true
                    }
                } else if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    // stop sets stopping, so the thread ends only at a poll where the codec has no
                    // output left to give.
                    if (stopping) {
                        loop.running = false
                    }
                } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    val newFormat = codec.native.outputFormat
                    // The muxer track is added only once the codec reports its real output format,
                    // and until then trackIndex stays -1.
                    trackIndex = muxer.addTrack(newFormat)
                } else {
                    Log.i("Encoder", "unexpected result from audioEncoder.dequeueOutputBuffer: $encoderStatus")
                }
            }
        })
    }

    private val pcmData = AudioCompositionPCMData(stateHandler, false)

    init {
        muxer.addTrackEncoder(this)
    }

    /**
     * Holds the end time of the last queued buffer. It starts at startTimeNs, so the first buffer
     * gets timestamp 0.
     */
    private var lastPresentationUs = startTimeNs

    private fun markDecodingFinished() {
        decodingFinished = true
    }

    private fun releaseCodec() {
        codec.stop()
        codec.release()
        pcmData.release()
    }

    override fun seek(timeNs: Long) {
        lock.withLock {
            seekTime = timeNs
            // Only a thread that already exists is woken, so before start the new target is just
            // stored.
            decodeThread.getIfExists()?.apply {
                wake()
            }
        }
    }

    override fun signalEndOfInputStream() {
        // This is set under the lock so that the decode thread's locked re-check sees it and marks
        // decoding finished instead of waiting.
        lock.withLock {
            inputSignaled = true
        }

        decodeThread.destroy {
            it.terminate()
        }
        // The call is skipped once the encoder has already emitted end of stream, and a failure is
        // only printed.
        if (!inputEnded) {
            try {
                codec.signalEndOfInputStream()
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    override fun start() {
        codec.start()
        decodeThread.value.start()
        encodeThread.value.start()
    }

    override fun stop() {
        if (encodeThread.exists()) {
            // Lets the encode thread end at its next empty poll; destroy then terminates it and
            // releases the codec and the PCM source.
            stopping = true
            encodeThread.destroy {
                it.terminate()
                releaseCodec()
            }
        }
    }
}
