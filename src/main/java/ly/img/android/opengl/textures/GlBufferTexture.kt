package ly.img.android.opengl.textures

import android.media.MediaExtractor
import android.view.Surface
import ly.img.android.pesdk.backend.decoder.VideoSource

/**
 * A texture that shows the decoded frames of one video source, [sourceId]. Setting [frameTime]
 * decodes on to the frame at that time (seeking first when the time lies before the shown frame
 * or far ahead of it) and latches the frame into the texture.
 */
open class GlBufferTexture(size: Int) : SurfaceGlTexture(size, size) {

    /** The video source whose frames the texture shows. */
    var sourceId: VideoSource? = null
        set(value) {
            if (field != value) {
                field = value
                resetFrames()
                boundSurface = null
                value?.fetchFormatInfo()?.let { setSize(it.size.width, it.size.height) }
            }
        }

    /** The time (in nanoseconds) of the frame to show; setting it decodes that frame. */
    var frameTime: Long = -1L
        set(value) {
            field = value
            decodeFrameAt(value)
        }

    private var boundSurface: Surface? = null
    /** The presentation time (in microseconds) of the last decoded frame, -1 before the first. */
    private var lastFrameTimeUs = -1L
    private var ended = false
    private var broken = false

    /** The rotation (in degrees) the frames of the source are shown with. */
    val rotate2D: Int
        get() = sourceId?.rotation ?: 0

    /** The pixels the decoder crops off each side of the frame. */
    val leftOffset: Float
        get() = crop(CROP_LEFT)?.toFloat() ?: 0f
    val topOffset: Float
        get() = crop(CROP_TOP)?.toFloat() ?: 0f
    val rightOffset: Float
        get() = crop(CROP_RIGHT)?.let { width - 1 - it }?.toFloat()?.coerceAtLeast(0f) ?: 0f
    val bottomOffset: Float
        get() = crop(CROP_BOTTOM)?.let { height - 1 - it }?.toFloat()?.coerceAtLeast(0f) ?: 0f

    private fun crop(key: String): Int? {
        val format = sourceId?.fetchFormatInfo()?.native ?: return null
        return if (format.containsKey(key)) format.getInteger(key) else null
    }

    /** True once a frame of the source is latched into the texture. */
    override fun isReady(): Boolean {
        updateTexture()
        return super.isReady() && lastFrameTimeUs >= 0
    }

    /** Decodes to the frame at [time] (nanoseconds); true when the source has such a frame. */
    fun hasFrame(time: Long): Boolean {
        frameTime = time
        return !ended && lastFrameTimeUs >= 0
    }

    /**
     * True when the source gave no frame for a time inside its duration: its decoder is broken
     * and is to be swapped.
     */
    fun isReadyForSwap(): Boolean = broken

    private fun decodeFrameAt(timeInNanoseconds: Long) {
        val source = sourceId ?: return
        val surface = surface ?: return
        if (boundSurface !== surface) {
            source.setSurface(surface)
            boundSurface = surface
            resetFrames()
        }
        val targetUs = timeInNanoseconds / 1000L
        val frameDurationUs = source.framesDurationInNanoseconds(1) / 1000L
        val showsTarget = lastFrameTimeUs >= 0 && targetUs >= lastFrameTimeUs && targetUs < lastFrameTimeUs + frameDurationUs
        if (showsTarget) return
        if (lastFrameTimeUs < 0 || targetUs < lastFrameTimeUs || targetUs > lastFrameTimeUs + MAX_DECODE_AHEAD_US || ended) {
            source.seekTo(targetUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
            ended = false
        }
        val decoded = source.pullNextFrame(targetUs, 0L) { info ->
            lastFrameTimeUs = info.presentationTimeUs
        }
        if (decoded) {
            broken = false
        } else {
            ended = true
            val duration = source.fetchFormatInfo()?.durationInNano ?: 0L
            broken = timeInNanoseconds in 0 until duration && lastFrameTimeUs < 0
        }
        updateTexture()
    }

    private fun resetFrames() {
        lastFrameTimeUs = -1L
        ended = false
        broken = false
    }

    /** Drops the source and the frame state. */
    open fun clear() {
        sourceId = null
        resetFrames()
    }

    /** Drops the source and gives up the GL texture. */
    fun destroy() {
        clear()
        releaseGlContext()
    }

    override fun onRelease() {
        super.onRelease()
        boundSurface = null
    }

    private companion object {
        /** Further ahead than this (in microseconds), seeking is quicker than decoding on. */
        const val MAX_DECODE_AHEAD_US = 1_000_000L
        const val CROP_LEFT = "crop-left"
        const val CROP_TOP = "crop-top"
        const val CROP_RIGHT = "crop-right"
        const val CROP_BOTTOM = "crop-bottom"
    }
}
