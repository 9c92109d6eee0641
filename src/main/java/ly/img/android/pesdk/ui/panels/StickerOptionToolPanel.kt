/*
 * Drives the editing panel for the selected image sticker: it shows a filtered list of sticker
 * options, a row of quick actions and a slider that edits one adjustment at a time. onAttached
 * wires the views and adapters and then calls refresh, which picks up the selected layer, decides
 * which option ids to show and resets the slider to NONE. Clicks from both lists arrive in
 * onItemClick, which either changes the layer, opens another tool or switches the slider mode.
 * State and history events re-sync the toggles, colours and slider, and each event handler returns
 * early until onAttached has run.
 */
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.view.View

import androidx.annotation.Keep

import com.att.personalcloud.R

import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.bgremoval.StickerBackgroundRemovalSupport
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.constants.StickerOptionsSeekBarMode
import ly.img.android.pesdk.ui.model.state.UiConfigSticker
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import ly.img.android.pesdk.ui.panels.item.IdSwitchOptionItem
import ly.img.android.pesdk.ui.panels.item.OptionItem
import ly.img.android.pesdk.ui.utils.FilteredDataSourceList
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.ui.widgets.SeekSlider
import ly.img.android.pesdk.utils.DataSourceArrayList
import ly.img.android.pesdk.utils.SetHardwareAnimatedViews

/**
 * This is the tool panel implementation to show the sticker tools.
 */
open class StickerOptionToolPanel @Keep constructor(stateHandler: StateHandler) :
        AbstractToolPanel(stateHandler), ly.img.android.pesdk.ui.adapter.DataSourceListAdapter.OnItemClickListener<ly.img.android.pesdk.ui.adapter.DataSourceInterface>, SeekSlider.SeekSliderListener {
    /**
     * Source of both item lists: optionList feeds the filtered main list, and quickOptionList
     * feeds the quick-action row.
     */
    private val uiConfigSticker: UiConfigSticker = stateHandler.o(UiConfigSticker::class.java)

    // UI
    private lateinit var seekBar: SeekSlider
    private lateinit var optionsListView: HorizontalListView
    private lateinit var quickOptionListView: HorizontalListView
    /**
     * The running slider animation, kept so that updateSeekBarView can cancel it before it starts
     * the next one.
     */
    private var seekBarAnimator: AnimatorSet? = null

    // Adapters & Sources
    internal lateinit var listAdapter: ly.img.android.pesdk.ui.adapter.DataSourceListAdapter
    private lateinit var quickListAdapter: ly.img.android.pesdk.ui.adapter.DataSourceListAdapter
    private lateinit var quickOptionSource: DataSourceArrayList<OptionItem>
    private lateinit var filteredOptionList: FilteredDataSourceList<OptionItem>

    // Resources
    private val layerListSettings: LayerListSettings = stateHandler.o(LayerListSettings::class.java)
    /**
     * Read by the option filter that refresh builds with this panel. refresh sets it, and
     * onBackgroundRemovalStatusChanged flips it.
     */
    internal var backgroundRemovalActive = false
    /**
     * Null when the selected layer is not an ImageStickerLayerSettings. Every write then goes
     * through ?. and does nothing.
     */
    internal var layerSettings: ImageStickerLayerSettings? = null
    /**
     * Which property the slider edits. NONE hides the slider and sets its value to 0.
     */
    private var seekBarMode = StickerOptionsSeekBarMode.NONE

    /**
     * Pressing the active mode again switches back to NONE and clears the list selection, so
     * clicking opacity twice hides the slider. Passing NONE while another mode is active takes the
     * else branch and leaves the selection as it is. Either way the slider animates to the new
     * state.
     */
    private fun toggleSeekBarMode(newMode: StickerOptionsSeekBarMode) {
        if (seekBarMode == newMode) {
            seekBarMode = StickerOptionsSeekBarMode.NONE
            listAdapter.setSelection(null)
        } else {
            seekBarMode = newMode
        }
        updateSeekBarView()
    }


    /**
     * Writes the slider value into the property of the current mode. In NONE the value is ignored.
     */
    final override fun onValueChanged(bar: SeekSlider, valueF: Float) {
        when (seekBarMode) {
            StickerOptionsSeekBarMode.CONTRAST -> {
                // Positive contrast is stored at double its slider value (slider 0.4 gives
                // contrast 0.8), while negative values pass through unchanged. updateSeekBarView
                // halves it again on display.
                var modifiedValue = valueF
                if (valueF > 0) {
                    modifiedValue *= 2
                }
                layerSettings?.contrast = modifiedValue
            }
            StickerOptionsSeekBarMode.BRIGHTNESS -> {
                layerSettings?.brightness = valueF
            }
            StickerOptionsSeekBarMode.SATURATION -> {
                layerSettings?.saturation = valueF
            }
            StickerOptionsSeekBarMode.OPACITY -> {
                layerSettings?.setOpacity(valueF)
            }
            else -> { }
        }
    }


    /**
     * Called when the slider is released rather than on every value change, so one drag produces
     * one local history step.
     */
    final override fun onSliderChanged(bar: SeekSlider) {
        saveLocalState()
    }

    @OnEvent(value = ["UiStateMenu.TOOL_STACK_CHANGED"], triggerDelay = 30)
    open fun changeQuickOptionVisibility(menuState: UiStateMenu) {
        // The event can arrive before onAttached has assigned the view. The quick actions are
        // shown only while this panel is the active one, which hides them while a pushed sub-tool
        // is on top.
        if (this::quickOptionListView.isInitialized) {
            quickOptionListView.visibility = if (menuState.activePanel === this) View.VISIBLE else View.INVISIBLE
        }
    }


    /**
     * Fades the whole panel out and moves it down by the height of the options list over 300 ms.
     */
    final override fun createExitAnimator(panelView: View): Animator {
        val out = AnimatorSet()
        val translationYSpec: Float = optionsListView.height.toFloat()
        val alphaSpec = ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f)
        val translationSpec = ObjectAnimator.ofFloat(
            panelView,
            "translationY",
            0f,
            translationYSpec
        )
        out.playTogether(alphaSpec, translationSpec)
        out.addListener(SetHardwareAnimatedViews(panelView))
        out.duration = 300
        return out
    }
    /**
     * Limits this panel's local undo and redo to LayerListSettings.
     */
    final override fun getHistorySettings(): Array<Class<out Settings<*>?>> {
        return arrayOf(
            LayerListSettings::class.java
        )
    }

    final override fun getLayoutResource(): Int {
        return R.layout.imgly_panel_tool_sticker_options
    }

    protected val uiStateMenu: UiStateMenu
        get() = stateHandler.o(UiStateMenu::class.java)

    /**
     * Order matters here: the views must be found before the slider is configured, and the
     * adapters must be set before refresh filters and colours the items.
     */
    final override fun onAttached(context: Context, panelView: View) {
        super.onAttached(context, panelView)

        // SetupUI
        seekBar = panelView.findViewById(R.id.seekBar)
        optionsListView = panelView.findViewById(R.id.optionList)
        optionsListView.setItemAnimator(null)
        quickOptionListView = panelView.findViewById(R.id.quickOptionList)

        // Setup SeekBar
        with(seekBar) {
            setListener(this@StickerOptionToolPanel)
            // Ranges start at -1, so that adjustments can go negative around the neutral value 0.
            setRangeStart(-1f)
            // The slider starts hidden: fully transparent and pushed down by its own height. The
            // quick-action row gets the same offset, which matches the position updateSeekBarView
            // uses when no mode is active.
            alpha = 0f
            setValue(0f)
            translationY = height.toFloat()
        }
        quickOptionListView.translationY = seekBar.height.toFloat()


        // Setup options list
        listAdapter = ly.img.android.pesdk.ui.adapter.DataSourceListAdapter()
        // The main list shows uiConfigSticker.optionList through a filter that refresh installs.
        // The same panel handles clicks from both lists.
        filteredOptionList = FilteredDataSourceList<OptionItem>().apply {
            source = uiConfigSticker.optionList
        }
        listAdapter.setOnItemClickListener(this)
        listAdapter.setData(filteredOptionList)
        optionsListView.setItemAdapter(listAdapter)

        quickListAdapter = ly.img.android.pesdk.ui.adapter.DataSourceListAdapter()
        quickOptionSource = uiConfigSticker.quickOptionList
        quickListAdapter.setData(quickOptionSource)
        quickListAdapter.setOnItemClickListener(this)
        quickOptionListView.setItemAdapter(quickListAdapter)
        refresh()
    }

    @OnEvent(
        value = [
            "ImageStickerLayerSettings.BG_REMOVAL_SUPPORTED",
            "ImageStickerLayerSettings.BG_REMOVAL_UNSUPPORTED"
        ]
    )
    /**
     * The flag is flipped only when it disagrees with the layer's support status, for example
     * support YES while the flag is still false. The wrapper list is then invalidated so the
     * option filter runs again.
     */
    open fun onBackgroundRemovalStatusChanged() {
        if (!this::filteredOptionList.isInitialized) return
        if (layerSettings?.backgroundRemovalSupport == StickerBackgroundRemovalSupport.YES && !backgroundRemovalActive
            || layerSettings?.backgroundRemovalSupport == StickerBackgroundRemovalSupport.NO && backgroundRemovalActive
        ) {
            backgroundRemovalActive = !backgroundRemovalActive
            // Refreshes the wrapper list so its filter runs again with the new flag; the filter
            // itself is built in refresh from StickerOptionFilter(validOptions, this).
            filteredOptionList.invalidateWrapperList()
        }
    }

    @OnEvent("ImageStickerLayerSettings.REMOVE_BACKGROUND")
    open fun onBackgroundRemovalToggle() {
        if (!this::filteredOptionList.isInitialized) return
        // Finds the background removal switch, mirrors the layer's removeBackground value into it
        // and redraws only that item. If the switch is not a StickerSwitchItem, only the redraw
        // happens.
        for (item in filteredOptionList) {
            // 15 is the background removal option
            if (item.getId() == 15) {
                val switchItem = item as? ly.img.android.pesdk.ui.panels.item.StickerSwitchItem
                switchItem?.setChecked(layerSettings?.removeBackground ?: false)
                listAdapter.invalidateItem(item)
                break
            }
        }
    }

    final override fun onBeforeDetach(panelView: View, animated: Boolean): Int {
        // Takes the layer out of edit mode before the base class handles the detach and returns
        // its value.
        layerSettings?.isInEditMode = false
        return super.onBeforeDetach(panelView, animated)
    }

    @OnEvent("ImageStickerLayerSettings.CONFIG")
    open fun onConfigChange() {
        if (!this::filteredOptionList.isInitialized) return
        refresh()
        updateSeekBarView()
    }

    final override fun onDetached() {
        // Drops the layer reference, so late events after detach find no layer to write to.
        layerSettings = null
    }

    @OnEvent(value = ["HistoryState.UNDO", "HistoryState.REDO", "HistoryState.HISTORY_CREATED"])
    open fun onHistoryChanged(historyState: HistoryState) {
        if (!this::quickOptionSource.isInitialized) return
        for (entity in quickOptionSource) {
            if (entity is ToggleOption) {
                // 8 is the redo option, 9 the undo option
                if (entity.getId() == 8 ||
                    entity.getId() == 9) {
                    entity.setEnabled(
                        entity.getId() == 8 &&
                                historyState.canStepForward(1) ||
                                entity.getId() == 9 &&
                                historyState.canStepBackward(1)
                    )
                }
                quickListAdapter.invalidateItem(entity)
            }
        }
    }

    final override fun onItemClick(entity: ly.img.android.pesdk.ui.adapter.DataSourceInterface) {
        // Both adapters deliver their items here. The id of the clicked item selects the action,
        // and most actions also reset the slider to NONE.
        val item = entity as OptionItem
        val optionType = item.getId()
        val layerListSettings = layerListSettings

        when (optionType) {

            // Options
            0 -> {
                // Replaces the current tool with the sticker selection, whereas option 14 pushes
                // the same tool on top of this panel.
                uiStateMenu.switchToTool("imgly_tool_sticker_selection")
            }
            1 -> {
                uiStateMenu.pushTool("imgly_tool_sticker_tint_color")
                toggleSeekBarMode(StickerOptionsSeekBarMode.NONE)
            }
            2 -> {
                uiStateMenu.pushTool("imgly_tool_sticker_ink_color")
                toggleSeekBarMode(StickerOptionsSeekBarMode.NONE)
            }

            // Quick Options
            3 -> {
                layerSettings?.flipHorizontal()
                saveLocalState()
                toggleSeekBarMode(StickerOptionsSeekBarMode.NONE)
            }
            4 -> {
                layerSettings?.flipVertical()
                saveLocalState()
                toggleSeekBarMode(StickerOptionsSeekBarMode.NONE)
            }
            5 -> {
                // Sets the sticker's rotation to the negative of the image transform rotation:
                // with a transform rotation of 90 the sticker gets -90.
                layerSettings?.setRotation(-stateHandler.o(TransformSettings::class.java).rotation)
                saveLocalState()
            }
            6 -> {
                // Both the layer change and the history save are skipped when no image sticker is
                // selected.
                layerSettings?.also {
                    layerListSettings.bringLayerToFront(it)
                    saveLocalState()
                }
                toggleSeekBarMode(StickerOptionsSeekBarMode.NONE)
            }
            7 -> {
                layerSettings?.also {
                    // Removing the layer ends the editing session for it, so an end state is saved
                    // instead of a local one.
                    layerListSettings.removeLayer(it)
                    saveEndState()
                }
            }
            8 -> {
                // Option 8 steps forward through the local history and option 9 steps back.
                // onHistoryChanged keeps both buttons enabled only while those steps are possible.
                redoLocalState()
            }
            9 -> {
                undoLocalState()
            }

            // SeekbarClick
            10 -> {
                // Options 10 to 13 choose the property the slider edits. Pressing the same option
                // again hides the slider.
                toggleSeekBarMode(StickerOptionsSeekBarMode.CONTRAST)
            }
            11 -> {
                toggleSeekBarMode(StickerOptionsSeekBarMode.SATURATION)
            }
            12 -> {
                toggleSeekBarMode(StickerOptionsSeekBarMode.BRIGHTNESS)
            }
            13 -> {
                toggleSeekBarMode(StickerOptionsSeekBarMode.OPACITY)
            }

            // Sub Panels
            14 -> {
                uiStateMenu.pushTool("imgly_tool_sticker_selection")
                toggleSeekBarMode(StickerOptionsSeekBarMode.NONE)
            }
            15 -> {
                toggleSeekBarMode(StickerOptionsSeekBarMode.NONE)
                // Inverts background removal on the layer. The matching switch is updated later by
                // the REMOVE_BACKGROUND event in onBackgroundRemovalToggle.
                layerSettings?.apply {
                    removeBackground = !removeBackground
                    saveLocalState()
                }
            }
            16 -> {
                // The state is saved before the sprite duration tool is pushed, so changes made
                // there start from a saved step.
                saveLocalState()
                uiStateMenu.pushTool("imgly_tool_sprite_duration")
            }
        }
    }

    @OnEvent("LayerListSettings.LAYER_LIST", "LayerListSettings.SELECTED_LAYER")
    open fun onLayerOrderChange() {
        if (!this::quickOptionSource.isInitialized) return
        for (entity in quickOptionSource) {
            if (entity is ToggleOption) {
                if (entity.getId() == 6) {
                    entity.setEnabled(!layerListSettings.isTopLayer(layerListSettings.getSelectedLayer()))
                }
                quickListAdapter.invalidateItem(entity)
            }
        }
    }

    final override fun refresh() {
        // A selected layer of any other type gives null. The filter and colours are then left
        // unchanged, and only the slider reset at the end runs.
        layerSettings = layerListSettings.getSelectedLayer() as? ImageStickerLayerSettings
        // Active only for a temporary sticker whose layer reports that background removal is
        // supported.
        backgroundRemovalActive = layerSettings?.stickerConfigValue?.isTemporary == true &&
                layerSettings?.backgroundRemovalSupport == StickerBackgroundRemovalSupport.YES

        // Builds the set of ids the filter lets through. Ids 14, 13 and 16 are always present, id
        // 15 only for temporary stickers, and the option mode adds tint (1), ink (2) or the three
        // adjustment sliders (10, 11, 12).
        layerSettings?.stickerConfigValue?.also { asset ->
            val validOptions = ArrayList<Int>()

            // Append universal options
            validOptions.add(14)
            validOptions.add(13)
            validOptions.add(16)
            if (asset.isTemporary) {
                validOptions.add(15)
            }

            when (asset.optionMode) {
                ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER -> {
                    validOptions.add(2)
                }
                ImageStickerAsset.OPTION_MODE.ADJUSTMENT_OPTIONS -> {
                    validOptions.add(12)
                    validOptions.add(10)
                    validOptions.add(11)
                }
                ImageStickerAsset.OPTION_MODE.SOLID_STICKER -> {
                    validOptions.add(1)
                }
                ImageStickerAsset.OPTION_MODE.NO_OPTIONS -> {
                }
                else -> {
                    // Any option mode not handled above stops the refresh with an exception before
                    // the filter is replaced.
                    throw RuntimeException("Not supported option mode")
                }
            }


            // Source and filter are assigned on every refresh, so the list always reflects the
            // current sticker. The colour pass then updates the two colour items and falls back to
            // white when no layer is selected.
            filteredOptionList.source = uiConfigSticker.optionList
            filteredOptionList.filter = StickerOptionFilter(validOptions, this)
            for (entity in filteredOptionList) {
                if (entity is IdSwitchOptionItem) {
                    val optionType = entity.getId()
                    // 2 is the ink color option, 1 the tint color option
                    if (optionType == 2) {
                        entity.updateColor(layerSettings?.inkColor ?: Color.WHITE)
                    } else if (optionType == 1) {
                        entity.updateColor(layerSettings?.tintColor ?: Color.WHITE)
                    }
                }
            }
        }
        // A new selection always starts with the slider hidden, and this call also runs
        // updateSeekBarView.
        toggleSeekBarMode(StickerOptionsSeekBarMode.NONE)
    }

    @OnEvent(
        value = [
            "EditorShowState.LAYER_TOUCH_END",
            "LayerListSettings.RESELECTED_LAYER"
        ],

        triggerDelay = 30
    )
    open fun saveHistoryOnTouchEnd(menuState: UiStateMenu) {
        // Saves only when this panel class is the active panel, so touches made under other tools
        // create no history step here. The 30 ms delay is set on the event itself.
        if (menuState.activePanelData.panelClass == this.javaClass) {
            saveLocalState()
        }
    }

    @OnEvent(value = [
        "ImageStickerLayerSettings.SpriteLayer.COLORIZE_COLOR",
        "ImageStickerLayerSettings.SpriteLayer.SOLID_COLOR"
    ])
    /**
     * Unlike refresh, this also turns on the colour swatch and redraws each of the two colour
     * items.
     */
    open fun updateColor() {
        if (!this::filteredOptionList.isInitialized) return
        if (layerSettings == null) {
            return
        }
        for (item in filteredOptionList) {
            if (item is IdSwitchOptionItem) {
                // 2 is the ink color option, 1 the tint color option
                if (item.getId() == 2) {
                    item.updateColor(layerSettings?.inkColor ?: Color.WHITE)
                    item.showColor(true)
                    listAdapter.invalidateItem(item)
                } else if (item.getId() == 1) {
                    item.updateColor(layerSettings?.tintColor ?: Color.WHITE)
                    item.showColor(true)
                    listAdapter.invalidateItem(item)
                }
            }
        }
    }

    @OnEvent("HistoryState.REDO", "HistoryState.UNDO")
    open fun updateSeekBarView() {
        if (!this::filteredOptionList.isInitialized) return
        val value: Float = when (seekBarMode) {
            StickerOptionsSeekBarMode.CONTRAST -> {
                val modifiedValue = layerSettings?.contrast ?: Float.POSITIVE_INFINITY
                when {
                    modifiedValue > 0 -> {
                        modifiedValue / 2
                    }
                    else -> modifiedValue
                }
            }
            StickerOptionsSeekBarMode.BRIGHTNESS -> {
                layerSettings?.brightness ?: Float.POSITIVE_INFINITY
            }
            StickerOptionsSeekBarMode.SATURATION -> {
                layerSettings?.saturation ?: Float.POSITIVE_INFINITY
            }
            StickerOptionsSeekBarMode.OPACITY -> {
                layerSettings?.getOpacity() ?: Float.POSITIVE_INFINITY
            }
            StickerOptionsSeekBarMode.NONE -> {
                0f
            }
        }
        // Any mode other than NONE shows the slider.
        val viewShouldVisible = seekBarMode !== StickerOptionsSeekBarMode.NONE

        // Cancel  running animations
        if (seekBarAnimator != null) {
            // Cancelling first stops two animations from driving the same properties. The
            // cancelled flag in the old listener keeps it from hiding the slider afterwards.
            seekBarAnimator!!.cancel()
            seekBarAnimator = null
        }

        // Update view
        val out = AnimatorSet()

        with(seekBar) {
            // The slider's range moves to the new mode's min and max together with its value,
            // alpha and position. The quick-action row moves into or out of the space the slider
            // needs.
            out.playTogether(
                ObjectAnimator.ofFloat(this,"min",
                    getMinValue(), seekBarMode.min),
                ObjectAnimator.ofFloat(this,"max",
                    getMaxValue(), seekBarMode.max),
                ObjectAnimator.ofFloat(this,"value", getValue(), value),
                ObjectAnimator.ofFloat(this,"alpha",
                    alpha, if (viewShouldVisible) 1f else 0f),
                ObjectAnimator.ofFloat(this,"translationY",
                    translationY, if (viewShouldVisible) 0f else height.toFloat()),
                ObjectAnimator.ofFloat(quickOptionListView,"translationY",
                    translationY, if (viewShouldVisible) 0f else height.toFloat())
            )
        }

        // The slider is made visible as soon as an animation starts. It becomes INVISIBLE at the
        // end only if that animation ran to completion and left the alpha at 0.
        out.addListener(object : Animator.AnimatorListener {
            private var cancelled = false
            override fun onAnimationStart(animation: Animator) {
                seekBar.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                // is this animation should show it to the end ?
                if (!cancelled) {
                    seekBar.visibility = if (seekBar.alpha == 0f) View.INVISIBLE else View.VISIBLE
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                // Android calls onAnimationEnd after onAnimationCancel, so this flag makes a
                // cancelled run skip the visibility change.
                cancelled = true
            }

            override fun onAnimationRepeat(animation: Animator) {}

        })
        out.duration = 300
        seekBarAnimator = out
        out.start()
    }

    /**
     * Fades both lists in over 300 ms. The options list rises from its own height to 0. The
     * quick-action row rises from half its height to the height of the slider, which is its rest
     * position while the slider is hidden.
     */
    final override fun createShowAnimator(panelView: View): Animator {
        val out = AnimatorSet()
        val alphaSpec = ObjectAnimator.ofFloat(optionsListView, "alpha", 0f, 1f)
        val alphaSpec4QuickOption = ObjectAnimator.ofFloat(quickOptionListView, "alpha", 0f, 1f)
        val translationYSpec = optionsListView.height.toFloat()
        val translationSpec = ObjectAnimator.ofFloat(
            optionsListView,
            "translationY",
            translationYSpec,
            0f
        )
        val translationYSpec4QuickOption = quickOptionListView.height / 2f
        val translationSpec4QuickOption = ObjectAnimator.ofFloat(
            quickOptionListView,
            "translationY",
            translationYSpec4QuickOption,
            seekBar.height.toFloat()
        )
        out.playTogether(
            alphaSpec,
            alphaSpec4QuickOption,
            translationSpec,
            translationSpec4QuickOption
        )
        out.addListener(
            SetHardwareAnimatedViews(
                optionsListView,
                quickOptionListView
            )
        )
        out.duration = 300
        return out
    }
}
