/*
 * Tracks video playback state for the editor. A Timer holds the playback time, and the playing and
 * seeking flags decide whether it runs or stays paused. Each public state change fires a named
 * event. Annotated handlers react to a source change, export start and trim changes by clearing
 * the cached duration, resetting the timer, or setting the timer range to the trim start and end.
 * Calls that start and stop video or seeking can come in any order, because updateTimer re-derives
 * the timer state from both flags after each one.
 */
package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.model.MediaSource
import ly.img.android.pesdk.backend.model.MediaSourceListener
import ly.img.android.pesdk.backend.model.state.manager.ImglyState
import ly.img.android.pesdk.utils.Timer

open class VideoState : ImglyState(), MediaSourceListener {

  /**
   * Writing this property seeks the timer first and then fires REQUEST_SEEK, so listeners read the
   * new time.
   */
  var playbackTime: Long
    get() = timer.currentTime
    set(value) {
      timer.seekTo(value)
      triggerEvent("VideoState.REQUEST_SEEK")
    }

  private var seeking = false

  val isSeeking
    get() = seeking

  private var seekExact = false

  val isSeekExact
    get() = seekExact

  private var pendingTrimLength = 0L

  /**
   * Fires PRESENTATION_TIME only when the value actually changes. Setting the same time twice
   * fires the event once.
   */
  var presentationTime = 0L
    set(value) {
      if (field != value) {
        field = value
        triggerEvent("VideoState.PRESENTATION_TIME")
      }

    }

  private var playing = true

  val isPlaying
    get() = playing

  private val loadStateLazy = lazy {
    obtainState(LoadState::class.java)
  }

  private val trimSettingsLazy = lazy {
    obtainState(TrimSettings::class.java)
  }

  private val timer: Timer = Timer()

  var needsInitialSeek = true
    private set

  @Volatile
  var isExportRunning = true

  fun onSourceBroken(mediaSource: MediaSource) {
    // The source is marked broken only when the broken media is the loaded video source. Any other
    // media fires the generic VIDEO_BROKEN event instead.
    if (loadStateLazy.value.getVideoSource() == mediaSource.videoSource) {
      loadStateLazy.value.markSourceBroken()
      triggerEvent("VideoState.SOURCE_VIDEO_BROKEN")
    } else {
      triggerEvent("VideoState.VIDEO_BROKEN")
    }
  }

  fun onVideoReady() {
    // The first ready callback restarts the timer at 0 and clears the flag. Later callbacks only
    // fire VIDEO_READY.
    if (needsInitialSeek) {
      resetTimer(this)
      needsInitialSeek = false
    }

    triggerEvent("VideoState.VIDEO_READY")
  }

  private fun updateTimer() {
    // The timer runs only when playing and not seeking. Otherwise it pauses at its current time.
    if (playing && !seeking) {
      timer.start()
    } else {
      timer.pauseAt(timer.currentTime)
    }
  }

  private var durationNano = -1L

  var duration: Long
    get() {
      // The duration is fetched lazily from the video source's format info and cached. If the
      // source or its info is null, the value stays -1 and the fetch is retried on the next read.
      if (durationNano == -1L) {
        durationNano = loadStateLazy.value.getVideoSource()?.fetchFormatInfo()?.durationInNano ?: durationNano
      }
      return durationNano
    }
    set(value) {
      durationNano = value
    }

  /** Presentation time shifted by the trim start time. */
  val sourcePresentationTime: Long
    get() = presentationTime + trimSettingsLazy.value.startTime

  fun startSeek(isVideoPlaying: Boolean, seekExact: Boolean) {
    // If the video is playing, stopVideo clears the playing flag. Otherwise only the timer pauses
    // and playing stays true, so stopSeek's updateTimer resumes playback.
    if (playing) {
      if (isVideoPlaying) {
        stopVideo()
      } else {
        timer.pauseAt(timer.currentTime)
      }
    }
    this.seeking = true
    this.seekExact = seekExact
    triggerEvent("VideoState.SEEK_START")
  }

  fun startVideo() {
    playing = true
    updateTimer()

    triggerEvent("VideoState.VIDEO_START")
  }

  fun stopSeek() {
    seeking = false
    seekExact = false
    updateTimer()
    triggerEvent("VideoState.SEEK_STOP")
  }

  fun stopVideo() {
    playing = false
    updateTimer()
    triggerEvent("VideoState.VIDEO_STOP")
  }

  fun requestNextFrame() {
    triggerEvent("VideoState.REQUEST_NEXT_FRAME")
  }

  final override fun onMediaSourceChanged(mediaSource: MediaSource) {

  }

  @OnEvent("LoadSettings.SOURCE")
  protected fun onSourceChanged() {
    // Resetting to -1 forces the duration getter to fetch again from the new source.
    durationNano = -1L
    // Both compared values are null, so this block never runs.
    if (null != null) {
      pendingTrimLength = -1L
      timer.setRange(trimSettingsLazy.value.startTime, trimSettingsLazy.value.endTime)
      timer.seekTo(0)
      triggerEvent("VideoState.VIDEO_SELECTED")
    }
  }

  @OnEvent("EditorSaveState.EXPORT_START")
  protected fun onStartExport() {
    // On export start, the timer restarts at 0 while keeping the current play or pause mode, and
    // presentation time goes back to 0.
    resetTimer(this)
    isExportRunning = true
    presentationTime = 0
  }

  @OnEvent(
    "TrimSettings.START_TIME",
    "TrimSettings.END_TIME",
    "TrimSettings.MIN_TIME",
    "TrimSettings.MAX_TIME",
    "LoadState.SOURCE_INFO"
  )
  protected fun onVideoTrimLengthChanges() {
    // pendingTrimLength starts at 0, so the timer range follows the trim start and end whenever
    // this condition holds.
    if (pendingTrimLength <= 0) {
      timer.setRange(trimSettingsLazy.value.startTime, trimSettingsLazy.value.endTime)
    }
  }

  companion object {
    @JvmStatic
    fun resetTimer(state: VideoState) {
      // Restarts from 0 while keeping the current mode. A playing timer starts at 0, and a stopped
      // one pauses at 0.
      if (state.playing) {
        state.timer.startAt(0)
      } else {
        state.timer.pauseAt(0)
      }
    }
  }

}
