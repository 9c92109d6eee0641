/*
 * Drives one MediaCodec track into a shared MuxerWrapper. Input arrives in one of two ways:
 * syncPresentationTime queues raw decoded frames into the codec, or feedSample copies
 * already-encoded decoder samples straight into the muxer after addDecoderTrack. A background
 * thread, started by start, drains the codec output, adds the track when the output format changes
 * and writes samples once the muxer has started. stop sets a flag that ends the thread at the next
 * empty dequeue, then releases the codec and the decoder.
 */
package ly.img.android.pesdk.backend.encoder.video

import android.media.MediaCodec
import java.nio.ByteBuffer
import kotlin.jvm.internal.Ref
import ly.img.android.pesdk.backend.decoder.MediaDecoder
import ly.img.android.pesdk.backend.decoder.media.InputBufferCompat
import ly.img.android.pesdk.backend.decoder.media.OutputBufferCompat
import ly.img.android.pesdk.utils.SingletonReference
import ly.img.android.pesdk.utils.TerminableThread

class NativeCodecEncoder(
  private val muxer: MuxerWrapper,
  private var codec: MediaCodec,
  private var startTime: Long,
  private var endTime: Long,
  private val decoder: MediaDecoder?
) : VideoFrameSink {

  private var sampleBuffer: ByteBuffer? = null
  private var endOfStream = false
  private var stopRequested = false

  /**
   * Stays -1 until the codec output format or the decoder format has been added to the muxer.
   */
  private var trackIndex = -1
  private var bufferInfo = MediaCodec.BufferInfo()
  private var outputBuffers = OutputBufferCompat(codec)
  private val inputBuffers by lazy { InputBufferCompat(codec) }
  /**
   * In nanoseconds. The thread stores the output time plus 999, so dividing by 1000 gives back the
   * same microsecond: 33_333 us becomes 33_333_999 ns, which becomes 33_333 us again.
   */
  private var lastPresentationTime: Long = -1

  private val encoderThread = SingletonReference {
    TerminableThread("Encoder ${System.nanoTime()}") { loop ->
      while (loop.running && !endOfStream) {
        // Once the track is known, wait until the muxer has been started
        if (!muxer.isStarted && trackIndex != -1) {
          Thread.sleep(1)
          continue
        }
        // A timeout of 0 makes each pass poll without blocking.
        val resultIndex = codec.dequeueOutputBuffer(bufferInfo, 0)
        when {
          resultIndex >= 0 -> {
            val outputBuffer = outputBuffers[resultIndex]
              ?: throw RuntimeException("EncoderOutputBuffer $resultIndex was null.")

            lastPresentationTime = bufferInfo.presentationTimeUs * 1000 + 999

            // Codec config data is only released, never written, because the muxer receives the
            // format through addTrack.
            if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0) {
            } else if (bufferInfo.size != 0) {
              // Narrows the buffer to the valid bytes that bufferInfo reports before writing.
              outputBuffer.position(bufferInfo.offset)
              outputBuffer.limit(bufferInfo.offset + bufferInfo.size)

              muxer.writeSampleData(trackIndex, outputBuffer, bufferInfo)
            }
            codec.releaseOutputBuffer(resultIndex, false)
            if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
              endOfStream = true
            }
          }
          resultIndex == MediaCodec.INFO_TRY_AGAIN_LATER -> {
            // No output is ready and a stop was requested, so the loop ends.
            if (stopRequested) {
              loop.running = false
            }
          }
          resultIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED -> {
          }
          resultIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
            // Adding this track may start the muxer, which releases the wait at the top of the
            // loop.
            trackIndex = muxer.addTrack(codec.outputFormat)
          }
          else -> android.support.v4.media.a.A(
            resultIndex,
            "unexpected result from audioEncoder.dequeueOutputBuffer: ",
            "Encoder"
          )
        }
      }
    }
  }

  init {
    // Registers before any addTrack call, so the muxer counts this encoder among the tracks it
    // waits for.
    muxer.addTrackEncoder(this)
  }

  /**
   * Returns -1 when there is no decoder or after end of stream, and 0 while the muxer is not
   * started. Otherwise it returns the written sample's time in nanoseconds when more samples are
   * still needed. With targetTime 1_000_000_000, a sample at 500_000 us returns 500_000_000, while
   * a sample at 1_000_000 us is flagged as end of stream and returns -1.
   */
  fun feedSample(targetTime: Long): Long {
    if (decoder == null) {
      return -1L
    }
    if (!muxer.isStarted) {
      return 0L
    }

    if (endOfStream) {
      return -1L
    }

    var newBuffer = false
    // The buffer is kept in the field, so only the first call counts as a new buffer that must
    // begin at a key frame.
    val sampleBuffer = sampleBuffer ?: run {
      newBuffer = true
      decoder!!.createSampleBuffer()
    }.also { sampleBuffer = it }

    // Samples earlier than the last output time are skipped by the loop below.
    val lastPresentationTimeUs = lastPresentationTime / 1000L
    var presentationTimeUs: Long

    // Skip samples that were already written; a freshly created buffer has to start at a key frame
    while (
      true
    ) {
      decoder.pullNextSampleData(sampleBuffer, bufferInfo)
      presentationTimeUs = bufferInfo.presentationTimeUs

      if (presentationTimeUs >= lastPresentationTimeUs || bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
        if (!newBuffer || (bufferInfo.flags and (MediaCodec.BUFFER_FLAG_KEY_FRAME or MediaCodec.BUFFER_FLAG_END_OF_STREAM)) != 0) {
          break
        }
      }
    }
    var needMore = presentationTimeUs * 1000L < targetTime

    // Reaching targetTime ends the track by setting the end-of-stream flag on this last written
    // sample.
    if (!needMore || bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
      bufferInfo.flags = bufferInfo.flags or MediaCodec.BUFFER_FLAG_END_OF_STREAM
      endOfStream = true
      needMore = false
    }

    try {
      muxer.writeSampleData(trackIndex, sampleBuffer, bufferInfo)
    } catch (e: IllegalStateException) {
      throw IllegalStateException(e.message, e)
    }

    return if (needMore) presentationTimeUs * 1000L else -1
  }

  /**
   * Skipped once end of stream has been seen; errors are only printed.
   */
  fun signalEndOfInput() {
    if (!endOfStream) {
      try {
        codec.signalEndOfInputStream()
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }

  /**
   * The codec is started before the thread, so dequeueOutputBuffer runs on a started codec.
   */
  fun start() {
    codec.start()
    encoderThread.value.start()
  }

  /**
   * Uses the decoder's format, so a non-null decoder is required; the trackIndex check adds the
   * track at most once.
   */
  fun addDecoderTrack() {
    try {
      if (trackIndex < 0) {
        trackIndex = muxer.addTrack(decoder!!.streamingFormat())
      }
    } catch (e: IllegalStateException) {
      throw IllegalStateException()
    }
  }

  /**
   * Does nothing unless encoderThread.exists() is true; the destroy callback terminates the
   * thread, then releases the codec and the decoder.
   */
  fun stop() {
    when {
      encoderThread.exists() -> {
        stopRequested = true
        encoderThread.destroy {
          it.terminate()
          releaseCodec(this)
        }
      }
    }
  }

  /**
   * Feeds decoded source samples into the codec until targetTime (in nanoseconds) is reached.
   */
  fun syncPresentationTime(targetTime: Long) {
    decodeSourceFrame(this, targetTime)
  }

  /**
   * Pulls raw frames until end of stream, until the decoder returns false or is null, or until a
   * frame at or past targetTime has been handled. Times are shifted by startTime: with startTime
   * 2_000_000_000 ns, a frame at 2_500_000 us is queued at 500_000 us and compared as 500_000_000
   * ns.
   */
  private fun decodeSourceFrame(
    encoder: NativeCodecEncoder,
    targetTime: Long
  ) {
    while (!encoder.endOfStream) {
      val presentationTimeInNanoseconds = Ref.LongRef()
      // If no input buffer is filled in this pass, MAX_VALUE stays and ends the loop.
      presentationTimeInNanoseconds.element = Long.MAX_VALUE
      val notEndOfStream = encoder.decoder?.pullNextRawData { sourceInfo, rawData ->
        val inputBufferIndex = encoder.codec.dequeueInputBuffer(500000L)

        // A negative index means no input buffer freed up within the 500_000 us timeout, so this
        // frame is dropped.
        if (inputBufferIndex >= 0) {
          val inputBuffer = encoder.inputBuffers[inputBufferIndex]
          if (inputBuffer != null) {
            inputBuffer.clear()
            inputBuffer.put(rawData)

            val presentationTimeUs = sourceInfo.presentationTimeUs
            val offset = presentationTimeUs - encoder.startTime / 1000
            presentationTimeInNanoseconds.element = presentationTimeUs * 1000 - encoder.startTime
            // Frames before startTime are queued empty, with time 0 and no flags.
            if (offset >= 0) {
              // A frame at or after endTime carries end of stream into the codec.
              if (presentationTimeUs * 1000 >= encoder.endTime) {
                sourceInfo.flags = sourceInfo.flags or MediaCodec.BUFFER_FLAG_END_OF_STREAM
              }
              encoder.codec.queueInputBuffer(
                inputBufferIndex,
                0,
                rawData.size,
                offset,
                sourceInfo.flags
              )
            } else {
              encoder.codec.queueInputBuffer(inputBufferIndex, 0, 0, 0, 0)
            }
          }
        }
      } ?: false
      if (!notEndOfStream || presentationTimeInNanoseconds.element >= targetTime) {
        break
      }
    }
  }

  companion object {
    /**
     * The codec is stopped before it is released; the decoder is released together with it.
     */
    private fun releaseCodec(encoder: NativeCodecEncoder) {
      val codec = encoder.codec

      codec.stop()
      codec.release()
      encoder.decoder?.release()
    }
  }
}
