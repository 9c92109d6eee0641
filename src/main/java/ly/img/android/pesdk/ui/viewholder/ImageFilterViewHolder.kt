package ly.img.android.pesdk.ui.viewholder

import android.view.View
import android.widget.TextView

import androidx.annotation.Keep

import com.att.personalcloud.R

import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.FilterSettings
import ly.img.android.pesdk.ui.panels.FilterPreviewView
import ly.img.android.pesdk.ui.panels.item.FilterItem

/**
 *  Default ViewHolder item for displaying and handling filter items
 */
@Keep
open class ImageFilterViewHolder
@Keep
constructor(v: View) : ly.img.android.pesdk.ui.adapter.DataSourceListAdapter.DataSourceViewHolder<FilterItem, Void>(v), View.OnClickListener
{
    /**
     * The parent view of all other views
     */
    protected val contentHolder: View = v.findViewById(R.id.contentHolder)
    /**
     * The label of the item
     */
    protected val labelTextView: TextView? = v.findViewById(R.id.label)
    /**
     * The view that display the intensity value
     */
    protected val valueTextView: TextView? = v.findViewById(R.id.value)

    /**
     * The view used to show the filter preview.
     */
    protected val filterPreviewView: FilterPreviewView? = v.findViewById(R.id.filterPreview)

    private val assetConfig: AssetConfig = stateHandler.o(AssetConfig::class.java)

    private var showValue = false

    override fun bindData(data: FilterItem) {
        labelTextView?.text = data.name
        // The filter is looked up twice from the same asset map, once for the preview here and
        // once for showValue below.
        val filter = data.l(assetConfig.getOrCreateLink(ly.img.android.pesdk.backend.filter.FilterBase::class.java))
        if (filter != null) {
            if (filterPreviewView != null) {
                filterPreviewView.setFilter(filter)
                filterPreviewView.render()
            }
        }
        // Only filters of type b.b show an intensity value, and only while selected; see
        // setSelectedState.
        showValue = data.l(assetConfig.getOrCreateLink(ly.img.android.pesdk.backend.filter.FilterBase::class.java)) is ly.img.android.pesdk.backend.filter.FilterBase.FilterMarker
    }

    override fun onClick(v: View) {
        dispatchSelection()
        dispatchOnItemClick()
    }

    /**
     * This [ly.img.android.pesdk.annotations.OnEvent] function will be called if the
     * intensity of the [FilterSettings] changed.
     *
     * @param filterSettings the state which has changed (this should be the FilterSettings state from the current
     * UI Block.)
     */
    @OnEvent("FilterSettings.INTENSITY")
    open fun onValueChanged(filterSettings: FilterSettings) {
        val textView = this.valueTextView
        if (textView != null) {
            // Intensity is shown as a rounded percentage, e.g. 0.456 becomes 46.
            val text: String = ly.img.android.AppContext.getAppContext().getString(
                    R.string.pesdk_filter_text_intensityValue, Math.round(filterSettings.intensity * 100)
            )
            textView.text = text
        }
    }

    override fun setSelectedState(selected: Boolean) {
        // INVISIBLE rather than GONE keeps the item's layout size the same when it is selected or
        // deselected.
        valueTextView?.visibility = if (selected && showValue) View.VISIBLE else View.INVISIBLE
        contentHolder.isSelected = selected
    }

    init {
        contentHolder.setOnClickListener(this)
    }
}
