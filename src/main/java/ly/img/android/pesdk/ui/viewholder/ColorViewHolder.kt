/*
 * Binds a color option to a list cell. The cell's background takes the option's color and its
 * content description takes the option's title. A click dispatches the selection first and the
 * item click after it.
 */
package ly.img.android.pesdk.ui.viewholder

import android.view.View

import androidx.annotation.Keep

import ly.img.android.pesdk.ui.panels.item.ColorOptionItem

/**
 * ViewHolder that shows a color entry as its color; a click selects it.
 */
@Keep
open class ColorViewHolder
@Keep
constructor(v: View) : ly.img.android.pesdk.ui.adapter.DataSourceListAdapter.DataSourceViewHolder<ColorOptionItem, Void>(v), View.OnClickListener
{
    override fun bindData(rawItem: ColorOptionItem)
    {
        itemView.setBackgroundColor(rawItem.getColorConfig().getColor())
        itemView.contentDescription = itemView.context.getString(rawItem.getTitleRes())
    }

    override fun onClick(v: View)
    {
        dispatchSelection()
        dispatchOnItemClick()
    }

    override fun setSelectedState(selected: Boolean)
    {
        itemView.isSelected = selected
    }

    init
    {
        // Registered in init, so every holder listens for clicks from construction on, before any
        // bind.
        itemView.setOnClickListener(this)
    }
}
