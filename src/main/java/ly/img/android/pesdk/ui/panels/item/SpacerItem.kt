package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.att.personalcloud.R
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter

/**
 * An empty entry of an option bar that keeps groups of options apart; it has no title or icon, can
 * not be selected and does nothing when clicked.
 */
class SpacerItem : OptionItem {

    constructor() : super(NO_ID, 0, null)

    private constructor(parcel: Parcel) : super(parcel)

    override fun getLayout(): Int = R.layout.imgly_list_item_spacer

    override fun getViewHolderClass(): Class<out DataSourceListAdapter.DataSourceViewHolder<*, *>> = ViewHolder::class.java

    override fun isSelectable(): Boolean = false

    override fun describeContents(): Int = 0

    /** The row of a spacer shows nothing. */
    class ViewHolder(v: View) : DataSourceListAdapter.DataSourceViewHolder<SpacerItem, Void>(v) {
        override fun bindData(item: SpacerItem) {}
    }

    companion object {
        /** The id of every spacer; no option uses it. */
        const val NO_ID = -1

        /**
         * Adds the groups of options to the list, one after the other, with a spacer between two
         * groups; an empty group still takes its place, so e.g. an empty first group puts a spacer
         * in front of the second.
         */
        @JvmStatic
        fun addGroups(list: MutableList<in OptionItem>, groups: List<List<OptionItem>>) {
            groups.forEachIndexed { index, group ->
                if (index > 0) list.add(SpacerItem())
                list.addAll(group)
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<SpacerItem> = object : Parcelable.Creator<SpacerItem> {
            override fun createFromParcel(source: Parcel): SpacerItem = SpacerItem(source)
            override fun newArray(size: Int): Array<SpacerItem?> = arrayOfNulls(size)
        }
    }
}
