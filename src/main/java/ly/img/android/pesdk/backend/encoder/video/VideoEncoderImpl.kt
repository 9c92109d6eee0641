/*
 * Encodes OpenGL-drawn frames, plus the source's audio when it has any, into a file at the given
 * Uri through a muxer. The constructor picks a video codec, which may change the width, height and
 * rotation, and sets up rendering into the codec's input surface. In image mode it adds decoder
 * tracks and seeks the video decoder to the start time; otherwise it starts the encoders. For each
 * frame, clearFrame makes the surface current, drawFrame renders a texture and stamps it with a
 * time, and endInput restores the previous surface. getPresentationTime feeds samples to the
 * encoders, and release stops them before releasing the muxer and the surface.
 */
package ly.img.android.pesdk.backend.encoder.video

import android.media.MediaFormat
import android.net.Uri
import android.opengl.GLES20
import androidx.work.impl.constraints.trackers.InputSurface
import java.io.IOException
import kotlin.math.roundToLong
import ly.img.android.opengl.canvas.GlRect2
import ly.img.android.opengl.canvas.GlViewport
import ly.img.android.opengl.programs.GlProgramShapeDraw
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.decoder.audio.NativeAudioDecoder
import ly.img.android.pesdk.backend.decoder.video.NativeVideoDecoder
import ly.img.android.pesdk.backend.encoder.AudioCodec
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.utils.VideoCodecBuilder

class VideoEncoderImpl(
    videoSource: VideoSource?,
    private val uri: Uri,
    private var rotation: Int,
    private var width: Int,
    private var height: Int,
    private val frameRate: Int,
    private val bitRate: Int,
    private val mimeType: String,
    private val startTime: Long,
    private val duration: Long,
    private val quality: Int,
    private val isImage: Boolean,
    noAudio: Boolean,
    private val preserveAlpha: Boolean
) : VideoEncoder {
    /**
     * Time of the last drawn frame, stamped on the surface before the buffer swap.
     */
    private var lastPresentationTime: Long = 0
    /**
     * Frames drawn so far, used to derive a time when drawFrame gets a negative one.
     */
    private var frameCount: Int = 0
    private var outputTrack: Int = 0

    private val glProgramShapeDraw by lazy { GlProgramShapeDraw() }
    private val viewport by lazy { GlViewport() }
    private val glShape by lazy { GlRect2() }

    private val muxer: MuxerWrapper
    private val inputSurface: InputSurface
    private val videoEncoder: NativeCodecEncoder
    private var audioEncoder: NativeCodecEncoder? = null

    /**
     * If opening the audio source or the video decoder fails, the error is printed and that part
     * is treated as absent, so the encoder is still built without it.
     */
    init {
        val audioSource: AudioSource? = if (!noAudio && videoSource != null) {
            try {
                AudioSource.create(videoSource)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else {
            null
        }

        var videoDecoder: NativeVideoDecoder? = null
        if (isImage && videoSource != null) {
            try {
                val decoder = NativeVideoDecoder(videoSource)
                decoder.seekTo(startTime / 1000, 0)
                videoDecoder = decoder
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // outputTrack is still 0 here, because its initializer runs before this block.
        muxer = try {
            MuxerWrapper(uri, outputTrack)
        } catch (e: IOException) {
            throw RuntimeException("MediaMuxer creation failed", e)
        }

        val codecEntry = VideoCodecBuilder.chooseVideoEncoder(width, height, bitRate, frameRate, quality, mimeType, preserveAlpha)
        val codec = codecEntry.codec
        // The chosen codec may adjust the size, so the stored width and height take its values.
        width = codecEntry.width
        height = codecEntry.height
        viewport.setSize(codecEntry.width, codecEntry.height)
        val surface = codec.createInputSurface()
        inputSurface = InputSurface(surface)
        videoEncoder = NativeCodecEncoder(muxer, codec, startTime, duration, videoDecoder)

        if (audioSource != null && audioSource.hasAudio()) {
            // Fall back to an empty format when the source has no format info
            val format = audioSource.fetchFormatInfo()?.native ?: MediaFormat()
            val audioCodec = AudioCodec(format).native
            audioEncoder = NativeCodecEncoder(muxer, audioCodec, startTime, duration, NativeAudioDecoder(audioSource))
        }

        // Image mode keeps the given rotation and adds decoder tracks, while video mode takes the
        // codec's rotation and starts the encoders.
        if (isImage) {
            muxer.setOrientation(rotation)
            videoEncoder.addDecoderTrack()
            audioEncoder?.addDecoderTrack()
        } else {
            rotation = codecEntry.rotation
            muxer.setOrientation(rotation)
            videoEncoder.start()
            audioEncoder?.start()
        }
    }

    override fun getPresentationTime(): Long {
        val duration = this.duration
        return try {
            val videoTime = videoEncoder.feedSample(duration)
            val audioEncoder = this.audioEncoder
            // The result never falls below -1, and with no audio encoder the audio term is -1; for
            // example, a video time of 500 gives max(max(500, -1), -1) = 500.
            Math.max(Math.max(videoTime, audioEncoder?.feedSample(duration + 100000) ?: -1L), -1L)
        } catch (e: IllegalStateException) {
            throw IllegalStateException(e.message, e)
        }
    }

    override fun release() {
        val videoEncoder = this.videoEncoder
        // Both encoders are stopped before the muxer they were given is released.
        videoEncoder.signalEndOfInput()
        videoEncoder.stop()
        audioEncoder?.stop()
        muxer.release()
        inputSurface.release()
    }

    override fun endInput() {
        inputSurface.restorePrevious()
        viewport.disable()
    }

    override fun isImage(): Boolean {
        return isImage
    }

    /**
     * Draws nothing in image mode, and relies on clearFrame having made the input surface current.
     */
    override fun drawFrame(texture: GlTexture, presentationTime: Long) {
        if (isImage) {
            return
        }
        var time = presentationTime
        // For frameRate 30 and frameCount 3, the derived time is 1000000000 / 30 * 3 ≈ 100000000,
        // and the first frame gets 0 because frameCount only rises after drawing.
        if (time < 0L) {
            // Without a given time, derive it from the frame rate and the frames drawn so far
            time = (1000000000f / frameRate * frameCount).roundToLong()
        }
        lastPresentationTime = time
        audioEncoder?.syncPresentationTime(time)
        if (rotation == 0) {
            val program = glProgramShapeDraw
            program.useProgram()
            program.setImage(texture)
            program.draw()
        } else {
            // A non-zero rotation draws a unit rectangle turned by the negative rotation, so the
            // frame is counter-rotated.
            glShape.setShape(MultiRect.obtainInt(0, 0, 1, 1), 1, 1, -rotation.toFloat())
            val shape = glShape
            val program = glProgramShapeDraw
            shape.enable(program)
            program.setImage(texture)
            shape.draw()
            shape.disable()
        }
        val surface = inputSurface
        surface.setPresentationTime(lastPresentationTime)
        frameCount++
        surface.swapBuffers()
    }

    /**
     * Must run before drawFrame, since drawing goes to the surface made current here, which is
     * cleared to opaque black.
     */
    override fun clearFrame() {
        inputSurface.makeCurrent()
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f)
        GLES20.glClear(16384)
        viewport.enable()
    }
}
