/*
 * Produces the texture for each requested frame of a video composition: it picks the media block
 * at the current time, keeps that block's video in one of two buffer textures and draws its frame,
 * fitted and cropped to the preview, into a result frame buffer. The second buffer is used to
 * preload the following block, so that applyBlock can switch to it by flipping bufferIndex instead
 * of reloading. During preview the time comes from VideoState; during export it comes from
 * playbackOffsetNanos, which the event handlers reset and advance one frame at a time. An audio
 * player held in a SingletonReference is created, destroyed, played, paused or stopped to follow
 * the video and editor state. A fair ReentrantLock keeps doOperation and sourceChanged from
 * touching the buffers at the same time.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.graphics.Matrix
import java.util.concurrent.locks.ReentrantLock
import javax.microedition.khronos.opengles.GL10
import kotlin.math.max
import ly.img.android.opengl.textures.GlBufferTexture
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.opengl.textures.draw
import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.decoder.sound.AudioCompositionPCMData
import ly.img.android.pesdk.backend.decoder.sound.AudioSourcePlayer
import ly.img.android.pesdk.backend.model.MediaSource
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.chunk.PooledTransformation
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.SaveSettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.VideoEditorSaveSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.operator.rox.models.CompositionModel
import ly.img.android.pesdk.utils.SingletonReference

/**
 * Renders the current frame of the video composition into the result texture.
 */
open class RoxVideoCompositionOperation : RoxGlOperation() {

  /**
   * Buffer texture that remembers its assigned MediaSource. The getter returns that block only
   * while its videoSource still equals sourceId. Setting a non-null block also moves sourceId to
   * that block's videoSource, while setting null leaves sourceId unchanged.
   */
  inner class VideoPartTexture : GlBufferTexture(0) {
    var block: MediaSource? = null
      get() {
        if (field?.videoSource == sourceId) {
          return field
        }
        return null
      }
      set(value) {
        field = value
        if (value != null) {
          sourceId = value.videoSource
        }
      }

    /**
     * Dropping the block after clearing the base texture makes the next block comparison fail,
     * which forces the block to be assigned again.
     */
    override fun clear() {
      super.clear()
      block = null
    }

    init {
      // Linear filtering, clamped to the edges
      setTextureParams(
        GL10.GL_LINEAR,
        GL10.GL_LINEAR,
        GL10.GL_CLAMP_TO_EDGE,
        GL10.GL_CLAMP_TO_EDGE
      )
    }
  }

  /**
   * Skipped when setup never ran. Each release step has its own try, so a failure in one step does
   * not stop the others. needsReset makes the next unmuted doOperation assign the block again,
   * even when it equals lastBlock.
   */
  final override fun onRelease() {
    super.onRelease()
    if (needSetup) return
    try {
      audioSourcePlayerRef.forceDestroy()
    } catch (e: Exception) {
      e.printStackTrace()
    }
    try {
      currentPart.releaseGlContext()
    } catch (e: Exception) {
      e.printStackTrace()
    }
    try {
      nextPart.releaseGlContext()
    } catch (e: Exception) {
      e.printStackTrace()
    }
    needsReset = true
  }

  /**
   * Unlike onRelease, this destroys both buffer textures and does not set needsReset.
   */
  final override fun onOperatorReleased() {
    if (needSetup) return
    try {
      audioSourcePlayerRef.forceDestroy()
    } catch (e: Exception) {
      e.printStackTrace()
    }
    try {
      currentPart.destroy()
    } catch (e: Exception) {
      e.printStackTrace()
    }
    try {
      nextPart.destroy()
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * Selects which of the two slots is current; nextPart is always the other slot, since (0+1) and
   * 1 is 1 and (1+1) and 1 is 0.
   */
  private var bufferIndex = 0
  private val currentPart
    get() = videoTextureBuffer[bufferIndex]
  private val nextPart
    get() = videoTextureBuffer[(bufferIndex + 1) and 1]

  /**
   * Starts at 1x1 and is resized to each request in doOperation.
   */
  private val resultTextureRef = SetupInit {
    GlFrameBufferTexture(1, 1).apply {
      setTextureParams(
        GL10.GL_LINEAR,
        GL10.GL_LINEAR,
        GL10.GL_CLAMP_TO_EDGE,
        GL10.GL_CLAMP_TO_EDGE
      )
    }
  }
  private val resultTexture by resultTextureRef
  private val videoTextureBufferRef = SetupInit {
    Array(2) { VideoPartTexture() }
  }

  /**
   * The player exists only after create() is called; forceDestroy runs release on it.
   */
  private val audioSourcePlayerRef = SingletonReference<AudioSourcePlayer>(
    destroy = { it.release() },
    create = {
      AudioSourcePlayer(
        stateHandler,
        AudioCompositionPCMData(stateHandler),
        playAtFrameTime = true,
        listenToGlobalMuteState = true
      )
    }
  )

  private val videoTextureBuffer by videoTextureBufferRef
  /**
   * Export position in nanoseconds relative to the trim start, derived from frameCount.
   */
  private var playbackOffsetNanos = 0L
  private val loadState: LoadState by lazy { stateHandler.obtainState(LoadState::class.java) }
  private val videoState: VideoState by lazy { stateHandler.obtainState(VideoState::class.java) }
  private val trimSettings: TrimSettings by lazy { stateHandler.obtainState(TrimSettings::class.java) }
  private val editorShowState: EditorShowState by lazy { stateHandler.obtainState(EditorShowState::class.java) }
  private val editorSaveState: EditorSaveState by lazy { stateHandler.obtainState(EditorSaveState::class.java) }
  private val videoCompositionSettings: VideoCompositionSettings by lazy { stateHandler.obtainState(VideoCompositionSettings::class.java) }
  private val saveSettings: SaveSettings by lazy { stateHandler.obtainState(SaveSettings::class.java) }

  private var hasSettings = false
  private var frameCount = 0
  private var needsReset = true

  private var lastBlock: MediaSource? = null
  private var lastPreloadBlock: MediaSource? = null

  /**
   * Only a true killOnStop can create the player, and only for an interactive, non-exporting,
   * unlocked editor that has blocks. A locked editor or an empty composition destroys the player
   * on every call. Under the read lock, an existing player plays while video plays without seeking
   * or export, pauses while seeking, and stops otherwise.
   */
  private fun updateAudioPlayback(killOnStop: Boolean) {
    val lock = editorShowState.isLocked()
    val noBlocks = videoCompositionSettings.videos.isEmpty()

    if (killOnStop && !isHeadlessRendered && !isExporting() && !lock && !noBlocks) {
      audioSourcePlayerRef.create()
    } else if (lock || noBlocks) {
      audioSourcePlayerRef.forceDestroy()
    }

    val readLock = audioSourcePlayerRef.readLock
    readLock.lock()
    try {
      val audioSourcePlayer: AudioSourcePlayer? = audioSourcePlayerRef.ifExists
      if (audioSourcePlayer != null) {
        if (videoState.isPlaying && !videoState.isSeeking && !isExporting()) {
          if (!audioSourcePlayer.isPlaying) {
            audioSourcePlayer.play()
          }
        } else if (videoState.isSeeking) {
          audioSourcePlayer.pause()
        } else {
          audioSourcePlayer.stop()
        }
      }
    } finally {
      readLock.unlock()
    }
  }

  private fun isExporting() = editorSaveState.isExporting
  /**
   * If the wanted block is already preloaded in nextPart, flipping bufferIndex makes that buffer
   * current without loading it again. Otherwise the block is assigned to the current buffer.
   */
  private fun applyBlock(block: MediaSource) {
    if (this.currentPart.block != block) {
      if (this.nextPart.block == block) {
        bufferIndex = if (videoCompositionSettings.videos.isEmpty()) {
          -1
        } else {
          (bufferIndex + 1) and 1
        }
      }
    }

    if (this.currentPart.block != block) {
      this.currentPart.block = block
    }
  }


  /**
   * Fair lock shared with sourceChanged.
   */
  private var lock = ReentrantLock(true)
  /**
   * Ensures that onVideoReady and notifySourcePreloaded fire once per source; sourceChanged resets
   * it.
   */
  private var initialized = false
  /**
   * Returns null for an empty composition. The unmuted path looks up the block while honouring
   * mute state. The muted path also preloads the next block and drives presentation time and
   * buffer swaps.
   */
  final override fun doOperation(requested: CompositionModel): GlTexture? {
    if (videoCompositionSettings.videos.isEmpty()) {
      hasSettings = false
      return null
    }

    lock.lock()
    try {
      if (!initialized && currentPart.isReady()) {
        initialized = true

        videoState.onVideoReady()
        loadState.notifySourcePreloaded()
      }
      if (!requested.isMuted()) {
        val block = videoCompositionSettings.findBlockAt(
          getCurrentTimeNanos(),
          ignoreMuteState = false
        )
        if (block != null) {
          hasSettings = true
          if (block != lastBlock || needsReset) {
            needsReset = false
            currentPart.block = block
            lastBlock = block
          }
          val seekTime = block.seekTo(getCurrentTimeNanos(), false)

          // Export keeps running while a frame just before the seek time exists, or while more
          // blocks follow.
          val hasFrame = currentPart.hasFrame(seekTime - 1)
          videoState.isExportRunning = hasFrame || !block.isLast
          videoState.presentationTime = playbackOffsetNanos
        } else {
          videoState.isExportRunning = false
        }
      } else {
        hasSettings = true
        var presentationTimeNanos = getCurrentTimeNanos()
        // Rounds the time to the nearest 1000 ns: 1_234_567 has rest 567, which is at least 500,
        // so it becomes 1_235_000, while 1_234_400 becomes 1_234_000.
        val rest = presentationTimeNanos % 1000

        presentationTimeNanos = if (rest < 1000 / 2) {
          presentationTimeNanos - rest
        } else {
          presentationTimeNanos + (1000 - rest)
        }

        val block = videoCompositionSettings.findBlockAt(
          presentationTimeNanos,
          ignoreMuteState = true,
          isSeeking = videoState.isSeeking
        )

        if (block != null) {
          var preloadBlock = videoCompositionSettings.findBlockAt(
            presentationTimeNanos, 1,
            ignoreMuteState = true,
            isSeeking = videoState.isSeeking
          )
          // With no following block, preloadBlock equals block, so blockPlaybackChanged is false
          // and nothing is preloaded.
          preloadBlock = preloadBlock ?: block

          if (block != lastBlock) {
            applyBlock(block)
            lastBlock = block
          }

          val blockPlaybackChanged = block != preloadBlock
          if (blockPlaybackChanged) {
            if (preloadBlock != lastPreloadBlock) {
              if (nextPart.block != preloadBlock) {
                nextPart.block = preloadBlock
              }
              // Places the preload buffer at the later of the block's end time and the block time
              // that matches the trim start.
              nextPart.frameTime = max(
                preloadBlock.endTime,
                preloadBlock.seekTo(trimSettings.startTime, false)
              )
              lastPreloadBlock = preloadBlock
            }
          }

          val seekTime = block.seekTo(presentationTimeNanos, false)
          // Presentation time is relative to the trim start and snapped to the current frame rate.
          videoState.presentationTime =
            VideoSource.durationSnapToFrame(presentationTimeNanos - trimSettings.startTime, getFrameRate())
          this.currentPart.frameTime = seekTime

          val currentPartBlock = this.currentPart.block
          // A current buffer that reports isReadyForSwap gets its block reported to videoState as
          // broken.
          if (currentPartBlock != null && this.currentPart.isReadyForSwap()) {
            videoState.onSourceBroken(currentPartBlock)
          }
        } else {
          return null
        }
      }

      resultTexture.changeSize(requested.width, requested.height)
      // While the current buffer is not ready on the muted path, an empty recording is made
      // instead of a draw; stopRecord runs even if startRecord throws.
      if (requested.isMuted() && !currentPart.isReady()) {
        val texture = resultTexture
        try {
          texture.startRecord(0, true)
        } catch (e: Exception) {
          e.printStackTrace()
        } finally {
          texture.stopRecord()
        }
      } else {
        // Fit the current video frame into the preview and draw it into the result texture
        val bounds = MultiRect.obtainCopy(requested.bounds)
        val videoTransform = PooledTransformation.obtain()
        // A rotation of 90 or 270 swaps width and height for fitting, so a 1920x1080 frame is
        // fitted as 1080x1920.
        val isSideswipe = currentPart.rotate2D % 180 != 0
        val pooledRect = MultiRect.obtain()
        MultiRect.fitInto(
          pooledRect,
          loadState.getSourceSize().width.toDouble(),
          loadState.getSourceSize().height.toDouble(),
          (if (isSideswipe) currentPart.height else currentPart.width).toDouble(),
          (if (isSideswipe) currentPart.width else currentPart.height).toDouble(),
          false
        )

        // Scales the buffer's crop offsets into fitted coordinates: a fitted width of 960 for a
        // 1920-wide frame gives 0.5, so a leftOffset of 40 moves left by 20.
        val scaleFrameWidth = pooledRect.width() / currentPart.width
        val scaleFrameHeight = pooledRect.height() / currentPart.height
        pooledRect.top = pooledRect.top + scaleFrameHeight * currentPart.topOffset
        pooledRect.left = pooledRect.left + scaleFrameWidth * currentPart.leftOffset
        pooledRect.right = pooledRect.right - scaleFrameWidth * currentPart.rightOffset
        pooledRect.bottom = pooledRect.bottom - scaleFrameHeight * currentPart.bottomOffset

        // Maps the preview rect onto the cropped frame rect, centred, and then maps the requested
        // bounds through that transform.
        videoTransform.setRectToRect(
          editorShowState.previewRect,
          pooledRect,
          Matrix.ScaleToFit.CENTER
        )
        pooledRect.recycle()

        videoTransform.mapRect(bounds)
        videoTransform.recycle()

        resultTexture.draw(currentPart, bounds)
        bounds.recycle()
      }
      flagAsDirty()

      // A width or height of 1 or less yields null, so the initial 1x1 texture is never returned.
      val pixels = 1
      return resultTexture.takeUnless { it.width <= pixels || it.height <= pixels }
    } finally {
      lock.unlock()
    }
  }

  /**
   * Export time is the export offset plus the trim start; preview uses the shared presentation
   * time.
   */
  private fun getCurrentTimeNanos(): Long {
    return if (isExporting()) {
      playbackOffsetNanos + trimSettings.startTime
    } else {
      videoState.presentationTime
    }
  }

  final override val estimatedMemoryConsumptionFactor: Float = 1f

  /**
   * Uses the export frame rate when it is not -1, otherwise the source's frame rate, falling back
   * to 60. Save settings that are not for video give 1.0.
   */
  private fun getFrameRate(): Double {
    val settings = saveSettings
    return if (settings is VideoEditorSaveSettings) {
      val exportFrameRate = settings.exportFrameRate
      if (exportFrameRate != -1) {
        exportFrameRate.toDouble()
      } else {
        loadState.getVideoSource()?.fetchFormatInfo()?.frameRate ?: 60.0
      }
    } else 1.0
  }

  /**
   * Resumes the export counters from the current playback time and may create the audio player.
   */
  final override fun glSetup(): Boolean {
    val glSetup = super.glSetup()
    playbackOffsetNanos = videoState.playbackTime
    frameCount = VideoSource.durationInNanoToFrame(playbackOffsetNanos, getFrameRate())
    videoState.isExportRunning = true
    updateAudioPlayback(true)
    return glSetup
  }

  @OnEvent(
    doInitCall = false,
    value = [
      "VideoState.SEEK_START",
      "VideoState.SEEK_STOP",
      "VideoState.VIDEO_START",
      "VideoState.VIDEO_STOP",
      "EditorSaveState.EXPORT_START",
      "EditorSaveState.EXPORT_DONE"]
  )
  /**
   * Passing false means these events only steer an existing player and never create one.
   */
  open fun onAudioStateShouldChange() {
    updateAudioPlayback(false)
  }


  @OnEvent(doInitCall = false, value = ["EditorShowState.RESUME"])
  open fun onResumeEditor() {
    // Assigning the block to itself runs the setter again, which moves sourceId back to the
    // block's videoSource.
    if (hasSettings && !isExporting()) {
      currentPart.block = currentPart.block
      updateAudioPlayback(false)
    }
  }

  @OnEvent(doInitCall = false, value = ["EditorSaveState.EXPORT_START"])
  open fun onVideoExportStarts() {
    // Restarts export counting from frame 0, and needsReset forces the block to be assigned again
    // on the next draw.
    if (!hasSettings) return

    frameCount = 0
    playbackOffsetNanos = 0
    needsReset = true
    flagAsDirty()
  }

  @OnEvent(doInitCall = false, value = ["VideoCompositionSettings.VIDEO_LIST_CHANGED"])
  open fun onVideoReorder() {
    updateAudioPlayback(true)

    if (hasSettings && !isExporting()) {
      videoState.playbackTime = 0L
    }
  }

  @OnEvent(doInitCall = false, value = ["VideoState.REQUEST_NEXT_FRAME"])
  open fun onVideoExportRequestNextFrame() {
    if (!hasSettings) return

    // Uses the frame count before incrementing it: the first request gives offset 0 and the second
    // gives one frame's duration.
    playbackOffsetNanos = VideoSource.framesDurationInNano(frameCount++, getFrameRate())
    flagAsDirty()
  }

  @OnEvent(doInitCall = false, triggerDelay = 1000, value = ["EditorSaveState.EXPORT_DONE"])
  open fun onVideoExportDone() {
    if (!hasSettings) return
    // Runs one second after export finishes and does nothing while the editor is locked.
    if (editorShowState.isLocked()) return

    needsReset = false
    videoState.isExportRunning = true
    videoState.presentationTime = 0L
    flagAsDirty()
  }

  /**
   * Clears both buffers under the lock so doOperation never sees a half-cleared pair, and resets
   * initialized so the ready callbacks fire again.
   */
  @OnEvent("LoadSettings.SOURCE")
  fun sourceChanged() {
    lock.lock()
    try {
      currentPart.clear()
      nextPart.clear()
      initialized = false
    } finally {
      lock.unlock()
    }
  }
}
