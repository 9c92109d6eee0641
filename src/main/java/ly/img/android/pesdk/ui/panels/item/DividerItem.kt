package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.att.personalcloud.R
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter

/**
 * A dividing line between two groups of the sticker category list; it stands for no asset, can
 * not be selected and does nothing when clicked.
 */
class DividerItem : AbstractIdItem {

    constructor() : super(NO_ID, 0)

    private constructor(parcel: Parcel) : super(parcel)

    override fun getLayout(): Int = R.layout.imgly_list_item_separator

    override fun getViewHolderClass(): Class<out DataSourceListAdapter.DataSourceViewHolder<*, *>> = ViewHolder::class.java

    override fun isSelectable(): Boolean = false

    override fun describeContents(): Int = 0

    /** The row of a divider only shows its line. */
    class ViewHolder(v: View) : DataSourceListAdapter.DataSourceViewHolder<DividerItem, Void>(v) {
        override fun bindData(item: DividerItem) {}
    }

    companion object {
        /** The id of every divider; no asset uses it. */
        const val NO_ID = "imgly_divider"

        @JvmField
        val CREATOR: Parcelable.Creator<DividerItem> = object : Parcelable.Creator<DividerItem> {
            override fun createFromParcel(source: Parcel): DividerItem = DividerItem(source)
            override fun newArray(size: Int): Array<DividerItem?> = arrayOfNulls(size)
        }
    }
}
