package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import com.att.personalcloud.R
import ly.img.android.pesdk.ui.adapter.b

/**
 * The preview of a font in the text tool's large font list; it shares the id and name of the
 * font item [p] it is made from.
 */
open class q : AbstractIdItem {

    constructor(fontId: String, name: String?) : super(fontId, name, null)

    protected constructor(parcel: Parcel) : super(parcel)

    override fun c(): Int = R.layout.imgly_list_item_font_big

    override fun g1(): Class<out b.g<*, *>> = p.FontViewHolder::class.java

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<q> = object : Parcelable.Creator<q> {
            override fun createFromParcel(source: Parcel): q = q(source)
            override fun newArray(size: Int): Array<q?> = arrayOfNulls(size)
        }
    }
}
