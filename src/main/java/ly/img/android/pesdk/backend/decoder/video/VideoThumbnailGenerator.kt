/*
 * Produces thumbnail bitmaps of video frames on a background handler thread, using one generator
 * shared through acquire() and torn down through release(). Callers queue FrameRequests with
 * requestThumbnail, and these are grouped into one time-ordered map per video source. A single
 * queued message wakes processRequests. That loop takes a GlVideoCapture from a cache, decodes the
 * requested frame, scales it on the GL thread and hands the bitmap to the request callbacks.
 * requestLock guards the queues, captureCacheLock guards the cached capture, and each capture's
 * releaseLock guards its GL textures against release.
 */
package ly.img.android.pesdk.backend.decoder.video

import android.graphics.Bitmap
import android.os.Handler
import android.os.HandlerThread
import android.os.Message

import java.io.Closeable
import java.util.LinkedList
import java.util.TreeMap
import java.util.concurrent.locks.ReentrantLock

import javax.microedition.khronos.opengles.GL10

import kotlin.concurrent.withLock
import kotlin.math.max
import kotlin.math.roundToInt

import ly.img.android.opengl.PixelBuffer
import ly.img.android.opengl.canvas.GlObject
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.opengl.textures.copyFrom
import ly.img.android.opengl.textures.GlVideoTexture
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.chunk.Releasable
import ly.img.android.pesdk.utils.BitmapUtils
import ly.img.android.pesdk.utils.BufferCache
import ly.img.android.pesdk.utils.SingletonReference
import ly.img.android.pesdk.utils.ThreadUtils

class VideoThumbnailGenerator private constructor() : Releasable {

    /**
     * Fair lock over requestsPerSource and the maps in it. Both requestThumbnail callers and the
     * processing thread take it, and it is held only for queue edits, never while a frame is
     * decoded.
     */
    private val requestLock = ReentrantLock(true)
    /**
     * Started at construction and quit in internalRelease; all queue processing runs on its
     * looper.
     */
    private val frameProcessorThread = HandlerThread("video decoder").apply { start() }
    /**
     * Messages carry no data: any message just runs processRequests over whatever is queued.
     */
    private val frameProcessorHandler = Handler(frameProcessorThread.looper, this::processRequests)

    /**
     * One map per video source, keyed by frame time in nanoseconds, so at most one request per
     * source and time is queued. A map is removed once its last request completes.
     */
    private val requestsPerSource = LinkedList<TreeMap<Long, FrameRequest>>()

    internal val captureCacheLock = ReentrantLock()
    /**
     * Holds the shared GlVideoCapture; when the cache frees a capture, its GL resources are
     * released without waiting for the GL thread.
     */
    internal val captureReference = BufferCache<GlVideoCapture> {
        it.freeUp(false)
    }

    /**
     * One thumbnail request, which is also the Closeable handed back to callers. Closing it marks
     * it canceled, so processing skips decoding and its callback. Equality uses only source and
     * time, matching the map key.
     */
    class FrameRequest(
        val videoSource: VideoSource,
        val timeInNanoseconds: Long,
        private val ownWidth: Int,
        private val ownHeight: Int,
        internal var callback: ((FrameRequest) -> Unit)?,
        internal var pairRequest: FrameRequest? = null,
        var payload: Long = 0L
    ) : Closeable {
        /**
         * Starts as the placeholder and stays so when the request is canceled or decoding gives no
         * bitmap. Setting it copies the bitmap down the whole chain of paired requests.
         */
        var result: Bitmap = BitmapUtils.placeholderBitmap
            set(value) {
                field = value
                pairRequest?.result = value
            }

        private var selfCanceled = false

        /**
         * With a pair, the request counts as canceled only when it and its pair chain are all
         * canceled, so one live caller keeps the shared decode going.
         */
        val canceled: Boolean
            get() = pairRequest?.let {
                it.canceled && selfCanceled
            } ?: selfCanceled

        /**
         * With a live pair, the larger of the two widths is decoded so one bitmap serves both; for
         * example, own 256 and pair 512 give 512. Once canceled, the pair's width alone is used.
         */
        val width: Int
            get() = pairRequest?.let {
                val ownWidth = ownWidth
                val canceled = canceled
                val pairWidth = it.width

                if (canceled) pairWidth else pairWidth.coerceAtLeast(ownWidth)
            } ?: ownWidth

        /**
         * Same rule as width, applied to the heights.
         */
        val height: Int
            get() = pairRequest?.let {
                val ownHeight = ownHeight
                val canceled = canceled
                val pairHeight = it.height

                if (canceled) pairHeight else pairHeight.coerceAtLeast(ownHeight)
            } ?: ownHeight

        override fun close() {
            selfCanceled = true
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as FrameRequest
            if (videoSource != other.videoSource) return false
            return timeInNanoseconds == other.timeInNanoseconds
        }

        override fun hashCode(): Int {
            var result = videoSource.hashCode()
            result = 31 * result + timeInNanoseconds.hashCode()
            return result
        }

        /**
         * Used by requestThumbnail to uncancel a request that is registered again with the same
         * callback.
         */
        fun setCanceled(canceled: Boolean) {
            selfCanceled = canceled
        }

        /**
         * Paired requests are notified first, the deepest one first. Canceled ones are skipped,
         * and each callback is cleared after it runs.
         */
        internal fun triggerCallback() {
            pairRequest?.apply { triggerCallback() }

            if (!canceled) {
                callback!!(this)
                callback = null
            }
        }

    }

    /**
     * Runs on the handler thread until no source has requests left or no capture is available.
     * Each pass serves the first source's map one frame at a time, re-reading the map under the
     * lock so requests added meanwhile are picked up.
     */
    private fun processRequests(msg: Message): Boolean {
        sources@ while (true) {
            val requests: TreeMap<Long, FrameRequest>? = requestLock.withLock {
                requestsPerSource.firstOrNull()
            }

            if (requests == null) {
                return false
            }

            while (true) {
                // If no capture can be obtained, processing stops; the next queued request posts
                // another message.
                val captureInstance = getCaptureInstance() ?: break

                val mapEntry = requestLock.withLock {
                    val keyPresUS = captureInstance.getPresentationTimeInNano()

                    // Picks the first request at or after the decoder's current timestamp,
                    // wrapping to the earliest one. For example, with requests at 1 s and 3 s and
                    // the decoder at 2 s, 3 s is served next. A null entry means the map is empty,
                    // so the outer loop starts again.
                    requests.ceilingEntry(keyPresUS) ?: requests.firstEntry()
                } ?: continue@sources

                val value = mapEntry.value
                // Canceled requests and failed decodes complete with the placeholder instead of
                // being retried.
                var result = BitmapUtils.placeholderBitmap

                if (!value.canceled) {
                    captureInstance.getThumbnail(
                        videoSource = value.videoSource,
                        timeInNanoseconds = value.timeInNanoseconds,
                        outWidth = value.width,
                        outHeight = value.height
                    )?.let {
                        result = it
                    }
                }

                // The result is stored and the entry removed under the lock. A request for the
                // same time queued during decoding replaced this one and holds it as its pair, so
                // that request takes the result and runs both callbacks.
                val done = requestLock.withLock {
                    (requests.remove(value.timeInNanoseconds) ?: value).also {
                        it.result = result
                        if (requests.isEmpty()) {
                            requestsPerSource.remove(requests)
                        }
                    }
                }

                // Only live requests notify; a canceled one was still removed above.
                if (!done.canceled)
                    done.triggerCallback()
            }
            return false
        }
    }

    /**
     * Queues a request for the frame at timeInNanoseconds, scaled to fit width by height (512
     * square by default), and returns a handle whose close() cancels it. The callback runs on the
     * processing thread.
     */
    @JvmOverloads
    fun requestThumbnail(
        videoSource: VideoSource,
        timeInNanoseconds: Long,
        width: Int = 512,
        height: Int = width,
        payload: Long = 0L,
        callback: ((FrameRequest) -> Unit),
    ): Closeable {
        val frameRequest = FrameRequest(
            videoSource = videoSource,
            timeInNanoseconds = timeInNanoseconds,
            ownWidth = width,
            ownHeight = height,
            callback = callback,
            payload = payload
        )

        requestThumbnail(frameRequest)

        return frameRequest
    }

    /**
     * Adds a prepared request to the queue of its source and wakes processing.
     */
    fun requestThumbnail(frameRequest: FrameRequest) {
        requestLock.withLock {
            // Maps are matched by the source of their first request, so each source keeps a single
            // map.
            val requests = requestsPerSource.find {
                it.firstEntry()?.value?.videoSource == frameRequest.videoSource
            } ?: TreeMap<Long, FrameRequest>().also {
                requestsPerSource.add(it)
            }
            // A request for the same time replaces the queued one. If it has a different callback,
            // the old request becomes the new one's pair, so one decode answers both. If it has
            // the same callback, the old request is only uncanceled.
            requests.put(frameRequest.timeInNanoseconds, frameRequest)?.apply {
                if (callback != frameRequest.callback) {
                    frameRequest.pairRequest = this
                } else {
                    setCanceled(false)
                }
            }
        }
        triggerProcessing()
    }


    /**
     * Posts at most one pending message, so a burst of requests leads to one processing pass.
     */
    private fun triggerProcessing() {
        frameProcessorHandler?.apply {
            if (!hasMessages(0)) {
                sendEmptyMessage(0)
            }
        }
    }

    /**
     * Marks the cache entry as in use and returns its capture, creating one on the GL thread when
     * the entry is empty. Returns null if creation yields nothing.
     */
    private fun getCaptureInstance(): GlVideoCapture? {
        return captureCacheLock.withLock {
            captureReference.entry.also { entry ->
                entry.inUse = true
            }.cache.let { mCache ->
                mCache.value ?: ThreadUtils.getGlThread().runAndWait {
                    GlVideoCapture()
                }?.also {
                    mCache.value = it
                }
            }
        }
    }

    /**
     * Decodes frames of one source at a time into a video texture and reads them back scaled.
     * releaseLock and isNotReleased keep setup, waiting and read-back from touching the textures
     * after onRelease.
     */
    internal inner class GlVideoCapture : GlObject() {

        val releaseLock = ReentrantLock(true)
        var isNotReleased = true
        /**
         * Reuses pixel buffers between read-backs.
         */
        val bufferCache = BufferCache<PixelBuffer>()
        private var currentVideoSource: VideoSource? = null

        private var videoTexture = GlVideoTexture(0).apply {
            setTextureParams(
                GL10.GL_LINEAR,
                GL10.GL_LINEAR,
                GL10.GL_CLAMP_TO_EDGE,
                GL10.GL_CLAMP_TO_EDGE
            )
        }

        private var copyTexture = GlFrameBufferTexture(1, 1).apply {
            setTextureParams(
                GL10.GL_LINEAR,
                GL10.GL_LINEAR,
                GL10.GL_CLAMP_TO_EDGE,
                GL10.GL_CLAMP_TO_EDGE
            )
        }

        /**
         * Points the texture at the given source; does nothing once released.
         */
        fun ensureSource(videoSource: VideoSource) = releaseLock.withLock {
            if (isNotReleased) {
                currentVideoSource = videoSource
                videoTexture.setVideoSource(videoSource)
            }
        }

        fun waitForNextFame(timeInNanoseconds: Long) = releaseLock.withLock {
            if (isNotReleased) {
                videoTexture.waitForFrame(timeInNanoseconds)
            }
        }

        /**
         * Read by processRequests to choose which request to serve next.
         */
        fun getPresentationTimeInNano() = videoTexture.getVideoTimestamp()

        fun getThumbnail(
            videoSource: VideoSource,
            timeInNanoseconds: Long,
            outWidth: Int,
            outHeight: Int
        ): Bitmap? {
            // Order matters: the source is set first, then the requested frame is waited for, and
            // only then is the current frame copied out.
            ensureSource(videoSource)
            waitForNextFame(timeInNanoseconds)
            var result = getBitmap(outWidth, outHeight)

            // currentVideoSource is shared, so another ensureSource call can switch it before
            // read-back. In that case the whole capture is redone, and a failure there gives null.
            if (videoSource != currentVideoSource) { // The source was changed between setup and getting the frame.
                result = null
                try {
                    result = getThumbnail(videoSource, timeInNanoseconds, outWidth, outHeight)
                } catch (e: Exception) {
                    // ignore by now.
                }
            }
            return result
        }

        /**
         * Runs on the GL thread and blocks the caller until the bitmap exists; returns null once
         * the capture is released.
         */
        fun getBitmap(outWidth: Int, outHeight: Int) = ThreadUtils.getGlThread().runAndWait {
            releaseLock.withLock {
                if (isNotReleased) {

                    val textureWidth = videoTexture.getTextureWidth()
                    val textureHeight = videoTexture.getTextureHeight()

                    val textureSize = intArrayOf(textureWidth, textureHeight)
                    // Shrink into the requested bounds, keeping the aspect ratio.
                    if (textureWidth > outWidth || textureHeight > outHeight) {
                        // Shrinks along the tighter axis. For example, 1920x1080 into 512x512
                        // gives ratios 3.75 and about 2.11, so the width becomes 512 and the
                        // height 1080*512/1920 = 288. A texture already within bounds keeps its
                        // size.
                        val ratioX =
                            textureWidth.toFloat() / max(outWidth.toFloat(), 1f)
                        val ratioY =
                            textureHeight / max(outHeight.toFloat(), 1f)

                        if (ratioX < ratioY) {
                            textureSize[1] = outHeight
                            textureSize[0] = ((textureSize[0] * outHeight).toDouble() / textureHeight).roundToInt()
                        } else {
                            textureSize[0] = outWidth
                            textureSize[1] = ((textureSize[1] * outWidth).toDouble() / textureWidth).roundToInt()
                        }
                    }
                    val textureSourceRectangle: MultiRect

                    // For a 90 or 270 degree rotation, the target size and the source rectangle
                    // swap width and height, so the 512x288 example is copied into a 288 wide, 512
                    // high texture.
                    if (videoTexture.getRotation() % 180 != 0) {
                        copyTexture.changeSize(textureSize[1], textureSize[0])
                        textureSourceRectangle =
                            MultiRect.obtainInt(0, 0, videoTexture.getTextureHeight(), videoTexture.getTextureWidth())
                    } else {
                        copyTexture.changeSize(textureSize[0], textureSize[1])
                        textureSourceRectangle =
                            MultiRect.obtainInt(0, 0, videoTexture.getTextureWidth(), videoTexture.getTextureHeight())
                    }

                    copyTexture.copyFrom(
                        videoTexture,
                        textureSourceRectangle
                    )
                    // The rectangle is recycled right after the copy, which is its only use.
                    textureSourceRectangle.recycle()

                    return@runAndWait PixelBuffer.createBitmap(copyTexture.readPixels(bufferCache))
                }
                return@runAndWait null
            }
        }

        /**
         * Gives up this capture (when the cache drops it): its textures are released on the GL
         * thread, waiting for that when [wait] is set. A capture already released is left alone.
         */
        fun freeUp(wait: Boolean) {
            if (!isNotReleased) return
            val glThread = ThreadUtils.getGlThread()
            if (wait) {
                glThread.runAndWait { releaseGlContext() }
            } else {
                glThread.queueEvent { releaseGlContext() }
            }
        }

        /**
         * Clears the flag under releaseLock so calls still in flight stop touching the textures,
         * then clears the cache's reference to this capture while holding captureCacheLock inside
         * releaseLock.
         */
        override fun onRelease() {
            releaseLock.withLock {
                isNotReleased = false

                captureCacheLock.withLock {
                    captureReference.value?.let { captureReference.freeUp(it) }
                    captureReference.value = null
                }

                videoTexture.releaseGlContext()
                copyTexture.releaseGlContext()
            }
        }
    }

    override fun close() = release()

    /**
     * Frees the capture and the thread even if release() is never called.
     */
    protected fun finalize() = internalRelease()

    /**
     * Drops and frees the cached capture, then lets the handler thread finish messages already due
     * and stop.
     */
    internal fun internalRelease() {
        captureReference.value?.let { captureReference.freeUp(it) }
        captureReference.value = null
        frameProcessorThread.quitSafely()
    }

    /**
     * Goes through the shared reference, whose destroy step is internalRelease.
     */
    override fun release() = singletonReference.destroy()

    companion object {
        private val singletonReference = SingletonReference(
            destroy = VideoThumbnailGenerator::internalRelease,
            create = { VideoThumbnailGenerator() }
        )

        // Returns the generator held by singletonReference, which builds it with the private
        // constructor.
        fun acquire(): VideoThumbnailGenerator {
            singletonReference.acquire()
            return singletonReference.value
        }
    }
}
