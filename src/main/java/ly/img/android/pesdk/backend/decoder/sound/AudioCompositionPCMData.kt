/*
 * Supplies mixed PCM audio for a video composition. Each video part's audio and an optional audio
 * overlay are decoded into PCMAudioData and read at frame indices derived from the part's timing.
 * Per-part PCM is cached by MediaSource, while the overlay's PCM lives in a SingletonReference
 * tied to the current overlay source. readData and getBufferFillRate hold the composition's
 * part-list read lock while walking the parts and skip parts whose index falls outside their
 * range. release, also reached through close, frees the mix buffer, the overlay and every cached
 * PCM.
 */
package ly.img.android.pesdk.backend.decoder.sound

import android.util.Log
import java.util.HashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.math.max
import kotlin.math.min
import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.encoder.MultiAudio
import ly.img.android.pesdk.backend.model.MediaSource
import ly.img.android.pesdk.backend.model.config.AudioTrackAsset
import ly.img.android.pesdk.backend.model.state.AudioOverlaySettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerAware
import ly.img.android.pesdk.utils.BufferCache
import ly.img.android.pesdk.utils.PCMAudioData
import ly.img.android.pesdk.utils.PCMAudioData.FrameIndexConverter
import ly.img.android.pesdk.utils.PCMDataSource
import ly.img.android.pesdk.utils.SingletonReference

/**
 * autoPreBuffer only affects the overlay PCM; per-part PCM is always created with pre-buffering
 * on.
 */
internal open class AudioCompositionPCMData constructor(override var stateHandler: StateHandler, autoPreBuffer: Boolean = false) : PCMDataSource, StateHandlerAware {

    /**
     * Settings are fetched lazily from whichever stateHandler is set at first access, and a later
     * bindStateHandler does not refresh them.
     */
    val videoCompositionSettings: VideoCompositionSettings by lazy { stateHandler.obtainState(VideoCompositionSettings::class.java) }
    val audioOverlaySettings: AudioOverlaySettings by lazy { stateHandler.obtainState(AudioOverlaySettings::class.java) }
    val trimSettings: TrimSettings by lazy { stateHandler.obtainState(TrimSettings::class.java) }

    override fun bindStateHandler(stateHandler: StateHandler) {
        this.stateHandler = stateHandler
    }

    /**
     * Keyed by MediaSource, so sources that compare equal share one decoded PCM; guarded by the
     * fair lock below.
     */
    private val pcmCaches = HashMap<Any, PCMAudioData>()
    private val cachesLock = ReentrantLock(true)

    @OnEvent("VideoCompositionSettings.VIDEO_REMOVED")
    protected fun clearUnusedPcmCache() {
        cachesLock.withLock {
            pcmCaches.clear()
        }
    }

    private fun getPcm(mediaSource: MediaSource): PCMAudioData {
        return cachesLock.withLock {
            // Lookup and creation both run inside the lock, so concurrent getPcm callers share one
            // instance per key.
            pcmCaches.getOrPut(mediaSource) {
                Log.i("audio", "create PCM fetch this ${mediaSource.audioSource.fetchMetadata().title}" )
                PCMAudioData(mediaSource.audioSource, true)
            }
        }
    }

    private fun indexShiftOf(mediaSource: MediaSource, outSampleRate: Int): Long {
        return FrameIndexConverter.timeToIndex(outSampleRate, mediaSource.currentTime)
    }

    /**
     * Converts the part's endTime, not a start time, to the lower frame bound; lastIndex takes
     * trimEnd as the upper bound.
     */
    private fun firstIndex(mediaSource: MediaSource, outSampleRate: Int): Long {
        return FrameIndexConverter.timeToIndex(outSampleRate, mediaSource.endTime)
    }

    private fun lastIndex(mediaSource: MediaSource, outSampleRate: Int): Long {
        return FrameIndexConverter.timeToIndex(outSampleRate, mediaSource.trimEnd)
    }

    override fun close() {
        release()
    }

    val audioOverlay: AudioTrackAsset?
        get() = audioOverlaySettings.audioOverlay

    /**
     * The last predicate is true when the held PCM's source differs from the current overlay's.
     * destroy releases the held PCM, and create yields null when no overlay is set.
     */
    private val audioOverlayPcm = SingletonReference<PCMAudioData?>(
            last = { it?.getAudioSource() != audioOverlay?.audioSource },
            destroy = { it?.release() },
            create = {
                audioOverlay?.audioSource?.let {
                    PCMAudioData(it, autoPreBuffer)
                }
            }
    )

    /**
     * This method returns the buffer state of this audio processor.
     *
     * @param position   The position to get in time
     * @param time   The position to get in time
     * @param frameRate (in Hz) the frame rate of the buffer
     * @return The max float 1.0f == Full | 0.0f is empty
     */
    override fun getBufferFillRate(position: Long, time: Long, frameRate: Int): Float {
        // Starts full and keeps the lowest fill rate among the queried sources, so one slow source
        // lowers the result.
        var amount = 1F
        videoCompositionSettings.acquirePartListReadLock()
        try {
            for (mediaSource in videoCompositionSettings.videos) {
                val indexShiftOf = indexShiftOf(mediaSource, frameRate)
                // Example: time maps to 500 and the shift is 200, so idx is 300. With firstIndex
                // 350, the rate is asked at 350. Parts whose idx reaches lastIndex are skipped.
                val idx = FrameIndexConverter.timeToIndex(frameRate, time) - indexShiftOf
                val firstIndex = firstIndex(mediaSource, frameRate)
                val lastIndex = lastIndex(mediaSource, frameRate)

                if (idx < lastIndex) {
                    amount = min(amount, getPcm(mediaSource).getFillRate(
                            position,
                            max(idx, firstIndex),
                            frameRate
                    ))
                }
            }

            // Overlay start as a frame index; before it, the query index is clamped to 0.
            val offset = FrameIndexConverter.timeToIndex(frameRate, audioOverlaySettings.startInNanoseconds)

            audioOverlayPcm { pcm ->
                amount = min(amount, pcm.getFillRate(
                        position,
                        max(FrameIndexConverter.timeToIndex(frameRate, time) - offset, 0L),
                        frameRate
                ))
            }
        } finally {
            videoCompositionSettings.releasePartListReadLock()
        }

        return amount
    }

    /**
     * After this the caches are empty and refill on demand through getPcm and the overlay
     * reference.
     */
    override fun release() {
        mixBufferCache.value?.let { mixBufferCache.destroyer(it) }
        mixBufferCache.value = null
        audioOverlayPcm.forceDestroy()
        pcmCaches.forEach { it.value.release() }
        pcmCaches.clear()
    }

    /**
     * Scratch array that each part or overlay is decoded into before being mixed into the caller's
     * buffer.
     */
    private var mixBufferCache = BufferCache<ShortArray>()

    /**
     * Fill the given buffer with sound data.
     *
     *
     * The buffer can be processed by multiple PCMDataSources to mix the data.
     *
     * @return The position after the data written to this buffer.
     */
    override fun readData(buffer: ShortArray, position: Long, outSampleRate: Int, channels: Int): Long {
        // A level of 1 or more skips all parts and writes only the overlay into buffer. Below 1,
        // parts and overlay are mixed through mixBuffer.
        val audioLevel = audioOverlaySettings.audioLevel
        val trimStart = trimSettings.startTime

        videoCompositionSettings.acquirePartListReadLock()
        try {
            val mediaSources = videoCompositionSettings.videos

            /*
             * Mix the audio
             */
            if (audioLevel < 1f) {
                // Init cache
                mixBufferCache.entry.also { entry ->
                    val sameSize = mixBufferCache.value?.size == buffer.size
                    entry.sameSize = sameSize
                    val cache = entry.cache
                    // The cached array is reused only when sizes matched; otherwise the old one is
                    // destroyed and replaced by one of buffer.size.
                    val mixBuffer = cache.value?.takeIf { sameSize } ?: {
                        cache.value?.let { cache.destroyer(it) }
                        val newMixBuffer = ShortArray(buffer.size)
                        cache.value = newMixBuffer
                        newMixBuffer
                    }()

                    // add audio source
                    for (mediaSource in mediaSources) {

                        val firstIndex = firstIndex(mediaSource, outSampleRate)
                        val lastIndex = lastIndex(mediaSource, outSampleRate)
                        // Example: firstIndex 1000, position 300 and shift 200 give 1100. It is
                        // read only if it lies within firstIndex..lastIndex inclusive.
                        val reallyIndex = firstIndex + position - indexShiftOf(mediaSource, outSampleRate)

                        if (reallyIndex in firstIndex..lastIndex) {
                            getPcm(mediaSource).readData(mixBuffer, reallyIndex, outSampleRate, channels)
                            // Parts are mixed with level 0f, while the overlay uses audioLevel.
                            MultiAudio.Mixer.mixBuffers(buffer, mixBuffer, 0f)
                        }
                    }

                    // add audio overlay
                    if (audioLevel >= -1f) {
                        // Runs only when audioLevel is at least -1. The read position is offset by
                        // the overlay start minus the trim start, unlike the direct branch, which
                        // adds the start alone.
                        audioOverlayPcm { pcm ->
                            pcm.readData(
                                    mixBuffer,
                                    position + FrameIndexConverter.timeToIndex(
                                            outSampleRate,
                                            // Correct audio offset to preview offset
                                            audioOverlaySettings.startInNanoseconds - trimStart
                                    ),
                                    outSampleRate,
                                    channels
                            )
                            MultiAudio.Mixer.mixBuffers(buffer, mixBuffer, audioLevel)
                        }

                    }
                }

            } else {
                // add audio overlay
                audioOverlayPcm { pcm ->
                    pcm.readData(
                            buffer,
                            position + FrameIndexConverter.timeToIndex(
                                    outSampleRate,
                                    audioOverlaySettings.startInNanoseconds
                            ),
                            outSampleRate, channels
                    )
                }
            }

        } finally {
            videoCompositionSettings.releasePartListReadLock()
        }
        // Position advances in frames: 4096 shorts over 2 channels move it by 2048.
        return position + buffer.size / channels
    }

}
