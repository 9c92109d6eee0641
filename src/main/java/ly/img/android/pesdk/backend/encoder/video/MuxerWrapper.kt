/*
 * Writes encoded samples from several encoder tracks into one container file opened through a
 * content Uri. Each encoder first registers with addTrackEncoder and later calls addTrack once its
 * format is known. The muxer starts only when the number of added tracks equals the number of
 * registered encoders. Encoders poll isStarted so they write samples only after that point.
 */
package ly.img.android.pesdk.backend.encoder.video

import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer
import android.net.Uri
import java.io.IOException
import java.nio.ByteBuffer
import ly.img.android.AppContext

class MuxerWrapper @Throws(IOException::class) constructor(
  uri: Uri,
  outputFormat: Int
) {
  private val parcelFileDescriptor = AppContext.getContext().contentResolver
    .openFileDescriptor(uri, "rw")
  private val mediaMuxer: MediaMuxer = MediaMuxer(
    parcelFileDescriptor?.fileDescriptor!!, outputFormat
  )
  private val tracks = ArrayList<VideoFrameSink>()
  private var addedTrackCount = 0
  @Volatile
  private var started = false

  fun addTrackEncoder(encoder: VideoFrameSink) {
    tracks.add(encoder)
  }

  /**
   * Synchronized so that counting a track and starting the muxer happen as one step when more than
   * one encoder thread adds a track.
   */
  @Synchronized
  fun addTrack(mediaFormat: MediaFormat): Int {
    try {
      return mediaMuxer.addTrack(mediaFormat).also {
        addedTrackCount++
        // Start muxing once every registered encoder has added its track
        if (addedTrackCount == tracks.size) {
          mediaMuxer.start()
          started = true
        }
      }
    } catch (e: IllegalStateException) {
      throw IllegalStateException()
    }
  }

  val isStarted: Boolean
    get() = started

  /**
   * Each step has its own try, so a failing stop (for example on a muxer that never started) still
   * releases the muxer and closes the descriptor.
   */
  fun release() {
    try {
      mediaMuxer.stop()
    } catch (ex: Exception) {
    }
    try {
      mediaMuxer.release()
    } catch (ex: Exception) {
    }
    try {
      parcelFileDescriptor?.close()
    } catch (ex: Exception) {
    }
  }

  /**
   * MediaMuxer accepts the orientation hint only before start, so call this before the last
   * registered track is added.
   */
  fun setOrientation(orientation: Int) {
    mediaMuxer.setOrientationHint(orientation)
  }

  fun writeSampleData(trackIndex: Int, byteBuf: ByteBuffer, bufferInfo: MediaCodec.BufferInfo) {
    try {
      mediaMuxer.writeSampleData(trackIndex, byteBuf, bufferInfo)
    } catch (e: Exception) {
      e.printStackTrace()
      throw IllegalStateException(e.message, e)
    }
  }
}
