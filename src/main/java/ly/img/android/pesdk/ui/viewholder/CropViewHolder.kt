/*
 * Binds a crop item to a list cell that shows either the item's own icon or a CropAspectView of
 * its ratio, plus a label resolved through the CropConfig asset link. Async data is a bitmap made
 * only for items without an icon, and it is set on the icon view when it arrives. Clicks go
 * through onClick, which can advance toggle items before dispatching selection. Selection shows
 * through the content holder's selected state.
 */
package ly.img.android.pesdk.ui.viewholder

import android.graphics.Bitmap
import android.view.View
import android.widget.TextView

import androidx.annotation.Keep

import com.att.personalcloud.R

import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.ui.panels.item.CropItem
import ly.img.android.pesdk.ui.panels.item.ToggleAspectItem
import ly.img.android.pesdk.ui.view.CropAspectView
import ly.img.android.pesdk.ui.widgets.ImageSourceView

import kotlin.math.roundToInt

/**
 * ViewHolder used to show crop items with their aspect ratio
 */
@Keep
open class CropViewHolder
@Keep
constructor(v: View) : ly.img.android.pesdk.ui.adapter.DataSourceListAdapter.DataSourceViewHolder<CropItem, Bitmap>(v), View.OnClickListener
{
    private val textView: TextView? = v.findViewById(R.id.label)
    private val iconView: ImageSourceView? = v.findViewById(R.id.icon)
    private val aspectImage: CropAspectView? = v.findViewById(R.id.aspectImage)
    private val assetConfig: AssetConfig = stateHandler.o(AssetConfig::class.java)
    private val cropAspectAssets: ly.img.android.pesdk.linker.AssetLink<ly.img.android.pesdk.backend.model.config.CropConfig> =
            assetConfig.getOrCreateLink(ly.img.android.pesdk.backend.model.config.CropConfig::class.java)

    /**
     * The content holder which is the clickable area.
     */
    val contentHolder: View = v.findViewById(R.id.contentHolder)

    // The last bound item, read in onClick to advance toggle items.
    private var currentItemData: CropItem? = null

    override fun createAsyncData(item: CropItem): Bitmap?
    {
        if(!item.hasIcon())
        {
            // Size is 64 scaled by uiDensity and rounded, e.g. 96 at density 1.5.
            return item.f((64 * uiDensity).roundToInt())
        }
        return null
    }

    override fun bindData(rawItem: CropItem)
    {
        currentItemData = rawItem

        textView?.text = rawItem.resolveName(cropAspectAssets)
        if(rawItem.hasIcon())
        {
            if (iconView != null)
            {
                iconView.visibility = View.VISIBLE
                iconView.setImageSource(rawItem.getIcon())
            }
            // INVISIBLE rather than GONE keeps the space the aspect view takes in the layout.
            aspectImage?.visibility = View.INVISIBLE
        }
        else
        {
            iconView?.visibility = View.INVISIBLE
            if (aspectImage != null)
            {
                // A null result falls back to CropConfig.FREE. Free configs have no ratio to show,
                // so the aspect image is hidden. Other configs pass their ratio, which redraws the
                // view through the aspectRatio setter.
                val cropConfig = rawItem.l(cropAspectAssets) ?: ly.img.android.pesdk.backend.model.config.CropConfig.FREE
                if (cropConfig.isFree)
                {
                    aspectImage.visibility = View.INVISIBLE
                }
                else
                {
                    aspectImage.aspectRatio = cropConfig.ratio.toFloat()
                    aspectImage.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun bindData(item: CropItem, bitmap: Bitmap)
    {
        iconView?.setImageBitmap(bitmap)
    }

    override fun onClick(v: View)
    {
        // A click on an item that is already selected calls selectNext() on toggle items and redraws, before
        // the usual selection dispatch.
        if(contentHolder.isSelected)
        {
            val item = currentItemData
            if (item is ToggleAspectItem) {
                item.selectNext()
                dispatchInvalidate()
            }
        }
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
