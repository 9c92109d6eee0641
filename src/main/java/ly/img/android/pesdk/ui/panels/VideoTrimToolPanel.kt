/*
 * Panel for trimming a video. On attach it binds the duration, current time, play/pause and trim
 * slider views, and event handlers for playback and trim settings changes keep those views in
 * step. The toggle drives playback through togglePlayback, while the VIDEO_START and VIDEO_STOP
 * events set its checked state back, so the UI follows the actual playback state. The show and
 * exit animations fade the panel while sliding it vertically by its own height, and undo history
 * covers the trim settings.
 */
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.ToggleButton

import androidx.annotation.Keep

import com.att.personalcloud.R

import ly.img.android.Feature
import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.widgets.TrimSlider
import ly.img.android.pesdk.utils.SetHardwareAnimatedViews
import kotlin.math.floor
import kotlin.math.max

open class VideoTrimToolPanel @Keep constructor(stateHandler: StateHandler) :
  AbstractToolPanel(stateHandler) {

  private val videoState: VideoState = stateHandler.k(VideoState::class.java)

  /** Backend settings to trim the video.  */
  private val trimSettings: TrimSettings = stateHandler.k(TrimSettings::class.java)

  /**
   * These view references stay null until onAttached, so every handler uses ?. and does nothing if
   * an event arrives before the layout is bound.
   */
  private var durationView: TextView? = null
  private var currentTimeView: TextView? = null
  private var playPauseToggle: ToggleButton? = null
  private var trimSlider: TrimSlider? = null

  final override fun getLayoutResource(): Int = R.layout.imgly_panel_tool_video_trim

  final override fun onAttached(context: Context, panelView: View) {
    super.onAttached(context, panelView)
    durationView = panelView.findViewById(R.id.duration)
    currentTimeView = panelView.findViewById(R.id.currentTime)
    trimSlider = panelView.findViewById(R.id.trimSlider)

    playPauseToggle = panelView.findViewById(R.id.playPauseToggle)
    // The click only asks the video state to start or stop playback. The toggle's checked state is
    // then set by updatePlayState.
    playPauseToggle?.setOnClickListener {
      togglePlayback(this)
    }
  }

  final override fun onDetached() {}

  final override fun feature(): Feature = Feature.TRIM

  final override fun createShowAnimator(panelView: View): Animator {
    val animatorSet = AnimatorSet()
    animatorSet.playTogether(
      ObjectAnimator.ofFloat(panelView, "alpha", 0f, 1f),
      ObjectAnimator.ofFloat(panelView, "translationY", panelView.height.toFloat(), 0f)
    )
    animatorSet.addListener(SetHardwareAnimatedViews(panelView))

    // No show animation when the trim tool is the one opened by the menu state.
    animatorSet.duration =
      if (stateHandler.getStateModel(UiStateMenu::class)
          .rootToolIdOrDefault == "imgly_tool_trim"
      ) 0 else 300
    return animatorSet
  }

  final override fun createExitAnimator(panelView: View): Animator {
    val animatorSet = AnimatorSet()
    animatorSet.playTogether(
      ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f),
      ObjectAnimator.ofFloat(panelView, "translationY", 0f, panelView.height.toFloat())
    )
    animatorSet.addListener(SetHardwareAnimatedViews(panelView))

    // The exit always takes 300 ms, unlike the show animation, which can be instant.
    animatorSet.duration = 300
    return animatorSet
  }

  final override fun getHistorySettings(): Array<Class<out Settings<*>?>?> {
    return arrayOf(TrimSettings::class.java)
  }

  @OnEvent("LoadState.SOURCE_INFO", doInitCall = false)
  open fun onSourceInfoAvailable() {
    // Runs on the LoadState.SOURCE_INFO event and has the trim slider refresh its zoom. It does
    // nothing before attach.
    trimSlider?.refreshZoom()
  }

  @OnEvent(
    "VideoState.VIDEO_START",
    "VideoState.VIDEO_STOP",
  )
  open fun updatePlayState() {
    // Checked means not playing, so the toggle is checked while the video is stopped.
    playPauseToggle?.isChecked = !videoState.isPlaying
  }

  @OnEvent(
    "VideoState.PRESENTATION_TIME",
    "TrimSettings.START_TIME",
    "TrimSettings.END_TIME",
  )
  open fun updateTimeViews() {
    // Negative presentation times are clamped to zero before formatting.
    val currentTime = max(videoState.presentationTime, 0L)
    val startTime = trimSettings.startTime
    // A negative end time is treated as unset, so the trim runs to the full video duration. The
    // duration is clamped at zero if the start time passes the end time.
    val endTime =
      if (trimSettings.endTime < 0) videoState.duration else trimSettings.endTime
    val duration = max(endTime - startTime, 0L)

    currentTimeView?.let {
      // Dividing by 1e9 and truncating gives whole seconds, which are then split into minutes and
      // leftover seconds. For example, 125.7e9 gives 125 s, which becomes 2 min and 5 s in the
      // current-time string.
      val currentSecond = (currentTime / 1e9).toLong().toFloat()
      val currentMinuteSingleDigit = floor(currentSecond / 60).toLong()
      val currentSecondSingleDigit =
        ((currentSecond - currentMinuteSingleDigit * 60L)).toLong()
      it.text = it.resources.getString(
        R.string.vesdk_trim_current_time,
        currentMinuteSingleDigit,
        currentSecondSingleDigit
      )
    }

    durationView?.let {
      // The trimmed length is split the same way. For example, 59.9e9 gives 0 min and 59 s.
      val durationSecond = (duration / 1e9).toLong().toFloat()
      val durationMinuteSingleDigit = floor(durationSecond / 60).toLong()
      val durationSecondSingleDigit =
        ((durationSecond - durationMinuteSingleDigit * 60L)).toLong()
      it.text = it.resources.getString(
        R.string.vesdk_trim_duration,
        durationMinuteSingleDigit,
        durationSecondSingleDigit
      )
    }
  }

  companion object {
    /** The play/pause toggle: a playing video stops, a stopped one starts. */
    @JvmStatic
    fun togglePlayback(panel: VideoTrimToolPanel) {
      if (panel.videoState.isPlaying) {
        panel.videoState.stopVideo()
      } else {
        panel.videoState.startVideo()
      }
    }
  }
}
