/*
 * Drives the option panel for the selected text layer. It shows two horizontal lists, the main
 * options and the quick options, both taken from UiConfigText, and both send clicks to
 * onItemClick, which switches on numeric item ids. Depending on the id, a click opens another
 * tool, changes the selected layer, or steps the local history. onAttached must run first: it
 * reads the selected text layer, seeds the color and alignment items from its config, caches those
 * items and wires the adapters. After that, the @OnEvent handlers keep item states in step with
 * history, layer order and config changes.
 */
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Paint
import android.view.View
import androidx.annotation.Keep
import com.att.personalcloud.R
import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiConfigText
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.model.state.UiStateText
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.utils.DataSourceArrayList

/**
 * Manages the option panel of the selected text layer in the LayerListSettings.
 */
open class TextOptionToolPanel @Keep constructor(stateHandler: StateHandler) : AbstractToolPanel(stateHandler),
    ly.img.android.pesdk.ui.adapter.DataSourceListAdapter.OnItemClickListener<ly.img.android.pesdk.ui.panels.item.OptionItem> {

    /**
     * Both list views are lateinit and assigned only in onAttached, so the animators and
     * changeQuickOptionVisibility throw if they run before attach.
     */
    private lateinit var optionsListView: HorizontalListView
    private lateinit var quickOptionListView: HorizontalListView

    private val layerListSettings: LayerListSettings
    private val uiConfigText: UiConfigText
    private lateinit var listAdapter: ly.img.android.pesdk.ui.adapter.DataSourceListAdapter
    private lateinit var quickListAdapter: ly.img.android.pesdk.ui.adapter.DataSourceListAdapter
    private lateinit var quickOptionList: DataSourceArrayList<ly.img.android.pesdk.ui.panels.item.OptionItem>

    /**
     * Holds the panel's own copy of the alignment. onItemClick cycles it from this field rather
     * than re-reading the layer config.
     */
    private var align = Paint.Align.LEFT

    /**
     * These three cache the option-list items with ids 3, 4 and 5 so that updateUi and onItemClick
     * can update and redraw just those rows. Each stays null when no such item exists, and its
     * update is then skipped.
     */
    private var foregroundColorOption: ly.img.android.pesdk.ui.panels.item.TextColorItem? = null
    private var backgroundColorOption: ly.img.android.pesdk.ui.panels.item.TextColorItem? = null
    private var alignOption: ly.img.android.pesdk.ui.panels.item.AlignOptionItem? = null

    private val uiStateText: UiStateText

    /**
     * The defaults set in init are overwritten in onAttached, so these values only matter before
     * attach.
     */
    private var foregroundColor: Int = 0
    private var backgroundColor: Int = 0
    /**
     * Non-null only when the selected layer is a TextLayerSettings. Every action below reaches the
     * layer through ?. and silently does nothing while it is null.
     */
    private var textLayerSettings: TextLayerSettings? = null

    protected final override fun getLayoutResource(): Int = R.layout.imgly_panel_tool_text_option

    protected final override fun getHistorySettings(): Array<Class<out Settings<*>>> = arrayOf<Class<out Settings<*>>>(LayerListSettings::class.java)

    /**
     * Re-fetched through stateHandler on each access instead of being cached.
     */
    protected val uiStateMenu: UiStateMenu
        get() = stateHandler.o(UiStateMenu::class.java)

    init {
        this.layerListSettings = stateHandler.o(LayerListSettings::class.java)
        this.uiConfigText = stateHandler.o(UiConfigText::class.java)
        this.uiStateText = stateHandler.o(UiStateText::class.java)

        this.foregroundColor = uiConfigText.getDefaultTextColor()
        this.backgroundColor = uiConfigText.getDefaultBackgroundColor()
    }

    final override fun onAttached(context: Context, panelView: View) {
        super.onAttached(context, panelView)

        // The safe cast yields null both when nothing is selected and when the selected layer is
        // not a text layer.
        textLayerSettings = layerListSettings.getSelectedLayer() as? TextLayerSettings

        val stickerConfig = textLayerSettings?.stickerConfig
        align = stickerConfig?.align ?: Paint.Align.LEFT
        // Without a text layer, both colors fall back to the UiConfigText defaults.
        foregroundColor = if (stickerConfig != null) stickerConfig.color else uiConfigText.getDefaultTextColor()
        backgroundColor = if (stickerConfig != null) stickerConfig.backgroundColor else uiConfigText.getDefaultBackgroundColor()

        val optionList = uiConfigText.optionList

        // 3: foreground color, 4: background color, 5: alignment
        for (option in optionList) {
            // This seeding loop touches any item with a matching id. The caching loop below only
            // keeps items that are also TextOptionItem. When ids repeat, the last matching item is
            // the one cached.
            when (option.getId()) {
                3 ->
                    (option as? ly.img.android.pesdk.ui.panels.item.TextColorItem)?.setColorIndex(foregroundColor)

                4 ->
                    (option as? ly.img.android.pesdk.ui.panels.item.TextColorItem)?.setColorIndex(backgroundColor)

                5 ->
                    (option as? ly.img.android.pesdk.ui.panels.item.AlignOptionItem)?.setAlignment(align)
            }
        }

        for (option in optionList) {
            if (option is ly.img.android.pesdk.ui.panels.item.TextOptionItem) {
                when (option.getId()) {
                    3 ->
                        foregroundColorOption = option as? ly.img.android.pesdk.ui.panels.item.TextColorItem
                    4 ->
                        backgroundColorOption = option as? ly.img.android.pesdk.ui.panels.item.TextColorItem
                    5 ->
                        alignOption = option as? ly.img.android.pesdk.ui.panels.item.AlignOptionItem
                }
            }
        }

        listAdapter = ly.img.android.pesdk.ui.adapter.DataSourceListAdapter()
        listAdapter.setData(optionList)
        // Both adapters share this panel as their click listener, so main and quick options are
        // dispatched through the same id switch.
        listAdapter.setOnItemClickListener(this)
        optionsListView = panelView.findViewById<View>(R.id.optionList) as HorizontalListView
        optionsListView.setItemAdapter(listAdapter)

        quickOptionListView = panelView.findViewById<View>(R.id.quickOptionList) as HorizontalListView

        quickListAdapter = ly.img.android.pesdk.ui.adapter.DataSourceListAdapter()
        // Kept as a field so that onHistoryChanged and onLayerOrderChange can walk the quick
        // options.
        quickOptionList = uiConfigText.quickOptionsList
        quickListAdapter.setData(quickOptionList)
        quickListAdapter.setOnItemClickListener(this)
        quickOptionListView.setItemAdapter(quickListAdapter)
    }


    @OnEvent("UiStateMenu.TOOL_STACK_CHANGED", triggerDelay = 30)
    open fun changeQuickOptionVisibility(menuState: UiStateMenu) {
        // Compares against this exact panel instance. INVISIBLE hides the list but keeps its
        // layout space.
        quickOptionListView.setVisibility(if (menuState.activePanel === this) View.VISIBLE else View.INVISIBLE)
    }

    final override fun onBeforeDetach(panelView: View, animate: Boolean): Int {
        // Edit mode is switched off before the detach animation starts.
        textLayerSettings?.isInEditMode = false
        return super.onBeforeDetach(panelView, animate)
    }

    final override fun onDetached() {
        // Clearing the layer makes later config events and clicks skip all layer work until the
        // next attach or refresh.
        textLayerSettings = null
    }


    final override fun createShowAnimator(panelView: View): Animator {
        val animatorSet = AnimatorSet()

        val optionsListAlpha = ObjectAnimator.ofFloat(optionsListView, "alpha", 0f, 1f)
        val quickOptionsAlpha = ObjectAnimator.ofFloat(quickOptionListView, "alpha", 0f, 1f)

        // Each list slides up by its own height while fading in, for example translationY goes
        // from 120 to 0 for a list 120px tall. Before layout the height is 0, and only the fade is
        // visible.
        val optionsListTranslationY = ObjectAnimator.ofFloat(optionsListView, "translationY", optionsListView.getHeight().toFloat(), 0f)
        val quickOptionsTranslationY = ObjectAnimator.ofFloat(quickOptionListView, "translationY", quickOptionListView.getHeight().toFloat(), 0f)

        animatorSet.playTogether(
                optionsListAlpha,
                quickOptionsAlpha,
                optionsListTranslationY,
                quickOptionsTranslationY
        )
        animatorSet.addListener(ly.img.android.pesdk.utils.SetHardwareAnimatedViews(optionsListView, quickOptionListView))


        animatorSet.setDuration(300)

        return animatorSet
    }

    final override fun createExitAnimator(panelView: View): Animator {
        val animatorSet = AnimatorSet()

        val animatorAlpha = ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f)
        // The whole panel fades and moves, but the distance is taken from the option list's
        // height.
        val animatorTranslationY = ObjectAnimator.ofFloat(panelView, "translationY", 0f, optionsListView.getHeight().toFloat())

        animatorSet.playTogether(animatorAlpha, animatorTranslationY)
        animatorSet.addListener(ly.img.android.pesdk.utils.SetHardwareAnimatedViews(panelView))
        animatorSet.setDuration(300)

        return animatorSet
    }

    @OnEvent("EditorShowState.LAYER_DOUBLE_TAPPED", doInitCall = false)
    open fun onDoubleTapped() {
        // Only acts while attached, because the event can arrive when this panel is not on screen.
        if (isAttached) {
            saveEndState()
            uiStateMenu.pushTool("imgly_tool_text")
        }
    }

    @OnEvent("EditorShowState.LAYER_TOUCH_END", triggerDelay = 30)
    open fun saveHistoryOnTouchEnd(menuState: UiStateMenu) {
        // Matches on the active panel's class, so any instance of this panel class saves a local
        // state on touch end.
        if (menuState.activePanelData.panelClass == javaClass) {
            saveLocalState()
        }
    }

    /**
     * Dispatch by item id: 0 through 4 and 13 open other tools (0 deselects the layer first, 1
     * does not save), 5 cycles alignment, 6 to 10 change the layer, and 11/12 step the local
     * history.
     */
    final override fun onItemClick(entity: ly.img.android.pesdk.ui.panels.item.OptionItem) {
        when (entity.getId()) {
            0 -> {
                saveLocalState()
                // Deselects the layer before the text tool is pushed.
                layerListSettings.setSelectedLayer(null)
                uiStateMenu.pushTool("imgly_tool_text")
            }
            1 -> uiStateMenu.pushTool("imgly_tool_text")
            2 -> {
                saveLocalState()
                uiStateMenu.pushTool("imgly_tool_text_font")
            }
            3 -> {
                saveLocalState()
                uiStateMenu.pushTool("imgly_tool_text_foreground_color")
            }
            4 -> {
                saveLocalState()
                uiStateMenu.pushTool("imgly_tool_text_background_color")
            }
            5 -> {
                // Cycles LEFT → CENTER → RIGHT → LEFT. The when is exhaustive because Paint.Align
                // has exactly these three constants.
                align = when (align) {
                    Paint.Align.LEFT -> Paint.Align.CENTER
                    Paint.Align.CENTER -> Paint.Align.RIGHT
                    Paint.Align.RIGHT -> Paint.Align.LEFT
                }
                alignOption?.let {
                    it.setAlignment(align)
                    listAdapter.invalidateItem(it)
                }

                val stickerConfig = textLayerSettings?.stickerConfig
                // The new alignment is written into the layer's config, then resetStickerConfig is
                // called, then UiStateText is told. No local state is saved for this change.
                stickerConfig?.align = align
                textLayerSettings?.resetStickerConfig()

                uiStateText.setAlignment(align)
            }
            6 -> {
                textLayerSettings?.flipHorizontal()
                saveLocalState()
            }
            7 -> {
                textLayerSettings?.flipVertical()
                saveLocalState()
            }
            8 -> textLayerSettings?.let {
                layerListSettings.bringLayerToFront(it)
                saveLocalState()
            }
            9 -> textLayerSettings?.let {
                layerListSettings.removeLayer(it)
                // Removal ends the panel's state with saveEndState, whereas the other layer edits
                // use saveLocalState.
                saveEndState()
            }
            10 -> {
                // Sets the layer rotation to the negative of the canvas rotation; for example, a
                // TransformSettings rotation of 90 gives the layer a rotation of -90.
                textLayerSettings?.setRotation(-stateHandler.o(TransformSettings::class.java).rotation)
                saveLocalState()
            }
            11 -> undoLocalState()
            12 -> redoLocalState()
            13 -> {
                saveLocalState()
                uiStateMenu.pushTool("imgly_tool_sprite_duration")
            }
            else -> {
            }
        }

    }

    final override fun refresh() {
        // Re-reads the selection first, so updateUi works on the current layer.
        textLayerSettings = layerListSettings.getSelectedLayer() as? TextLayerSettings
        updateUi()
    }

    @OnEvent("HistoryState.UNDO", "HistoryState.REDO", "HistoryState.HISTORY_CREATED")
    open fun onHistoryChanged(historyState: HistoryState) {
        for (option in quickOptionList) {
            if (option is ToggleOption) {
                // 12: redo, 11: undo
                if (option.getId() == 12 || option.getId() == 11) {
                    // Undo is enabled when one backward step exists and redo when one forward step
                    // exists. For example, canStepBackward(1) true and canStepForward(1) false
                    // enables undo and disables redo. Every ToggleOption is redrawn, including
                    // those that were not changed.
                    option.setEnabled(option.getId() == 12 && historyState.canStepForward(1) ||
                            option.getId() == 11 && historyState.canStepBackward(1))
                }
                quickListAdapter.invalidateItem(option)
            }
        }
    }

    @OnEvent("LayerListSettings.LAYER_LIST", "LayerListSettings.SELECTED_LAYER")
    open fun onLayerOrderChange() {
        for (option in quickOptionList) {
            if (option is ToggleOption) {
                if (option.getId() == 8) {
                    // Bring-to-front is disabled while the selected layer is already the top
                    // layer.
                    option.setEnabled(!layerListSettings.isTopLayer(layerListSettings.getSelectedLayer()))
                }
                quickListAdapter.invalidateItem(option)
            }
        }
    }

    @OnEvent("TextLayerSettings.CONFIG")
    open fun updateUi() {
        // Does nothing without a text layer or its config. It refreshes the cached items from the
        // config but leaves the align field unchanged.
        textLayerSettings?.let { layer ->
            layer.stickerConfig?.let { config ->
                foregroundColorOption?.let {
                    it.setColorIndex(config.color)
                    listAdapter.invalidateItem(it)
                }

                backgroundColorOption?.let {
                    it.setColorIndex(config.backgroundColor)
                    listAdapter.invalidateItem(it)
                }

                alignOption?.let {
                    it.setAlignment(config.align)
                    listAdapter.invalidateItem(it)
                }
            }
        }
    }

}
