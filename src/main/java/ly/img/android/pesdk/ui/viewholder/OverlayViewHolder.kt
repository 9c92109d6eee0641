package ly.img.android.pesdk.ui.viewholder

import android.view.View
import android.widget.TextView

import androidx.annotation.Keep

import com.att.personalcloud.R

import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.model.state.OverlaySettings
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter
import ly.img.android.pesdk.ui.panels.item.OverlayItem
import ly.img.android.pesdk.ui.widgets.ImageSourceView

/**
 * The cell of an overlay item: the image, titled for accessibility; a click selects it. A layout
 * with a value view also shows the overlay intensity while the cell is selected.
 */
@Keep
open class OverlayViewHolder
@Keep
constructor(v: View) : DataSourceListAdapter.DataSourceViewHolder<OverlayItem, Void>(v), View.OnClickListener {
    private val imageView: ImageSourceView? = v.findViewById(R.id.image)

    /** The view that displays the intensity value, if the layout has one. */
    protected val valueTextView: TextView? = v.findViewById(R.id.value)

    init {
        v.setOnClickListener(this)
    }

    override fun bindData(item: OverlayItem) {
        imageView?.setImageSource(item.icon)
        imageView?.contentDescription = if (item.titleRes != 0) imageView?.resources?.getString(item.titleRes) else item.name
    }

    override fun onClick(v: View) {
        dispatchSelection()
        dispatchOnItemClick()
    }

    /** Shows the intensity of the overlay as a rounded percentage, e.g. 0.456 becomes 46. */
    @OnEvent("OverlaySettings.INTENSITY")
    open fun onValueChanged(overlaySettings: OverlaySettings) {
        valueTextView?.text = ly.img.android.AppContext.getAppContext().getString(
            R.string.pesdk_filter_text_intensityValue, Math.round(overlaySettings.getOverlayIntensity2() * 100)
        )
    }

    override fun setSelectedState(selected: Boolean) {
        // INVISIBLE keeps the cell's size the same when it is selected or deselected.
        valueTextView?.visibility = if (selected) View.VISIBLE else View.INVISIBLE
    }
}
