/*
 * Encodes OpenGL-rendered frames into an MP4 file through a codec input surface, with optional AAC
 * audio. The constructor creates the muxer, picks the video codec and its size, wraps the codec's
 * input surface and starts the video encoder and, unless disabled, the audio encoder. For each
 * frame, clearFrame makes the surface current, drawFrame renders the texture and stamps its time,
 * and endInput restores the previous context. release ends input, stops both encoders, then closes
 * the muxer and the surface.
 */
package ly.img.android.pesdk.backend.encoder.video

import android.media.AudioFormat
import android.media.MediaFormat
import android.media.MediaMuxer
import android.net.Uri
import android.opengl.GLES20
import androidx.work.impl.constraints.trackers.InputSurface
import com.minonia.android.trash.ui.util.CursorUtils
import java.io.IOException
import kotlin.math.roundToLong
import ly.img.android.opengl.canvas.GlRect2
import ly.img.android.opengl.canvas.GlViewport
import ly.img.android.opengl.programs.DefaultProgram
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.encoder.AudioCodec
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.utils.VideoCodecBuilder

class NativeCompositionVideoEncoder(
  private val stateHandler: StateHandler,
  uri: Uri,
  width: Int,
  height: Int,
  private val frameRate: Int,
  bitRate: Int,
  mimeType: String,
  startTime: Long,
  endTime: Long,
  quality: Int,
  disableAudio: Boolean,
  preserveAlpha: Boolean
) : VideoEncoder {

  /**
   * Holders are given the factory objects; initPrograms sets fresh instances into them.
   */
  private val shapeDrawProgram = CursorUtils.settableLazy(NativeCompositionVideoEncoderGlProgramShapeDrawFactory)
  private val viewport = CursorUtils.settableLazy(NativeCompositionVideoEncoderViewportFactory)
  private val glShape = CursorUtils.settableLazy(NativeCompositionVideoEncoderGlShapeFactory)

  private val muxer: MuxerWrapper
  private val inputSurface: InputSurface

  private val videoEncoder: NativeCodecEncoder
  private val audioEncoder: CompositionAudioEncoder?

  private var orientation = 0

  private val viewportWidth: Int
  private val viewportHeight: Int

  private var frameTime = 0L
  private var frameCount = 0

  override fun getPresentationTime(): Long {
      throw IllegalAccessException("Video Composition do not support fast trim.")
    }

  init {

    // AAC at 44.1 kHz, stereo, 128 kbit/s.
    val audioFormat = MediaFormat().apply {
      setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC)
      setInteger(MediaFormat.KEY_SAMPLE_RATE, 44100)
      setInteger(MediaFormat.KEY_CHANNEL_COUNT, 2)
      setInteger(MediaFormat.KEY_CHANNEL_MASK, AudioFormat.CHANNEL_OUT_STEREO)
      setInteger(MediaFormat.KEY_BIT_RATE, 128000)
    }

    muxer = try {
      MuxerWrapper(uri, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
    } catch (e: IOException) {
      throw RuntimeException("MediaMuxer creation failed", e)
    }

    val encoderPrepare = VideoCodecBuilder.chooseVideoEncoder(
      width, height, bitRate,
      frameRate, quality, mimeType, preserveAlpha
    )

    val videoCodec = encoderPrepare.codec

    // The viewport uses the size reported by the codec builder rather than the requested width and
    // height.
    viewportWidth = encoderPrepare.width
    viewportHeight = encoderPrepare.height
    viewport.get().setSize(viewportWidth, viewportHeight)

    // The input surface is created before videoEncoder.start starts the codec.
    inputSurface = InputSurface(videoCodec.createInputSurface())
    // There is no decoder: frames reach this codec only through the input surface, so feedSample
    // and syncPresentationTime have nothing to pull.
    videoEncoder = NativeCodecEncoder(muxer, videoCodec, startTime, endTime, null)
    audioEncoder = if (!disableAudio) {
      CompositionAudioEncoder(stateHandler, muxer, AudioCodec(audioFormat), startTime, endTime)
    } else null

    orientation = encoderPrepare.rotation

    // Set before the encoders start, so the hint is in place before the muxer can start.
    muxer.setOrientation(orientation)

    videoEncoder.start()
    audioEncoder?.start()
  }

  fun initPrograms() {
    shapeDrawProgram.set(DefaultProgram())
    viewport.set(GlViewport(0).apply { setSize(viewportWidth, viewportHeight) })
    glShape.set(GlRect2())
  }

  override fun release() {
    // End of input is signalled before stop, so each encoder thread can drain its last output.
    videoEncoder.signalEndOfInput()
    audioEncoder?.signalEndOfInputStream()
    videoEncoder.stop()
    audioEncoder?.stop()

    // The muxer is closed only after both encoders have stopped.
    muxer.release()
    inputSurface.release()
  }

  override fun clearFrame() {
    inputSurface.makeCurrent()
    viewport.get().enable()
  }

  override fun isImage(): Boolean = false

  override fun drawFrame(texture: GlTexture, time: Long) {
    GLES20.glClearColor(0f, 0f, 0f, 1f)
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
    // Without a given time, derive it from the frame rate and the number of encoded frames
    frameTime = if (time < 0) {
      (1_000_000_000f / frameRate * frameCount).roundToLong()
    } else {
      time
    }

    // The audio encoder is moved to the frame time. At 30 fps, the fourth frame (frameCount 3)
    // gets about 100_000_000 ns.
    audioEncoder?.seek(frameTime)

    if (orientation == 0) {
      val program = shapeDrawProgram.get()
      program.useProgram()
      program.setImage(texture)
      program.draw()
    } else {
      // With a rotation, the texture is drawn through a unit rectangle turned by the negative
      // orientation.
      val shape = glShape.get()
      val program = shapeDrawProgram.get()
      shape.setShape(MultiRect.obtainInt(
        0,
        0,
        1,
        1
      ), 1, 1, -orientation.toFloat()
      )
      shape.enable(program)
      program.setImage(texture)
      shape.draw()
      shape.disable()
    }

    inputSurface.setPresentationTime(frameTime)
    // Counts every frame, including frames drawn with an explicit time.
    frameCount++
    inputSurface.swapBuffers()
  }

  override fun endInput() {
    inputSurface.restorePrevious()
    viewport.get().disable()
  }
}
