package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import androidx.annotation.Keep
import com.att.personalcloud.R
import java.util.ArrayList
import ly.img.android.pesdk.backend.model.state.ColorPipetteState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.panels.item.ColorOptionItem
import ly.img.android.pesdk.ui.panels.item.ColorPipetteItem
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.utils.SetHardwareAnimatedViews

/**
 * Base of the panels that pick one colour from a list, e.g. for a text, a sticker or the brush.
 *
 * Subclasses say which colours are offered ([getColorList]) and where the chosen colour is read
 * from and written to ([color]). A pipette entry in the list picks the colour from the image: while
 * it is selected, the colour under the pipette ([ColorPipetteState]) is applied as it changes.
 */
abstract class ColorOptionToolPanel @Keep constructor(stateHandler: StateHandler) :
    AbstractToolPanel(stateHandler), ly.img.android.pesdk.ui.adapter.DataSourceListAdapter.OnItemClickListener<ColorOptionItem> {

    /** The colour of the edited target. */
    abstract var color: Int

    /** The colours offered in the list. */
    abstract fun getColorList(): ArrayList<ColorOptionItem>

    private val pipetteState: ColorPipetteState = stateHandler.getStateModel(ColorPipetteState::class.java)
    private val layerListSettings: LayerListSettings = stateHandler.getStateModel(LayerListSettings::class.java)

    private var colorListView: HorizontalListView? = null
    private var listAdapter: ly.img.android.pesdk.ui.adapter.DataSourceListAdapter? = null
    private var colorList: ArrayList<ColorOptionItem> = ArrayList()
    private var pipetteItem: ColorPipetteItem? = null
    private var pipetteActive = false

    override fun getLayoutResource(): Int = R.layout.imgly_panel_tool_color_option

    override fun onAttached(context: Context, panelView: View) {
        super.onAttached(context, panelView)
        colorList = getColorList()
        pipetteItem = colorList.firstOrNull { it is ColorPipetteItem } as ColorPipetteItem?

        val adapter = ly.img.android.pesdk.ui.adapter.DataSourceListAdapter()
        adapter.setData(colorList)
        adapter.setOnItemClickListener(this)
        // The entry of the current colour starts selected; the pipette never does, since its colour
        // only stands for the last picked one.
        val current = color
        adapter.setSelectionSilent(colorList.firstOrNull { it !is ColorPipetteItem && it.getColorConfig().color == current })
        listAdapter = adapter

        colorListView = panelView.findViewById<HorizontalListView>(R.id.colorList)?.also {
            it.setItemAdapter(adapter)
        }
    }

    override fun onItemClick(item: ColorOptionItem) {
        if (item is ColorPipetteItem) {
            // The pipette layer takes the touches on the image from now on.
            layerListSettings.setActiveUiState(pipetteState)
            pipetteActive = true
            listAdapter?.setSelection(item)
            setPipetteColor()
        } else {
            layerListSettings.setActiveUiState(null)
            pipetteActive = false
            listAdapter?.setSelection(item)
            color = item.getColorConfig().color
            saveLocalState()
        }
    }

    /**
     * Applies the colour under the pipette, while the pipette entry is selected, and shows it on the
     * pipette entry.
     */
    fun setPipetteColor() {
        val pipette = pipetteItem ?: return
        val pickedColor = pipetteState.color
        pipette.setColor(pickedColor)
        listAdapter?.invalidateItem(pipette)
        if (pipetteActive) {
            color = pickedColor
        }
    }

    override fun onBeforeDetach(detachedView: View, reset: Boolean): Int {
        layerListSettings.setActiveUiState(null)
        pipetteActive = false
        return super.onBeforeDetach(detachedView, reset)
    }

    override fun onDetached() {
        colorListView = null
        listAdapter = null
        pipetteItem = null
    }

    override fun createShowAnimator(panelView: View): Animator {
        val listView = colorListView ?: panelView
        val animator = AnimatorSet()
        animator.playTogether(
            ObjectAnimator.ofFloat(listView, "alpha", 0f, 1f),
            ObjectAnimator.ofFloat(listView, "translationY", listView.height.toFloat(), 0f)
        )
        animator.addListener(SetHardwareAnimatedViews(panelView))
        animator.duration = ANIMATION_DURATION.toLong()
        return animator
    }

    override fun createExitAnimator(panelView: View): Animator {
        val listView = colorListView ?: panelView
        val animator = AnimatorSet()
        animator.playTogether(
            ObjectAnimator.ofFloat(listView, "alpha", 1f, 0f),
            ObjectAnimator.ofFloat(listView, "translationY", 0f, listView.height.toFloat())
        )
        animator.addListener(SetHardwareAnimatedViews(panelView))
        animator.duration = ANIMATION_DURATION.toLong()
        return animator
    }
}
