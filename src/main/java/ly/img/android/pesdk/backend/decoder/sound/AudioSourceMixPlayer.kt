/*
 * Plays the composition's audio in step with video playback. A background decoder thread keeps
 * reading PCM from the audio part that covers the current time, mixes in the overlay track and
 * writes the result to a streaming AudioTrack. play, pause, seek, mute and the app lifecycle hooks
 * only set flags or a pending seek time, and the loop reads them on each pass. play creates the
 * thread; stop tears it down and clears the per-part decoders. The loop keeps its own clock and
 * snaps back to the video's playback time when the two drift apart.
 */
package ly.img.android.pesdk.backend.decoder.sound

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack

import java.util.concurrent.locks.ReentrantLock

import kotlin.concurrent.withLock
import kotlin.math.roundToLong

import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.encoder.PcmMixer
import ly.img.android.pesdk.backend.model.MediaSource
import ly.img.android.pesdk.backend.model.PartSourceList
import ly.img.android.pesdk.backend.model.state.AudioOverlaySettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerAware
import ly.img.android.pesdk.kotlin_extension.BlockingFlag
import ly.img.android.pesdk.utils.AudioPcmPart
import ly.img.android.pesdk.utils.LoopState
import ly.img.android.pesdk.utils.SingletonReference
import ly.img.android.pesdk.utils.TerminableThread

/**
 * Mixes the audio of the video composition parts with the audio overlay and plays it through an [AudioTrack].
 */
class AudioSourceMixPlayer(
        stateHandler: StateHandler
) : StateHandlerAware {
    companion object {
        /**
         * This is the minimum AudioTrack buffer size in bytes for stereo 16-bit PCM at 44100 Hz,
         * and it is used for the track and for each write.
         */
        internal val bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_FRONT_LEFT or AudioFormat.CHANNEL_OUT_FRONT_RIGHT, AudioFormat.ENCODING_PCM_16BIT)
        /**
         * The buffer duration in nanoseconds. For example, if bufferSize were 14144, then 14144 *
         * 1e6 / 2 / 44100 ≈ 160363 µs, which times 1000 gives about 160 ms.
         */
        private val bufferTime = (bufferSize.toFloat() * 1000000f / CHANNEL_COUNT / SAMPLE_RATE).roundToLong() * 1000
        const val SAMPLE_RATE = 44100
        const val CHANNEL_COUNT = 2
    }

    private var currentAudio: AudioPcmPart? = null
    private var currentGlobalTimeNanoseconds: Long = 0
    var isPlaying: Boolean = false
        private set

    override var stateHandler: StateHandler = stateHandler

    private val trimSettings: TrimSettings by lazy { this.stateHandler.getStateModel(TrimSettings::class.java) }
    private val videoPlayState: VideoState by lazy { this.stateHandler.getStateModel(VideoState::class.java) }
    private val videoComposition: VideoCompositionSettings by lazy { this.stateHandler.getStateModel(VideoCompositionSettings::class.java) }
    private val audioOverlay: AudioOverlaySettings by lazy { this.stateHandler.getStateModel(AudioOverlaySettings::class.java) }

    /**
     * The track is recreated whenever its state reports STATE_UNINITIALIZED. Stop and release
     * errors are swallowed so teardown always finishes.
     */
    private val audioTrack = SingletonReference({
        it.state == AudioTrack.STATE_UNINITIALIZED
    }, {
        try {
            it.stop()
        } catch (ignored: Exception) {
        }
        try {
            it.release()
        } catch (ignored: Exception) {
        }
    }) {
        AudioTrack(
                AudioManager.STREAM_MUSIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_FRONT_LEFT or AudioFormat.CHANNEL_OUT_FRONT_RIGHT,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM)
    }
    private var isMuted = trimSettings.isMuted

    private var appIsInForeground = true
    /**
     * The overlay decoder is rebuilt whenever the overlay's audio source changes. It is null when
     * no overlay is set.
     */
    private val overlayPcmPart = SingletonReference(
            {
                it?.source != audioOverlay.audioOverlay?.audioSource
            },
            {
                it?.release()
            },
            {
                audioOverlay.audioOverlay?.audioSource?.let {
                    AudioPcmPart(it)
                }
            }
    )
    /**
     * This is a fair lock that serializes play() calls around creating the decoder thread.
     */
    private val startLock = ReentrantLock(true)
    private var doDecodeAndPlay = BlockingFlag(!isMuted && appIsInForeground && isPlaying)

    @Volatile
    private var seekTime: Long = -1L

    private val audioDecoderRunnable: (LoopState) -> Unit = { block ->
        while (block.running) {
            if (appIsInForeground && !isMuted && isPlaying) {
                val videoTime = videoPlayState.playbackTime
                var time = currentGlobalTimeNanoseconds
                // If the loop's clock is more than bufferTime away from the video time in either
                // direction, it resyncs to the video.
                if (time < videoTime - bufferTime || time > videoTime + bufferTime) {
                    time = videoPlayState.playbackTime
                }
                val track = audioTrack.value
                if (track.playState != AudioTrack.PLAYSTATE_PLAYING) {
                    track.play()
                }

                // The field is read into a local copy and then reset, so a seek is applied exactly
                // once.
                val seekTime = seekTime
                if (seekTime >= 0L) {
                    time = seekTime
                    this.seekTime = -1L
                }

                // The returned time becomes the clock for the next pass.
                currentGlobalTimeNanoseconds = playAudioAt(track, time)
            }
            synchronized(block.lock) {
                // The loop waits only while the loop state reports waiting, and for at most one
                // second, so running is checked again.
                if (block.running && block.waiting) {
                    try {
                        (block.lock as Object).wait(1000)
                    } catch (ignore: InterruptedException) {
                    }
                }
            }
        }
        audioTrack.forceDestroy()
    }
    /**
     * The thread is created and started on first access. Destroying it signals the flag before
     * terminating the thread.
     */
    private var decoderThread = SingletonReference(destroy = {
        doDecodeAndPlay.setSignaled(true)
        it.terminate()
    }) { TerminableThread("audio mix decoder", audioDecoderRunnable).apply { start() } }
    /**
     * Each composition part gets its own PCM decoder, built from that part's video source.
     */
    private var audioSources = PartSourceList (
            videoComposition.parts,
            { AudioPcmPart(it.videoSource.let { AudioSource.create(it) }) }
    )

    init {
        stateHandler.register(this)
    }

    private fun playAudioAt(
            track: AudioTrack,
            time: Long = Long.MAX_VALUE
    ): Long {
        // When no audio part covers the time, nothing is written and the clock advances by 1000
        // ns.
        getAudioPart(time)?.let { source ->
            val compositionPart = getCompositionPart(time)
            val overlayPart = overlayPcmPart.value
            return try {
                // The buffer holds 16-bit samples, two bytes each, so it needs bufferSize / 2
                // shorts.
                val buffer = ShortArray(bufferSize / 2)
                val bufferOverlay = if (overlayPart != null) ShortArray(bufferSize / 2) else null
                val playTime = if (compositionPart != null) {
                    var subTime = compositionPart.toLocalTime(time)
                    // The decoder only seeks when the part changes, so reads stay sequential
                    // within one part.
                    if (source != currentAudio) {
                        source.seek(subTime)
                        currentAudio = source
                    }
                    overlayPart?.also {
                        // The overlay's position is measured from the trim start and shifted by
                        // the overlay offset.
                        val overlayTime = time - trimSettings.startTime
                        it.read(bufferOverlay!!, overlayTime + audioOverlay.offsetTime, SAMPLE_RATE, CHANNEL_COUNT)
                    }
                    // read returns the local time after the samples it read, and this is mapped
                    // back to global time.
                    subTime = source.read(buffer, subTime, SAMPLE_RATE, CHANNEL_COUNT)
                    bufferOverlay?.let {
                        PcmMixer.mix(buffer, it, audioOverlay.volume)
                    }
                    compositionPart.toGlobalTime(subTime)
                } else {
                    -1L
                }
                // Without a composition part, the still-zeroed buffer is written as silence.
                track.write(buffer, 0, buffer.size)
                playTime
            } catch (e: Exception) {
                e.printStackTrace()
                // On failure the clock keeps its previous value.
                currentGlobalTimeNanoseconds
            }
        }
        return 1000 + time
    }

    private fun setAppIsInForeground(appIsInForeground: Boolean) {
        this.appIsInForeground = appIsInForeground
        updateShouldDecodeAndPlay()
    }

    private fun setMuted(isMuted: Boolean) {
        this.isMuted = isMuted
        updateShouldDecodeAndPlay()
    }

    private fun setPlaying(isPlaying: Boolean) {
        this.isPlaying = isPlaying
        updateShouldDecodeAndPlay()
    }

    fun play() {
        setPlaying(true)
        startLock.withLock {
            // Reading the value creates the thread if it does not exist yet.
            decoderThread.value
        }
    }

    fun stop() {
        setPlaying(false)
        decoderThread.forceDestroy()
        // The per-part decoders are dropped and get rebuilt on later use.
        audioSources.clear()
    }

    private fun getAudioPart(time: Long): AudioPcmPart? {
        return audioSources.getOrNull(videoComposition.findPartIndex(time))
    }

    private fun getCompositionPart(time: Long): MediaSource? {
        return videoComposition.getPart(time)
    }

    private fun updateShouldDecodeAndPlay() {
        doDecodeAndPlay.setSignaled(!isMuted && appIsInForeground && isPlaying)
    }

    override fun bindStateHandler(stateHandler: StateHandler) {
        this.stateHandler = stateHandler
    }

    protected fun finalize() {
        stateHandler.unregister(this)
    }

    fun onAppPause() {
        setAppIsInForeground(false)
    }

    fun onAppResume() {
        setAppIsInForeground(true)
    }

    fun onAppStop() {
        stop()
    }

    fun onMuteChange() {
        setMuted(trimSettings.isMuted)
    }

    fun pause() {
        // The thread keeps looping but skips decoding until play() is called again.
        setPlaying(false)
    }

    fun seek(seekTime: Long = Long.MAX_VALUE) {
        // The new time is picked up on the loop's next pass.
        this.seekTime = seekTime
    }
}
