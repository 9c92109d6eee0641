/*
 * Exports the edited video by building an encoder in startExport and then feeding it one chunk at
 * a time. startExport works out the output size, frame rate and bitrate. It then picks either a
 * single-source fast-trim VideoEncoderImpl or a NativeCompositionVideoEncoder, and turns on
 * progress polling. For a composition encoder, processChunk renders the visible rect into a tile,
 * draws it into the encoder and asks the video state for the next frame; an isImage encoder is
 * only drained. startChunkBench and interruptChunkBench frame each bench with clearFrame and
 * endInput. A main-thread loop reports progress and ends the export once progress has stalled for
 * more than five seconds.
 */
package ly.img.android.pesdk.backend.operator.rox.saver

import android.net.Uri
import androidx.annotation.Keep
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.encoder.video.NativeCompositionVideoEncoder
import ly.img.android.pesdk.backend.encoder.video.VideoEncoder
import ly.img.android.pesdk.backend.encoder.video.VideoEncoderImpl
import ly.img.android.pesdk.backend.model.MediaSource
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.VideoEditorSaveSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation
import ly.img.android.pesdk.utils.ThreadUtils
import kotlin.math.roundToInt

/**
 * Saver for a single Video
 */
@Keep
class RoxSaverVideo @Keep constructor(saveOperation: RoxSaveOperation) : AbstractRoxSaver(saveOperation) {
    /**
     * Last tile drawn during the current bench; interruptChunkBench hands it to
     * updatePreviewTexture and then clears it.
     */
    private var previewTexture: GlTexture? = null
    /**
     * Set by startExport and used for both the bitrate calculation and the encoder's constructor
     * arguments.
     */
    private var exportWidth: Int = 0
    private var exportHeight: Int = 0
    private var exportFPS: Int = 0

    /**
     * progressDuration is recomputed on every polling pass and is never below 1; progressTime is
     * written by processChunk.
     */
    var progressDuration = 0L
    var progressTime = 0L

    /**
     * Last reported progress fraction and the time it last changed, which the stall check compares
     * against.
     */
    var lasUpdatedProgress = 0f
    var lasUpdateChangeTime = 0L

    /**
     * Cleared after an IllegalStateException, and nothing in this class sets it back to true.
     */
    private var allowFastTrim: Boolean = true

    /**
     * Marked volatile because the polling loop reads it on the main thread.
     */
    @Volatile
    var progressUpdateEnabled: Boolean = false
        set(value) {
            // Only a false-to-true change resets the stall timer and starts a loop, so setting
            // true again while already true does not start a second loop.
            if (value && !field) {
                field = true
                lasUpdateChangeTime = System.currentTimeMillis()
                doUpdateProgress()
            } else {
                field = value
            }
        }

    /**
     * Created in startExport; every other method except onGlContextCreated assumes it is already
     * set.
     */
    private lateinit var videoEncoder: VideoEncoder

    /**
     * Each state object is obtained from stateHandler on first use and then reused.
     */
    private val loadState: LoadState by lazy { stateHandler.obtainState(LoadState::class.java) }
    private val showState: EditorShowState by lazy { stateHandler.obtainState(EditorShowState::class.java) }
    private val saveState: EditorSaveState by lazy { stateHandler.obtainState(EditorSaveState::class.java) }
    private val videoState: VideoState by lazy { stateHandler.obtainState(VideoState::class.java) }
    private val trimSettings: TrimSettings by lazy { stateHandler.obtainState(TrimSettings::class.java) }
    private val loadSettings: LoadSettings by lazy { stateHandler.obtainState(LoadSettings::class.java) }
    private val progressState: ProgressState by lazy { stateHandler.obtainState(ProgressState::class.java) }
    private val transformSettings: TransformSettings by lazy { stateHandler.obtainState(TransformSettings::class.java) }
    private val videoSaveSettings: VideoEditorSaveSettings by lazy { stateHandler.obtainState(VideoEditorSaveSettings::class.java) }
    private val videoCompositionSettings: VideoCompositionSettings by lazy { stateHandler.obtainState(VideoCompositionSettings::class.java) }


    /**
     * Posts a pass to the main thread that reports progress and then calls this method again, so
     * the loop runs until progressUpdateEnabled turns false. Example: start 2000 with no trim end
     * and duration 10000 gives progressDuration 8000, and a progressTime of 6000 gives progress
     * 0.5.
     */
    private fun doUpdateProgress() {
        if (!progressUpdateEnabled) return
        ThreadUtils.postToMainThread {
            val start = trimSettings.startTime
            val endTime = trimSettings.endTime
            // A trim end of zero or below means no end was set, so the full video duration is used
            // instead.
            val end = endTime.takeIf { it > 0 } ?: videoState.duration
            // Clamping to 1 prevents a division by zero when the end equals the start.
            progressDuration = (end - start).coerceAtLeast(1)

            val progress = (progressTime - start) / progressDuration.toFloat()
            progressState.onExportProgress(progressDuration, progressTime)
            when {
                // When the progress hasn't changed since the last pass, the export is ended once
                // the stored change time is more than 5 seconds in the past.
                lasUpdatedProgress == progress -> {
                    if (System.currentTimeMillis() - lasUpdateChangeTime > 5000) {
                        // Clearing the flag stops the loop at the next doUpdateProgress check.
                        progressUpdateEnabled = false
                        progressState.finishExport()
                    }
                }
                else -> {
                    // Any change in progress restarts the five-second stall window.
                    lasUpdatedProgress = progress
                    lasUpdateChangeTime = System.currentTimeMillis()
                }
            }

            doUpdateProgress()
        }
    }

    @Keep
    override fun finishingExport() {
        videoEncoder.release()
    }

    @Keep
    override fun interruptChunkBench() {
        // Tells a composition encoder that no more frames are coming in this bench; isImage
        // encoders are skipped.
        if (!videoEncoder.isImage) {
            videoEncoder.endInput()
        }

        previewTexture?.let {
            updatePreviewTexture(it)
        }
        // Cleared so a later interrupt with no new tile does not show a stale texture.
        previewTexture = null
    }

    override fun onGlContextCreated() {
        super.onGlContextCreated()
        // The encoder may not exist yet if the context is created before startExport. A
        // composition encoder rebuilds its GL programs on the new context.
        if (::videoEncoder.isInitialized) {
            (videoEncoder as? NativeCompositionVideoEncoder)?.initPrograms()
        }
    }

    override fun onGlContextDestroyed() {
        // Acts only while an export is in progress: it stops polling, marks the export finished
        // and releases the encoder.
        if (progressUpdateEnabled) {
            progressUpdateEnabled = false
            progressState.finishExport()
            finishingExport()
        }
    }

    @Keep
    override fun processChunk(fromThread: Int): ProcessResult {
        // Subtracted so that progressTime counts from the trim start.
        val start = trimSettings.startTime

        // Drain the encoder until it reports no further presentation time
        if (videoEncoder.isImage) {
            try {
                do {
                    val presentationTimeUs = videoEncoder.presentationTime
                    // A negative presentation time ends the drain, and the chunk then returns
                    // DONE.
                    if (presentationTimeUs >= 0) {
                        progressTime = presentationTimeUs - start
                    }
                } while (presentationTimeUs >= 0)
            } catch (ise: IllegalStateException) {
                // Disable fast trim from now on and restart the export.
                allowFastTrim = false
                // Because allowFastTrim is now false, startExport builds a
                // NativeCompositionVideoEncoder, and PROCESSING keeps chunks coming for the new
                // encoder.
                videoEncoder.release()
                startExport()
                return ProcessResult.PROCESSING
            }

            return ProcessResult.DONE
        }

        // Each chunk encodes one frame for as long as the video state reports that the export is
        // running.
        if (videoState.isExportRunning) {
            val visibleRect = showState.visibleRect
            // With no tile available yet, the rect is still recycled and INIT_PHASE tells the
            // caller to retry later; the success path recycles it as well.
            val textureCache = requestTile(visibleRect) ?: run {
               visibleRect.recycle()
               return ProcessResult.INIT_PHASE
            }
            visibleRect.recycle()
            previewTexture = textureCache

            progressTime = videoState.presentationTime
            videoEncoder.drawFrame(textureCache, -1L)
            // Advances the source so that the next chunk draws the following frame.
            videoState.requestNextFrame()

            return ProcessResult.PROCESSING
        }

        // Playback has ended, so polling stops here, but this path does not call finishExport.
        progressUpdateEnabled = false
        return ProcessResult.DONE
    }

    @Keep
    override fun startChunkBench() {
        // Pairs with endInput in interruptChunkBench for non-isImage encoders.
        if (!videoEncoder.isImage) {
            videoEncoder.clearFrame()
        }
    }

    @Keep
    override fun startExport() {
        // Size comes from the set aspect first, then from an explicit exportSize, and otherwise
        // from the visible rect rounded to whole pixels.
        if (transformSettings.currentAspect.isSet) {
            exportWidth = transformSettings.currentAspect.width.toInt()
            exportHeight = transformSettings.currentAspect.height.toInt()
        } else {
            if (videoSaveSettings.exportSize.isEmpty) {
                val visibleRect = showState.visibleRect
                exportWidth = visibleRect.width().roundToInt()
                exportHeight = visibleRect.height().roundToInt()
                visibleRect.recycle()
            } else {
                exportWidth = videoSaveSettings.exportSize.width
                exportHeight = videoSaveSettings.exportSize.height
            }
        }

        val sizeLimit = videoSaveSettings.exportSizeLimit
        // When active, the limit recomputes the size from the visible rect and overrides the
        // choice above. The limit's width caps the longer side and its height caps the shorter
        // side.
        if (sizeLimit.width > 1) {
            val visibleRect = showState.visibleRect
            val aspect = visibleRect.width() / visibleRect.height()
            val rectA = visibleRect.width()
            val rectB = visibleRect.height()
            val exportMaxHeight = sizeLimit.height
            val exportMaxWidth = sizeLimit.width

            if (rectA > rectB) {
                // Example: a 1920x1080 rect with a 1280x720 limit gives width min(1920, 1280) =
                // 1280 and height 1280 / 1.777 = 720, which fits.
                exportWidth = visibleRect.width().roundToInt().coerceAtMost(exportMaxWidth)
                exportHeight = (exportWidth / aspect).roundToInt()

                if (exportHeight > exportMaxHeight) {
                    exportHeight = exportMaxHeight
                    exportWidth = (exportMaxHeight * aspect).roundToInt()
                }
            } else {
                // A square rect also lands here. Example: a 1080x1920 rect with a 1280x720 limit
                // gives height 1280 and width 720.
                exportHeight = visibleRect.height().roundToInt().coerceAtMost(exportMaxWidth)
                exportWidth = (exportHeight * aspect).roundToInt()

                if (exportWidth > exportMaxHeight) {
                    exportWidth = exportMaxHeight
                    exportHeight = (exportMaxHeight / aspect).roundToInt()

                }
            }
            visibleRect.recycle()
        }

        // Uses the configured rate unless it is -1, then the source's frame rate, then 60; toInt
        // truncates, so 29.97 becomes 29.
        exportFPS = (if (videoSaveSettings.exportFrameRate != -1) {
            videoSaveSettings.exportFrameRate
        } else loadState.getVideoSource()?.fetchFormatInfo()?.frameRate ?: 60.0).toInt()

        try {
            val sources: MutableList<MediaSource> = videoCompositionSettings.videos
            val outputUri: Uri = saveState.getOutputUri()
                ?: throw RuntimeException("SaveState outputUri must be set")

            val start = trimSettings.startTime
            // The end is the trim end if above zero, otherwise the duration if above zero,
            // otherwise the first source's startTime.
            val end = trimSettings.endTime.takeIf { it > 0 } ?: videoState.duration.takeIf { it > 0 }
            ?: sources.first().startTime

            // Bitrate precedence: bitsPerPixel times the pixel rate, then a positive bitRate, then
            // the first source's bitrate scaled to the export settings, then 0.08 bits per pixel.
            // Example: 1280x720 at 30 fps falls back to 2,211,840.
            val targetBitrate = videoSaveSettings.bitsPerPixel?.let {
                (it * exportWidth * exportHeight * exportFPS).roundToInt()
            } ?: videoSaveSettings.bitRate.takeIf { it > 0 }
            ?: sources.firstOrNull()?.videoSource?.let {
                val bitrate = it.fetchBitrate()
                val formatInfo = it.fetchFormatInfo()
                if (bitrate > 0 && formatInfo != null) {
                    // The source's bits per pixel per frame, derived from its own bitrate, size
                    // and frame rate, is then scaled to the export size and rate.
                    val actualBitPerPixel: Double = bitrate / (formatInfo.size.width * formatInfo.size.height) / formatInfo.frameRate
                    (actualBitPerPixel * exportWidth * exportHeight * exportFPS).roundToInt()
                } else -1
            }?.takeIf { it > 0 }
            ?: (0.08f * exportWidth * exportHeight * exportFPS).roundToInt()

            val mimeType = saveState.getExportFormat().mimeType
            val iFrameIntervalInSeconds = videoSaveSettings.iFrameIntervalInSeconds
            val isEmptyImage = loadState.getVideoSource()?.sourceType == VideoSource.SOURCE_TYPE.EMPTY
            // Fast trim also requires no edits, a source that is not of the EMPTY type, and, as
            // checked below, exactly one source.
            val useFastTrim = allowFastTrim && videoSaveSettings.allowFastTrim && !saveState.hasChanges(videoSaveSettings.allowFastTrim) && !isEmptyImage

            videoEncoder = if (sources.size == 1 && useFastTrim) {
                VideoEncoderImpl(
                    sources[0].videoSource,
                    outputUri,
                    loadState.getVideoSource()?.fetchFormatInfo()?.rotation ?: 0,
                    exportWidth,
                    exportHeight,
                    exportFPS,
                    targetBitrate,
                    mimeType,
                    start.coerceAtLeast(sources[0].endTime),
                    end.coerceAtMost(sources[0].trimEnd),
                    iFrameIntervalInSeconds,
                    useFastTrim,
                    trimSettings.isMuted,
                    videoSaveSettings.allowOrientationMatrixMetadata
                )
            } else {
                // Every other case renders frames through stateHandler using the full trim range.
                NativeCompositionVideoEncoder(
                    stateHandler,
                    outputUri,
                    exportWidth,
                    exportHeight,
                    exportFPS,
                    targetBitrate,
                    mimeType,
                    start,
                    end,
                    iFrameIntervalInSeconds,
                    trimSettings.isMuted,
                    videoSaveSettings.allowOrientationMatrixMetadata
                )
            }
        } catch (e: IllegalStateException) {
            // A second failure is rethrown, so construction is retried at most once, and that
            // retry runs without fast trim.
            if (!allowFastTrim) {
                throw e
            }
            allowFastTrim = false
            startExport()
        }

        // Starts the polling loop; after a retry the inner call has already set the flag, so this
        // assignment starts nothing new.
        progressUpdateEnabled = true
    }
}
