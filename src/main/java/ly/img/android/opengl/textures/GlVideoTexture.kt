/*
 * Plays a VideoSource into this OpenGL texture's Surface. A background video thread runs
 * DoExtractVideoFrames, which pulls decoded frames and paces them against a playback clock, and an
 * optional audio thread fills the audio track buffer. Public calls such as startPlayback,
 * seekToFrame, setSyncRange and resetPlayback copy the shared VideoDecoderState from a pool,
 * change the copy, swap it into decoderState and call requestDecoderUpdate to wake the video
 * thread. decoderLock serializes seek, pause and play on both sources. requestFrame blocks on
 * frameGate until the loop signals that a frame was delivered. The clock is seekTime in realtime
 * mode, otherwise the audio play time or the time elapsed since startNanos.
 */
package ly.img.android.opengl.textures

import android.graphics.SurfaceTexture
import android.media.MediaCodec
import android.util.Log
import android.view.Surface
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.math.max
import kotlin.math.min
import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.model.chunk.Recyclable
import ly.img.android.pesdk.backend.model.chunk.ObjectPool
import ly.img.android.pesdk.kotlin_extension.BlockingFlag
import ly.img.android.pesdk.utils.LoopState
import ly.img.android.pesdk.utils.TerminableThread

/**
 * OpenGL video texture which outputs a video from a [VideoSource].
 */
open class GlVideoTexture(width: Int = 0, height: Int = 0) : SurfaceGlTexture(width, height),
    SurfaceTexture.OnFrameAvailableListener {

    private var videoSource: VideoSource? = null
    /**
     * Created from the video source in setVideoSource and kept only when it reports audio; any
     * exception during creation leaves it null.
     */
    private var audioSource: AudioSource? = null

    private var frameListener: ((GlVideoTexture) -> Unit)? = null

    /**
     * Written by the video thread and read by callers and the audio thread, hence volatile. False
     * ends the video loop at its next check and makes requestFrame return false without waiting.
     */
    @Volatile
    private var frameReady = false
    /**
     * Presentation time in nanoseconds of the last pulled frame; it is -1 when the last pull
     * delivered no frame.
     */
    private var videoTimestamp: Long = 0
    private var audioPlaying = false

    private var videoThread: TerminableThread? = null
    private var audioThread: TerminableThread? = null

    /**
     * Clock origin for non-realtime playback without audio: currentPlaybackTime returns
     * System.nanoTime() minus this value.
     */
    private var startNanos: Long = System.nanoTime()

    /**
     * Externally supplied playback position in nanoseconds, used as the clock while realtime
     * playback is active.
     */
    private var seekTime: Long = 0L

    /**
     * Fair lock that keeps setting restartRequested and waking or signalling the video thread from
     * interleaving.
     */
    private val stateLock = ReentrantLock(true)

    /**
     * requestFrame clears and then awaits this gate; the video loop sets it after handling a frame
     * outside decoding mode, or when a single-frame pull finds nothing.
     */
    private val frameGate = BlockingFlag(false)

    /**
     * Set by requestDecoderUpdate and requestFrame, and consumed with compareAndSet in
     * waitForFrameTime, so each request releases at most one wait.
     */
    private val restartRequested = AtomicBoolean(false)

    /**
     * Replaced as a whole by the public setters; the video loop re-reads the field on every pass
     * and so picks up new copies.
     */
    private var decoderState = VideoDecoderState()

    /**
     * If true, playback synchronizes with real playback time.
     */
    private var realtimeEnabled = false

    /**
     * If true, audio is played back together with the video.
     */
    private var audioEnabled = false

    /**
     * Private API */
    private val videoLoop = DoExtractVideoFrames()
    private val audioLoop = AudioDecodeLoop()
    /**
     * Fair lock held around seekTo, pause and play on both sources and around each audio buffer
     * fill, so audio is never filled while a seek is running.
     */
    private val decoderLock = ReentrantLock(true)
    /**
     * One-shot request flag. The video loop consumes it with compareAndSet, so each request runs
     * once and always on the video thread.
     */
    private val pauseRequested = AtomicBoolean(false)
    private val playRequested = AtomicBoolean(false)

    /**
     * State holder for the video decode loop.
     */
    private class VideoDecoderState : Recyclable {
        private var running = true
        private var seeking = false
        private var decoding = true
        // Pending seek target in nanoseconds; -1 means no seek is pending.
        private var nextFrameTime = -1L
        // Milliseconds the loop sleeps per pass while the decoder is not running; resetFrameDelay
        // restores it to 30.
        private var frameDelay = 30L
        // In non-decoding mode, frames earlier than this time are accepted without waiting.
        private var minTime = 0L
        private var ended = false
        // syncTime and limitTime bound the playback range in nanoseconds and are set together by
        // setSyncRange.
        private var syncTime = 0L
        private var limitTime = 0L
        private var presentationTime = 0L

        fun copyFrom(decoderState: VideoDecoderState) {
            running = decoderState.running
            seeking = decoderState.seeking
            decoding = decoderState.decoding
            nextFrameTime = decoderState.nextFrameTime
            frameDelay = decoderState.frameDelay
            minTime = decoderState.minTime
            ended = decoderState.ended
            syncTime = decoderState.syncTime
            limitTime = decoderState.limitTime
            presentationTime = decoderState.presentationTime
        }

        // Returns 0 while ended or seeking, otherwise limitTime. The loop divides the value by
        // 1000 before passing it to pullNextFrame, while fillAudioTrackBuffer receives it as is.
        fun getPlaybackLimit() = if (isEnded() || isSeeking()) 0L else getLimitTime()
        // While ended or seeking, the target is the pending frame time, e.g. 2_000_000_000 ns
        // gives a target of 2 s; otherwise it is the start of the sync range.
        fun getTargetTime() = if (isEnded()) getNextFrameTime() else if (isSeeking()) getNextFrameTime() else getSyncTime()
        fun getFrameDelay() = frameDelay
        fun isRunning() = running
        fun isSeeking() = seeking
        fun isDecoding() = decoding
        fun isEnded() = ended
        fun getLimitTime() = limitTime
        fun getSyncTime() = syncTime
        fun getPresentationTime() = presentationTime
        fun getNextFrameTime() = nextFrameTime
        fun getMinTime() = minTime

        fun clearSeeking() {
            seeking = false
        }

        fun setDecoding(isDecoding: Boolean) {
            decoding = isDecoding
        }

        fun setEnded(isEnded: Boolean) {
            ended = isEnded
        }

        fun setKeyFrame(isKeyFrame: Boolean) {}

        fun deactivate() {
            running = false
        }

        fun setLimitTime(limitTime: Long) {
            this.limitTime = limitTime
        }

        fun setSyncTime(syncTime: Long) {
            this.syncTime = syncTime
        }

        fun setPresentationTime(presentationTime: Long) {
            this.presentationTime = presentationTime
        }

        fun setNextFrameTime(nextFrameTime: Long) {
            this.nextFrameTime = nextFrameTime
        }

        fun setMinTime(minTime: Long) {
            this.minTime = minTime
        }

        fun resetFrameDelay() {
            frameDelay = 30L
        }

        /**
         * Returns this state to the pool.
         */
        override fun recycle() {
            Companion.recycle(this)
        }

        override fun onReleased() {}

        override fun setListener(chunk: Recyclable?) {
            // Stores the chunk as the next link, which getListener returns.
            nextRecyclable = chunk
        }

        override fun getListener(): Recyclable? = nextRecyclable

        private var nextRecyclable: Recyclable? = null

        // copyOf obtains a pooled instance and overwrites all ten state fields from the source, so
        // no value from the instance's earlier use survives.
        companion object : ObjectPool<VideoDecoderState>(5, { VideoDecoderState() }) {
            fun copyOf(decoderState: VideoDecoderState): VideoDecoderState = obtain().apply {
                copyFrom(decoderState)
            }
        }
    }

    /**
     * Internal decoder loop which performs decoding work in background.
     */
    private inner class DoExtractVideoFrames : (LoopState) -> Unit {
        /**
         * Runs once per thread start and returns at once when no video source is set.
         */
        override fun invoke(loopState: LoopState) {
            val videoSource = videoSource ?: return

            setSize(videoSource.width, videoSource.height)

            // The outer loop runs exactly once: every path leaves it by a labeled break or by the
            // break at its end.
            mainLoop@ while (true) {
                // Fetching surface for decoding
                var surface: Surface? = null
                // Polls every millisecond until the texture's Surface exists or the loop is
                // stopped.
                while (loopState.running && surface == null) {
                    surface = this@GlVideoTexture.surface
                    if (surface == null) {
                        Thread.sleep(1)
                    }
                }

                // Marks the loop active and restarts the wall clock before the first frame.
                frameReady = true
                startNanos = System.nanoTime()

                while (loopState.running) {
                    // Stop loop while frame is not ready
                    if (!isFrameReady()) {
                        // Leaves the loop once frameReady has turned false, for example after
                        // stopVideoAndAudioDecoding or after a failed single-frame pull.
                        break@mainLoop
                    }

                    // Getting surface and setting up decoder to it
                    val currentSurface = this@GlVideoTexture.surface ?: break@mainLoop
                    // The Surface is bound again on every pass, so the decoder follows a replaced
                    // Surface.
                    videoSource.setSurface(currentSurface)

                    // Calculating next state
                    val decoderState = this@GlVideoTexture.decoderState
                    // seekTime is read once per pass, so realtime clamping in this pass uses one
                    // consistent position.
                    val seekTime = getSeekTime()
                    // Not decoding and not ended means single-frame mode, as set up by
                    // resetPlayback.
                    val decodeSingleFrame = !decoderState.isDecoding() && !decoderState.isEnded()
                    // Captured before the clear below, so a requested seek is still executed in
                    // this pass.
                    val nextFrameTime = decoderState.getNextFrameTime()

                    // Clears the pending seek unless seeking is active, so each requested seek is
                    // issued only once.
                    if (!decoderState.isSeeking()) {
                        decoderState.setNextFrameTime(-1)
                    }

                    // If new seek requested by user call it
                    if (nextFrameTime >= 0) {
                        // Positions are divided by 1000 to pass microseconds; 1_500_000_000 ns
                        // becomes 1_500_000 µs.
                        decoderState.setPresentationTime(nextFrameTime)
                        decoderLock.withLock {
                            videoSource.seekTo(nextFrameTime / 1000, 0)
                            audioSource?.seekTo(nextFrameTime / 1000, 0)
                        }
                    }

                    // Pulls a frame while the decoder runs and playback has not ended; a seek in
                    // progress or just issued still pulls after the end.
                    if (videoSource.isDecoderRunning && (!decoderState.isEnded() || decoderState.isSeeking() || nextFrameTime >= 0)) {
                        // Fetch next frame
                        var nextVideoPresentationTime = -1L
                        var targetTime = decoderState.getTargetTime()
                        var limitTime = decoderState.getPlaybackLimit()

                        if (isRealtimePlayback()) {
                            // In realtime mode the target may lag seekTime by at most
                            // framesDurationInNanoseconds(2); with about 66.7 ms and seekTime 1 s,
                            // the target is at least about 933 ms.
                            targetTime = max(targetTime, seekTime - videoSource.framesDurationInNanoseconds(2))
                        }

                        // Try to load the next frame
                        frameReady = videoSource.pullNextFrame(targetTime / 1000, limitTime / 1000) { info ->
                            decoderState.setKeyFrame(info.flags and MediaCodec.BUFFER_FLAG_KEY_FRAME != 0)

                            // Converts the buffer's microseconds back to nanoseconds; the value
                            // stays -1 when no frame arrives.
                            nextVideoPresentationTime = info.presentationTimeUs * 1000
                        }

                        // If a single frame should be decoded and no frame was found, end the loop
                        if (decodeSingleFrame && nextVideoPresentationTime < 0) {
                            // A single-frame request found nothing: frameReady turns false and the
                            // gate is opened, so requestFrame returns false and the thread ends.
                            frameReady = false
                            frameGate.setSignaled(true)
                            break@mainLoop
                        }

                        // Update graphic buffer
                        notifyFrameAvailable()
                        // Frames are made visible before pacing, so the timestamp describes the
                        // frame just sent to the Surface.
                        setVideoTimestamp(nextVideoPresentationTime)

                        // Wait if the next frame should not be shown jet
                        while (loopState.running && !waitForFrameTime(
                                this@GlVideoTexture, this@GlVideoTexture.decoderState, nextVideoPresentationTime
                            )
                        ) {
                            // Outside realtime mode, waitForFrameTime does its own sleeping and is
                            // simply polled again.
                            if (!isRealtimePlayback()) {
                                continue
                            }
                            // Calculate if current frame is outside of the allowed interval
                            val maxVideoDuration: Long = videoSource.framesDurationInNanoseconds(2)
                            val currentTime = getSeekTime()

                            targetTime = max(targetTime, currentTime - maxVideoDuration)
                            limitTime = min(limitTime, currentTime + maxVideoDuration)

                            if (targetTime > nextVideoPresentationTime || limitTime < nextVideoPresentationTime) {
                                this@GlVideoTexture.decoderState.setNextFrameTime(currentTime)
                                break
                            }
                        }

                        // Post update decoder state
                        val presentationTime = nextVideoPresentationTime
                        // When no frame came back, the limit time is stored as the presentation
                        // time.
                        decoderState.setPresentationTime(
                            if (presentationTime > 0) presentationTime else decoderState.getLimitTime()
                        )

                        // In decoding mode a false pull result seeks both sources back to the sync
                        // start. A running state then queues a play from there; otherwise playback
                        // parks at the limit time.
                        if (decoderState.isDecoding()) {
                            // Decoding has been stopped
                            if (!isFrameReady()) {
                                decoderLock.withLock {
                                    videoSource.seekTo(decoderState.getSyncTime() / 1000, 0)
                                    audioSource?.seekTo(decoderState.getSyncTime() / 1000, 0)
                                }

                                if (decoderState.isRunning()) {
                                    playRequested.set(true)
                                    decoderState.setPresentationTime(decoderState.getSyncTime())
                                } else {
                                    decoderState.setPresentationTime(decoderState.getLimitTime())
                                }
                            }
                        } else {
                            // Outside decoding mode each handled frame opens the gate, releasing a
                            // requestFrame caller.
                            frameGate.setSignaled(true)
                        }
                    } else if (decoderState.getFrameDelay() != 0L) {
                        // If decoder is not running, sleep for while
                        Thread.sleep(decoderState.getFrameDelay())
                    }

                    // Perform pause
                    if (pauseRequested.compareAndSet(true, false)) {
                        // Pause and play run here under decoderLock, so they never overlap a seek
                        // issued from another thread.
                        decoderLock.withLock {
                            videoSource.pause()
                            audioSource?.pause()
                        }
                    }

                    // Perform play
                    if (playRequested.compareAndSet(true, false)) {
                        // Back-dates the clock origin by the sync start, so the elapsed-time clock
                        // begins at syncTime; syncTime 2 s starts the clock at 2 s.
                        startNanos = System.nanoTime() - decoderState.getSyncTime()

                        frameReady = true
                        decoderLock.withLock {
                            videoSource.play()
                            audioSource?.play()
                        }
                    }

                    // While paused, the thread waits on the loop lock for up to one second, then
                    // runs another pass.
                    synchronized(loopState.lock) {
                        if (loopState.running && loopState.paused) {
                            try {
                                (loopState.lock as Object).wait(1000)
                            } catch (e: InterruptedException) {
                            }
                        }
                    }
                }

                // Loop was canceled or finished
                audioThread?.terminate()
                // Stops the audio thread with the video loop, then leaves the single-pass outer
                // loop.
                break
            }
        }
    }

    /**
     * Internal audio loop which performs decoding work in background.
     */
    private inner class AudioDecodeLoop : (LoopState) -> Unit {
        override fun invoke(loopState: LoopState) {
            val audioSource = audioSource ?: return
            // Repeats for as long as audioPlaying stays true and the loop runs, with no sleep
            // between passes.
            while (loopState.running && audioPlaying) {
                decoderLock.withLock {
                    val decoderState = this@GlVideoTexture.decoderState
                    // Fills audio only when a frame is ready, the decoder runs and playback is
                    // neither ended nor seeking; the limit therefore is never 0 here.
                    if (!decoderState.isEnded() && !decoderState.isSeeking() && isFrameReady() && audioSource.isDecoderRunning) {
                        audioSource.fillAudioTrackBuffer(0, decoderState.getPlaybackLimit())
                    }
                }
            }
        }
    }

    /**
     * Returns current time depending on realtime and audio.
     */
    private fun currentPlaybackTime(): Long {
        // Clock precedence: seekTime in realtime mode, then the stored presentation time once
        // ended, then the audio play time, then wall time since startNanos.
        if (isRealtimePlayback()) {
            return seekTime
        }
        val audioSource = audioSource
        return when {
            decoderState.isEnded() -> decoderState.getPresentationTime()
            audioPlaying && audioSource != null -> audioSource.playTimeInNanoseconds
            else -> System.nanoTime() - startNanos
        }
    }

    /**
     * Starts or stops the audio decoding thread.
     */
    private fun setAudioPlaying(value: Boolean) {
        // Turning audio on starts a new audio thread unless one is already running.
        if (value && !audioPlaying) {
            val thread = audioThread
            if (thread == null || !thread.isRunning()) {
                audioThread = TerminableThread("audio decoder", audioLoop).also {
                    it.start()
                }
            }
        }

        if (!value && !audioPlaying && audioThread != null) {
            audioThread?.cancel()
            audioThread = null
        }

        // The audio loop checks this flag on every pass, so setting it false ends that loop.
        audioPlaying = value
    }

    /**
     * Starts decoder thread.
     */
    private fun startVideoDecoder() {
        // Does nothing while a video thread is running. A crash swaps the decoder and starts a
        // fresh thread through retryWithOtherDecoder.
        val thread = videoThread
        if (thread == null || !thread.isRunning()) {
            videoThread = TerminableThread("video decoder", videoLoop).also {
                it.exceptionHandler = object : Thread.UncaughtExceptionHandler {
                    override fun uncaughtException(t: Thread, e: Throwable) {
                        Log.e(TAG, "Video thread crashed, retry decoding with other decoder", e)
                        retryWithOtherDecoder()
                    }
                }
                it.start()
            }
            // A new video thread also restarts the audio thread if audio is meant to be playing.
            if (audioPlaying) {
                val audio = audioThread
                if (audio == null || !audio.isRunning()) {
                    audioThread = TerminableThread("audio decoder", audioLoop).also {
                        it.start()
                    }
                }
            }
        }
    }

    /**
     * Starts the video playback at the given time.
     */
    fun startPlayback(startNanoSecond: Long) {
        // The request flags are set even when no video source exists yet.
        pauseRequested.set(false)
        playRequested.set(true)
        val videoSource = this.videoSource ?: return
        seekTime = 0

        if (audioEnabled) {
            setAudioPlaying(true)
            audioSource?.setPlayAsOutput(true)
        }

        // Decoder state
        decoderState = VideoDecoderState.copyOf(decoderState).apply {
            // In the copied state, decoding mode is on and seeking and ended are cleared, so the
            // loop paces frames against the clock.
            deactivate()
            setDecoding(true)
            clearSeeking()
            setEnded(false)

            val frameSkipTime = videoSource.framesDurationInNanoseconds(2)
            if (startNanoSecond >= 0) {
                // Playback never starts before the sync range start.
                val nextTime = max(startNanoSecond, getSyncTime())
                val presentationTime = getPresentationTime()

                // Seeks only when the start differs from the shown frame by more than two frame
                // durations. With about 66.7 ms and the frame at 1.00 s, a start of 1.02 s does
                // not seek, but 3 s does.
                if (nextTime - frameSkipTime > presentationTime || nextTime + frameSkipTime < presentationTime) {
                    setNextFrameTime(nextTime)
                    setPresentationTime(nextTime)
                }
            }
        }

        requestDecoderUpdate()
        startVideoDecoder()
        // Clock and frameReady are reset after the thread starts, so the first pacing check
        // measures from this moment.
        startNanos = System.nanoTime()
        frameReady = true
    }

    /**
     * Releases and clears both sources; the decoder threads are not stopped.
     */
    fun releaseSources() {
        audioSource?.release()
        audioSource = null
        videoSource?.release()
        videoSource = null
    }

    /**
     * Clears nothing else in the copied state: if it is in decoding mode, playback continues from
     * the new position.
     */
    fun seekToFrame(frameTime: Long) {
        decoderState = VideoDecoderState.copyOf(decoderState).apply {
            setNextFrameTime(frameTime)
        }
        requestDecoderUpdate()
        frameReady = true
    }

    /**
     * Stops and releases the previous sources with their threads before attaching the new ones.
     */
    fun setVideoSource(videoSource: VideoSource) {
        stopVideoAndAudioDecoding(true)
        this.videoSource = videoSource
        this.audioSource = try {
            AudioSource.create(videoSource).let {
                it.setPlayAsOutput(false)
                if (it.hasAudio()) it else null
            }
        } catch (e: Exception) {
            null
        }
        // A newly attached audio track starts muted, with its thread stopped and audioEnabled
        // false.
        if (audioSource != null) {
            setAudioPlaying(false)
            audioEnabled = false
        }
        // The decoder starts only once the texture is ready; otherwise onBind starts it later.
        if (isReady) {
            startVideoDecoder()
        }
    }

    fun setSyncRange(syncStart: Long, syncEnd: Long) {
        decoderState = VideoDecoderState.copyOf(decoderState).apply {
            setSyncTime(syncStart)
            setLimitTime(syncEnd)
        }
        requestDecoderUpdate()
    }

    /**
     * Switches to single-frame mode at the time. minTime is set to the same time, so that frame is
     * accepted without waiting and audio output stops.
     */
    fun resetPlayback(time: Long) {
        decoderState = VideoDecoderState.copyOf(decoderState).apply {
            setDecoding(false)
            setNextFrameTime(time)
            setMinTime(time)
            setPresentationTime(time)
            setEnded(false)
        }
        requestDecoderUpdate()

        setAudioPlaying(false)
        audioSource?.setPlayAsOutput(false)
        if (isReady) {
            startVideoDecoder()
        }
    }

    fun restoreFrameDelay() {
        if (videoSource == null) {
            return
        }
        // The ended state makes the target the pending frame time and the playback limit 0.
        decoderState = VideoDecoderState.copyOf(decoderState).apply {
            resetFrameDelay()
            setEnded(true)
        }
        requestDecoderUpdate()
    }

    /**
     * frameReady is set false under decoderLock, so the loop sees it between source operations and
     * exits.
     */
    fun stopVideoAndAudioDecoding(removeSources: Boolean) {
        decoderLock.withLock {
            // Stop the decoding loop
            frameReady = false
        }
        frameGate.setSignaled(false)

        // When removing, threads are terminated and sources are released at once; otherwise
        // release waits for the old threads to stop.
        if (removeSources) {
            videoThread?.terminate()
            videoThread = null
            audioThread?.terminate()
            audioThread = null

            videoSource?.release()
            audioSource?.release()
        } else {
            // Release the current sources once the threads have stopped; with no audio thread the
            // video thread, which also seeks and pauses the audio source, releases both
            val currentVideoSource = videoSource
            val currentAudioSource = audioSource
            (audioThread ?: videoThread)?.runAfterStop {
                currentAudioSource?.release()
            }
            audioThread = null
            videoThread?.runAfterStop {
                currentVideoSource?.release()
            }
            videoThread = null
        }

        // Reset gate once the old threads are detached
        decoderLock.withLock {
            // Reopens for a new thread: the gate is cleared and frameReady is true again once the
            // old threads are detached.
            frameGate.setSignaled(false)
            frameReady = true
        }

        // Clear decoder state
        decoderState = VideoDecoderState.obtain()
    }

    /**
     * Called if thread is crashed by decoder bug on broken to retry with other decoder
     */
    private fun retryWithOtherDecoder() {
        // Asks the source to replace its decoder, then starts a new video thread with the same
        // loop.
        videoSource?.swapBrokenDecoder()
        startVideoDecoder()
    }

    /**
     * Seeks to the frame at the time and blocks until the decoder has delivered it.
     */
    fun waitForFrame(timeInNanoseconds: Long) {
        // Blocks until the loop reports on the requested frame or the loop stops.
        seekToFrame(timeInNanoseconds)
        requestFrame()
    }

    /**
     * Waits only while frameReady is true. The restart flag releases the loop's wait, and the
     * result is frameReady as the loop left it, false when no frame was found.
     */
    fun requestFrame(): Boolean {
        if (frameReady) {
            frameGate.setSignaled(false)
            synchronized(this) {
                stateLock.withLock {
                    restartRequested.set(true)
                    videoThread?.wake()
                }
            }
            frameGate.await()
        }

        return frameReady
    }

    /**
     * Requests a decoding loop restart.
     */
    fun requestDecoderUpdate() {
        // Wakes the thread only when the state needs loop work: decoding, ended, seeking or a
        // pending seek.
        stateLock.withLock {
            val decoderState = decoderState
            if (decoderState.isDecoding() || decoderState.isEnded() || decoderState.isSeeking() || decoderState.getNextFrameTime() >= 0) {
                restartRequested.set(true)
                videoThread?.wake()
            }
        }
    }

    final override fun onRelease() {
        // Frame callbacks are detached first, so no listener runs on a released texture.
        surfaceTexture?.setOnFrameAvailableListener(null)

        // Sources are released only after their threads stop; the fields are cleared at once, so
        // no new work picks them up.
        val vs = videoSource
        val ds = audioSource
        (audioThread ?: videoThread)?.runAfterStop {
            ds?.release()
        }
        audioThread = null
        videoThread?.runAfterStop {
            vs?.release()
        }
        videoThread = null
        videoSource = null
        audioSource = null
        super.onRelease()
    }

    final override fun onBind(id: Int) {
        super.onBind(id)
        if (videoSource != null) {
            startVideoDecoder()
        }

        // The listener is attached after the superclass has bound the texture and its
        // SurfaceTexture.
        surfaceTexture?.setOnFrameAvailableListener(this)
    }

    /**
     * Realtime clamping applies only in decoding mode, never to single-frame requests.
     */
    fun isRealtimePlayback() = realtimeEnabled && decoderState.isDecoding()

    fun getSeekTime(): Long = seekTime

    fun isFrameReady() = frameReady

    fun getVideoTimestamp(): Long = videoTimestamp

    fun getRotation(): Int = videoSource?.rotation ?: 0

    fun setRealtimeEnabled() {
        this.realtimeEnabled = true
    }

    fun setSeekTime(seekTime: Long) {
        this.seekTime = seekTime
    }

    fun setVideoTimestamp(timestamp: Long) {
        videoTimestamp = timestamp
    }

    fun setFrameListener(listener: ((GlVideoTexture) -> Unit)?) {
        frameListener = listener
    }

    /**
     * Forwards each new frame of the SurfaceTexture to the registered listener.
     */
    final override fun onFrameAvailable(surfaceTexture: SurfaceTexture) {
        frameListener?.invoke(this)
    }

    companion object {
        /**
         * Returns true when the loop may go on. With a pending seek, ended or seeking, it returns
         * at once; the branches below handle decoding and single-frame mode.
         */
        private fun waitForFrameTime(
            texture: GlVideoTexture,
            decoderState: VideoDecoderState,
            presentationTime: Long
        ): Boolean {
            if (decoderState.getNextFrameTime() < 0 && !decoderState.isEnded() && !decoderState.isSeeking()) {
                if (decoderState.isDecoding()) {
                    // Decoding mode: returns false until the clock reaches the frame. Frame at
                    // 1.040 s and clock at 1.015 s: 25 ms left, so it sleeps 10 ms and returns
                    // false.
                    val sleepTime = presentationTime - texture.currentPlaybackTime()

                    // Nanoseconds to milliseconds; less than 1 ms left means no sleep.
                    if (sleepTime / 1000L / 1000L > 0) {
                        Thread.sleep(min(sleepTime / 1000L / 1000L, 10L))
                    }

                    if (texture.currentPlaybackTime() < presentationTime) {
                        return false
                    }
                } else {
                    // Single-frame mode: frames before minTime pass at once; otherwise the thread
                    // is signalled unless a restart is already pending.
                    if (presentationTime < decoderState.getMinTime()) {
                        return true
                    }

                    // Frame should not be decoded
                    // Restore decoder
                    texture.stateLock.withLock {
                        texture.videoThread?.let {
                            if (!texture.restartRequested.get()) {
                                it.signal()
                            }
                        }
                    }
                    // Proceeds only when a restart was requested, and consumes that request.
                    return texture.restartRequested.compareAndSet(true, false)
                }
            }

            return true
        }

        private const val TAG = "PESDK-Video-Decoder"
    }
}
