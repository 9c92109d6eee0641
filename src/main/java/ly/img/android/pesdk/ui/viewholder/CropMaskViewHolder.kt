/*
 * Binds a crop mask item to a list cell that has a text label and a CropMaskView, and forwards
 * clicks on the content area as selection and item-click events. The label is resolved through the
 * CropConfig asset link taken from the shared AssetConfig state. Selection shows through the
 * content holder's selected state.
 */
package ly.img.android.pesdk.ui.viewholder

import android.graphics.Bitmap
import android.view.View
import android.widget.TextView

import androidx.annotation.Keep

import com.att.personalcloud.R

import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.ui.panels.item.CropItem
import ly.img.android.pesdk.ui.panels.item.CropMaskItem
import ly.img.android.pesdk.ui.view.CropMaskView

import kotlin.math.roundToInt

/**
 * ViewHolder used to show crop items as masks
 */
@Keep
open class CropMaskViewHolder
@Keep
constructor(v: View) : ly.img.android.pesdk.ui.adapter.DataSourceListAdapter.DataSourceViewHolder<CropItem, Bitmap>(v), View.OnClickListener
{
    private val textView: TextView? = v.findViewById(R.id.label)
    private val maskImage: CropMaskView? = v.findViewById(R.id.aspectImage)
    private val assetConfig: AssetConfig = stateHandler.o(AssetConfig::class.java)
    private val cropAspectAssets: ly.img.android.pesdk.linker.AssetLink<ly.img.android.pesdk.backend.model.config.CropConfig> =
            assetConfig.getOrCreateLink(ly.img.android.pesdk.backend.model.config.CropConfig::class.java)

    /**
     * The content holder which is the clickable area.
     */
    val contentHolder: View = v.findViewById(R.id.contentHolder)

    private var currentItemData: CropItem? = null

    override fun createAsyncData(item: CropItem?): Bitmap?
    {
        // Passes 64 scaled by uiDensity and rounded, e.g. 128 at density 2; a null item yields
        // null.
        return item?.f((64 * uiDensity).roundToInt())
    }

    override fun bindData(rawItem: CropItem)
    {
        currentItemData = rawItem

        val maskItem = rawItem as? CropMaskItem
        // Items that are not a CropMaskItem get a null label.
        textView?.text = maskItem?.resolveName(cropAspectAssets)
        maskImage?.visibility = View.VISIBLE
    }

    override fun onClick(v: View)
    {
        // Selection is dispatched before the item-click callback.
        dispatchSelection()
        dispatchOnItemClick()
    }

    override fun setSelectedState(selected: Boolean)
    {
        contentHolder.isSelected = selected
    }

    init
    {
        contentHolder.setOnClickListener(this)
    }
}
