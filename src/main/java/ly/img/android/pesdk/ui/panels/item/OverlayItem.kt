/*
 * Describes an overlay entry for the overlay list. It reuses the sticker cell layout but is bound
 * by OverlayViewHolder from the viewholder package. CREATOR restores it from the fields its
 * superclass writes.
 */
package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import com.att.personalcloud.R
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter

/**
 * An overlay of the overlay tool: its asset id, title and thumbnail.
 */
class OverlayItem : AbstractIdItem {

    constructor(id: String, titleRes: Int, icon: ImageSource?) : super(id, titleRes, icon)

    private constructor(parcel: Parcel) : super(parcel)

    override fun getLayout(): Int = R.layout.imgly_list_item_sticker

    /**
     * The holder class is defined outside this item, so how an overlay cell shows its data is
     * decided there.
     */
    override fun getViewHolderClass(): Class<out DataSourceListAdapter.DataSourceViewHolder<*, *>> = ly.img.android.pesdk.ui.viewholder.OverlayViewHolder::class.java

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OverlayItem> = object : Parcelable.Creator<OverlayItem> {
            override fun createFromParcel(source: Parcel): OverlayItem = OverlayItem(source)
            override fun newArray(size: Int): Array<OverlayItem?> = arrayOfNulls(size)
        }
    }
}
