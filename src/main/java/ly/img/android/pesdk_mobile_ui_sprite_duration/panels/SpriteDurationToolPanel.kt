/*
 * Drives a bottom panel that pauses the video and offers play/pause, undo and redo while sprite
 * and trim start and end times are edited. On attach it records whether the video was playing,
 * stops it, and wires the bar items from UiConfigSpriteDuration to playback and history actions.
 * On detach it restarts playback only if the video was playing before. Event handlers keep the
 * toggles and the slider handles in step with playback and history, and save a local history step
 * shortly after each time change.
 */
package ly.img.android.pesdk_mobile_ui_sprite_duration.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View

import androidx.annotation.Keep

import com.att.personalcloud.R

import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.AbstractToolPanel
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import ly.img.android.pesdk.ui.panels.item.OptionItem
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.utils.SetHardwareAnimatedViews
import ly.img.android.pesdk_mobile_ui_sprite_duration.model.state.UiConfigSpriteDuration
import ly.img.android.pesdk_mobile_ui_sprite_duration.widgets.TrimSpriteSlider

@Keep
open class SpriteDurationToolPanel @Keep constructor(stateHandler: StateHandler) : AbstractToolPanel(stateHandler) {
    private val videoState: VideoState = stateHandler.getStateModel(VideoState::class)
    private val uiConfig: UiConfigSpriteDuration = stateHandler.getStateModel(UiConfigSpriteDuration::class)
    /**
     * One adapter for the panel's lifetime; setData replaces its list on every attach, and
     * onMenuChanged reads that list back.
     */
    private var quickListAdapter = DataSourceListAdapter()
    override fun onDetachPrevented(disableMenuTransitions: Boolean?) {
        super.onDetachPrevented(disableMenuTransitions)
        // When leaving the panel is blocked, the main menu is opened instead.
        stateHandler.getStateModel(UiStateMenu::class).openMainMenu()
    }

    private var trimView: TrimSpriteSlider? = null
    override fun getLayoutResource(): Int {
        return Companion.LAYOUT
    }

    /**
     * Set in onAttached before the video is stopped and read in onDetached to restore playback.
     */
    var videoWasInitiallyPlayed = false
    override fun getHistorySettings(): Array<Class<LayerListSettings>> = arrayOf(LayerListSettings::class.java)
    override fun preAttach(context: Context?, panelView: View) {
        super.preAttach(context, panelView)
        val view: TrimSpriteSlider? = panelView.findViewById(R.id.trimSlider)
        // Done before attach, and skipped when the layout has no trimSlider view.
        view?.settingsHolder?.set(1, true)
        trimView = view
    }

    override fun onAttached(context: Context, panelView: View) {
        super.onAttached(context, panelView)
        videoWasInitiallyPlayed = videoState.isPlaying
        videoState.stopVideo()
        val quickOptionList: HorizontalListView? = panelView.findViewById(R.id.quickOptionList)
        if (quickOptionList != null) {
            quickListAdapter.setData(createQuickOptionList())
            quickListAdapter.setOnItemClickListener { panelItem ->
                val optionItem: OptionItem? = (panelItem as? OptionItem)
                // A clicked item that is not an OptionItem maps to -1, which matches no branch, so
                // the click is ignored.
                when (optionItem?.getId() ?: -1) {
                    OPTION_PLAY_PAUSE -> {
                        if (videoState.isPlaying) {
                            videoState.stopVideo()
                        } else {
                            videoState.startVideo()
                        }
                        // Read after the toggle, so the handles show only when the new state is
                        // paused.
                        trimView?.showHandles(!videoState.isPlaying)
                    }

                    OPTION_UNDO -> undoLocalState()
                    OPTION_REDO -> redoLocalState()
                }
            }
            quickOptionList.setItemAdapter(quickListAdapter)
        }
    }

    @OnEvent("HistoryState.UNDO", "HistoryState.REDO", "HistoryState.HISTORY_CREATED", "VideoState.VIDEO_START", "VideoState.VIDEO_STOP")
    @Suppress("unused")
    protected open fun onMenuChanged(historyState: HistoryState) {
        // Only ToggleOption items change. Their enabled flag follows live state: play/pause is
        // enabled while playing, and undo or redo only while history at this panel's level can
        // step that way. Any other id is enabled.
        quickListAdapter.getData()?.forEach { item ->
            if (item is ToggleOption) {
                val value = when (item.getId()) {
                    OPTION_PLAY_PAUSE -> videoState.isPlaying
                    OPTION_UNDO -> historyState.canStepBackward(getHistoryLevel())
                    OPTION_REDO -> historyState.canStepForward(getHistoryLevel())
                    else -> true
                }
                item.setEnabled(value)
                quickListAdapter.invalidateItem(item)
            }
        }
    }

    @OnEvent("VideoState.VIDEO_START", "VideoState.VIDEO_STOP")
    fun onPlayStateChanged() {
        trimView?.showHandles(!videoState.isPlaying)
    }

    @Suppress("UNUSED")
    protected open fun createQuickOptionList(): ArrayList<OptionItem> = uiConfig.quickOptionListTrimView

    override fun getHistoryLevel(): Int {
        return HISTORY_STATE_LEVEL
    }

    protected override fun onDetached() {
        // Restarts only what this panel stopped; a video that was paused on entry stays paused.
        if (videoWasInitiallyPlayed) {
            videoState.startVideo()
        }
    }

    @OnEvent(ignoreReverts = true, triggerDelay = 100, doInitCall = false, value = ["SpriteLayer.START_TIME", "SpriteLayer.END_TIME", "TrimSettings.START_TIME", "TrimSettings.END_TIME", "VideoCompositionSettings.VIDEO_START_TIME", "VideoCompositionSettings.VIDEO_LIST_CHANGED"])
    @Suppress("unused")
    protected fun onSettingsChangedEvents() {
        // Runs 100 ms after a time or video-list change, never on the initial call and not for
        // changes caused by reverts, so undo and redo do not record new steps.
        saveLocalState()
    }

    protected override fun createShowAnimator(panelView: View): Animator {
        val animatorSet = AnimatorSet()
        // Fades in while sliding up from one panel height below to its resting place over 300 ms.
        // The height is read now, so a view with height 0 only fades.
        animatorSet.playTogether(ObjectAnimator.ofFloat(panelView, "alpha", 0f, 1f), ObjectAnimator.ofFloat(panelView, "translationY", panelView.height.toFloat(), 0f))
        animatorSet.addListener(SetHardwareAnimatedViews(panelView))
        animatorSet.duration = 300
        return animatorSet
    }

    protected override fun createExitAnimator(panelView: View): Animator {
        val animatorSet = AnimatorSet()
        // Reverse of the show animation: fades out while sliding down by the panel's height.
        animatorSet.playTogether(ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f), ObjectAnimator.ofFloat(panelView, "translationY", 0f, panelView.height.toFloat()))
        animatorSet.addListener(SetHardwareAnimatedViews(panelView))
        animatorSet.duration = 300
        return animatorSet
    }

    companion object {
        /**
         * Returned by getHistoryLevel, so the undo and redo checks in onMenuChanged use this
         * level.
         */
        protected const val HISTORY_STATE_LEVEL = -2
        protected val LAYOUT = R.layout.imgly_panel_tool_sprite_duration
        const val TOOL_ID = "imgly_tool_sprite_duration"
        const val OPTION_UNDO = 1
        const val OPTION_REDO = 2
        const val OPTION_PLAY_PAUSE = 0
    }
}
