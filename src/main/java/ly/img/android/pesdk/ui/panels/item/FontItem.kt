package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import com.att.personalcloud.R
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter

/**
 * A font of the text tool's font list: the id of its font asset and the name it is shown by.
 */
open class FontItem : AbstractIdItem {

    constructor(fontId: String, name: String?) : super(fontId, name, null)

    protected constructor(parcel: Parcel) : super(parcel)

    override fun getLayout(): Int = R.layout.imgly_list_item_font

    override fun getViewHolderClass(): Class<out DataSourceListAdapter.DataSourceViewHolder<*, *>> = FontViewHolder::class.java

    override fun describeContents(): Int = 0

    /** The row of a font shows its name; a click selects it. */
    open class FontViewHolder(v: View) : DataSourceListAdapter.DataSourceViewHolder<AbstractIdItem, Void>(v), View.OnClickListener {
        private val labelView: TextView? = v.findViewById(R.id.label)

        init {
            v.setOnClickListener(this)
        }

        override fun bindData(item: AbstractIdItem) {
            labelView?.text = item.name ?: item.id
        }

        override fun setSelectedState(selected: Boolean) {
            itemView.isSelected = selected
        }

        override fun onClick(v: View) {
            dispatchSelection()
            dispatchOnItemClick()
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FontItem> = object : Parcelable.Creator<FontItem> {
            override fun createFromParcel(source: Parcel): FontItem = FontItem(source)
            override fun newArray(size: Int): Array<FontItem?> = arrayOfNulls(size)
        }
    }
}
