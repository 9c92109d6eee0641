/*
 * Plays PCM audio from a PCMDataSource through a streaming AudioTrack on its own thread, which
 * runs at urgent-audio priority. play() starts that decoder thread through decoderThread. Each
 * pass of the thread's loop writes one buffer from the current frame index when four conditions
 * hold: the app is in the foreground, the audio is unmuted, playback is on and the video needs no
 * initial seek. The position follows either the video's playback time (playAtFrameTime) or pending
 * seeks, which stop() and the audioSource setter post under the player's monitor. Editor pause,
 * resume, shutdown and mute events change the flags, and each setter recomputes doDecodeAndPlay.
 */
package ly.img.android.pesdk.backend.decoder.sound

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.os.Process
import android.util.Log
import com.minonia.mobilecomponents.android.snc.network.SncNetworkUtils
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.math.roundToLong
import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerAware
import ly.img.android.pesdk.kotlin_extension.BlockingFlag
import ly.img.android.pesdk.utils.PCMAudioData
import ly.img.android.pesdk.utils.PCMDataSource
import ly.img.android.pesdk.utils.SingletonReference
import ly.img.android.pesdk.utils.LoopState
import ly.img.android.pesdk.utils.TerminableThread

/**
 * The source audio player does use a [PCMDataSource] as audio source and plays it.
 * This implementation starts an own thread to simulate a player.
 */
class AudioSourcePlayer(stateHandler: StateHandler, audioSource: PCMDataSource? = null, private val playAtFrameTime: Boolean = false, private val listenToGlobalMuteState: Boolean = false) : StateHandlerAware {

    override var stateHandler: StateHandler = stateHandler
    /**
     * Both lazy lookups need stateHandler, so they must stay declared after it. trimSettings is
     * read as soon as isMuted is initialised below.
     */
    private val trimSettings by lazy { this.stateHandler.getStateObservable(TrimSettings::class.java) }
    private val videoPlayState by lazy { this.stateHandler.getStateObservable(VideoState::class.java) }

    /**
     * Holds a pending seek time, or -1 when none is pending. The decoder loop takes the value and
     * resets it under the player's monitor, so a seek is used only once.
     */
    @Volatile
    private var seekTime: Long = -1

    var audioSource: PCMDataSource? = audioSource
        set(audioSource) {
            field = audioSource
            // Replacing the source posts a seek to time 0, so when playAtFrameTime is off the loop
            // starts the new source at its beginning.
            synchronized(this@AudioSourcePlayer) { seekTime = 0 }
            updateShouldDecodeAndPlay()
        }

    /**
     * Takes the global mute state once at construction. Later changes arrive through onMuteChange,
     * and only when listenToGlobalMuteState is set.
     */
    private var isMuted = trimSettings.isMuted
        set(value) {
            field = value
            updateShouldDecodeAndPlay()
        }


    private var appIsInForeground: Boolean = true
        set(appIsResumed) {
            field = appIsResumed
            updateShouldDecodeAndPlay()
        }

    var isPlaying = false
        private set(playing) {
            field = playing
            updateShouldDecodeAndPlay()
        }

    var isStopped = false

    private var currentIndex = 0L
    private var recentlyPlayedIndex = -1L
    private val startLock = ReentrantLock(true)
    /**
     * Declared after the three flags so its initial value can read them. Setter-driven updates
     * also require audioSource to be non-null.
     */
    private val doDecodeAndPlay = BlockingFlag(
            !isMuted && appIsInForeground && isPlaying)

    private var lastPreviewTime = -1L
    private val audioDecoderRunnable = runner@{ loop: LoopState ->
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO)
        val audioTrack = AudioTrack(AudioManager.STREAM_MUSIC,
                SAMPLE_RATE, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT,
                bufferSize, AudioTrack.MODE_STREAM)

        while (loop.running) {
            if (appIsInForeground
                    && !isMuted && isPlaying && !videoPlayState.needsInitialSeek) {
                var lastPlayedIndex: Long = currentIndex
                val playTime = PCMAudioData.FrameIndexConverter.indexToTime(SAMPLE_RATE, lastPlayedIndex)

                if (playAtFrameTime) {
                    val previewTime = videoPlayState.playbackTime
                    // An unchanged preview time since the last pass reuses the index that was last
                    // read. playAudioAt then skips readData, because lastPlayedIndex already
                    // equals that index.
                    val isCorrectPreviewTime = previewTime == lastPreviewTime
                    lastPreviewTime = previewTime
                    if (isCorrectPreviewTime) {
                        lastPlayedIndex = this.lastPlayedIndex
                    } else if (playTime < previewTime - bufferTime || playTime > previewTime + bufferTime) {
                        lastPlayedIndex = PCMAudioData.FrameIndexConverter.timeToIndex(SAMPLE_RATE, videoPlayState.playbackTime)
                        Log.i("audio-play", "Correct time shifted index ${PCMAudioData.FrameIndexConverter.timeToIndex(SAMPLE_RATE, videoPlayState.playbackTime)} ${currentIndex}")
                    }
                } else {
                    // Reads and clears the seek in one step, so a seek posted at the same moment
                    // is not lost between the two.
                    val pendingSeek = synchronized(this) { seekTime.also { seekTime = -1 } }
                    if (pendingSeek >= 0) {
                        lastPlayedIndex = PCMAudioData.FrameIndexConverter.timeToIndex(SAMPLE_RATE, pendingSeek)
                    }
                }
                if (audioTrack.playState != AudioTrack.PLAYSTATE_PLAYING) {
                    audioTrack.play()
                }
                // On this pass the result becomes the index of the next buffer, so the following
                // pass continues where this write ended.
                if (recentlyPlayedIndex != lastPlayedIndex) {
                    currentIndex = playAudioAt(audioTrack, lastPlayedIndex)
                }
            }
            // Idle for at most one second while the loop is put on hold
            synchronized(loop.lock) {
                if (loop.running && loop.waiting) {
                    try {
                        (loop.lock as Object).wait(1000.toLong())
                    } catch (ignored: InterruptedException) {
                    }
                }
            }
        }
        // Flush and release happen on the decoder thread, after termination ends the loop.
        audioTrack.flush()
        audioTrack.release()
    }

    /**
     * The factory lambda builds and starts the thread. The destroy lambda signals doDecodeAndPlay
     * and then terminates the thread.
     */
    private val decoderThread: SingletonReference<TerminableThread> = SingletonReference(destroy = {
        doDecodeAndPlay.setSignaled(true)
        it.terminate()
    }) {
        val t = TerminableThread("AudioSourceMixPlayer decoder", audioDecoderRunnable)
        t.start()
        t
    }


    /**
     * bufferSize is a byte count, and each 16-bit sample takes two bytes, so the buffer holds one
     * minimum buffer of samples.
     */
    private val sourceSampleBuffer = ShortArray(bufferSize / 2)
    /**
     * Tracks the frame index last passed to readData, so the same index is never read twice in a
     * row.
     */
    private var lastPlayedIndex: Long = -1

    init {
        this.stateHandler.attachHandler(this)
    }

    @Suppress("MagicNumber")
    private fun playAudioAt(audioTrack: AudioTrack, nextPauseIndex: Long = Long.MAX_VALUE): Long {
        try {
            SncNetworkUtils.fillByDoubling(sourceSampleBuffer)

            // Without a read, the index advances by half the sample count. With two channels that
            // is the number of frames in the buffer; for example, 3528 shorts advance it 1764
            // frames. readData's return value replaces this estimate when it runs.
            var index = nextPauseIndex + sourceSampleBuffer.size / 2
            val audioSource = this.audioSource
            if (audioSource != null && lastPlayedIndex != nextPauseIndex) {
                index = audioSource.readData(sourceSampleBuffer, nextPauseIndex,
                        SAMPLE_RATE, CHANNEL_COUNT)
                lastPlayedIndex = nextPauseIndex
            }
            // The buffer is written on every call, including when no new data was read.
            audioTrack.write(sourceSampleBuffer, 0, sourceSampleBuffer.size)
            return index
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Reached only after an exception, and keeps the position unchanged, so the next pass
        // retries the same index.
        return nextPauseIndex
    }

    private fun updateShouldDecodeAndPlay() {
        doDecodeAndPlay.setSignaled(!isMuted && appIsInForeground
                && isPlaying && audioSource != null)
    }

    override fun bindStateHandler(stateHandler: StateHandler) {
        this.stateHandler = stateHandler
    }

    @Suppress("unused")
    protected fun finalize() {
        stateHandler.detachHandler(this)
    }

    @Suppress("unused")
    @OnEvent("EditorShowState.PAUSE", doInitCall = false)
    fun onAppPause() {
        appIsInForeground = false
    }

    @Suppress("unused")
    @OnEvent("EditorShowState.RESUME", doInitCall = false)
    fun onAppResume() {
        appIsInForeground = true
    }

    @Suppress("unused")
    @OnEvent("EditorShowState.SHUTDOWN", doInitCall = false)
    fun onAppStop() {
        stop()
    }

    @Suppress("unused")
    @OnEvent("TrimSettings.MUTE_STATE", doInitCall = false)
    fun onMuteChange() {
        // Global mute events are ignored unless the player was built with listenToGlobalMuteState.
        if (listenToGlobalMuteState) {
            isMuted = trimSettings.isMuted
        }
    }

    fun pause() {
        isStopped = false
        isPlaying = false
    }

    fun play() {
        isStopped = false
        isPlaying = true
        // The fair lock serialises concurrent play() calls while they obtain the decoder thread
        // from decoderThread.
        startLock.withLock {
            decoderThread.value
        }
    }

    fun release() {
        // Detaches from the state handler before stopping, so editor events no longer reach this
        // player.
        finalize()
        stop()
    }

    fun stop() {
        // Resets the seek to 0, so a later play() restarts from the beginning when playAtFrameTime
        // is off.
        synchronized(this) { seekTime = 0 }
        isPlaying = false
        isStopped = true
        decoderThread.forceDestroy()
        // The source is released together with the player, so it must not be shared with other
        // users.
        audioSource?.release()
    }


    companion object {

        const val SAMPLE_RATE = 44100
        const val CHANNEL_COUNT = 2

        private val bufferSize: Int = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT)
        /**
         * Derived from the minimum buffer size. With a bufferSize of 8820, 8820 / 88200 = 0.1,
         * times 1_000_000 gives 100000, and times 1000 gives 100000000.
         */
        private val bufferTime = (1_000_000.0 * bufferSize / (CHANNEL_COUNT * SAMPLE_RATE)).roundToLong() * 1000
    }
}
