package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import com.att.personalcloud.R
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter

/**
 * The preview of a font in the text tool's large font list; it shares the id and name of the
 * font item [FontItem] it is made from.
 */
open class BigFontItem : AbstractIdItem {

    constructor(fontId: String, name: String?) : super(fontId, name, null)

    protected constructor(parcel: Parcel) : super(parcel)

    override fun getLayout(): Int = R.layout.imgly_list_item_font_big

    override fun getViewHolderClass(): Class<out DataSourceListAdapter.DataSourceViewHolder<*, *>> = FontItem.FontViewHolder::class.java

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BigFontItem> = object : Parcelable.Creator<BigFontItem> {
            override fun createFromParcel(source: Parcel): BigFontItem = BigFontItem(source)
            override fun newArray(size: Int): Array<BigFontItem?> = arrayOfNulls(size)
        }
    }
}
