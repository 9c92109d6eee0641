package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.att.personalcloud.R
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter

/**
 * A dividing line between two groups of an option bar; it has no title or icon, can not be selected
 * and does nothing when clicked.
 */
class SeparatorItem : OptionItem {

    constructor() : super(NO_ID, 0, null)

    private constructor(parcel: Parcel) : super(parcel)

    override fun getLayout(): Int = R.layout.imgly_list_item_separator

    override fun getViewHolderClass(): Class<out DataSourceListAdapter.DataSourceViewHolder<*, *>> = ViewHolder::class.java

    override fun isSelectable(): Boolean = false

    override fun describeContents(): Int = 0

    /** The row of a separator only shows its line. */
    class ViewHolder(v: View) : DataSourceListAdapter.DataSourceViewHolder<SeparatorItem, Void>(v) {
        override fun bindData(item: SeparatorItem) {}
    }

    companion object {
        /** The id of every separator; no option uses it. */
        const val NO_ID = -2

        @JvmField
        val CREATOR: Parcelable.Creator<SeparatorItem> = object : Parcelable.Creator<SeparatorItem> {
            override fun createFromParcel(source: Parcel): SeparatorItem = SeparatorItem(source)
            override fun newArray(size: Int): Array<SeparatorItem?> = arrayOfNulls(size)
        }
    }
}
