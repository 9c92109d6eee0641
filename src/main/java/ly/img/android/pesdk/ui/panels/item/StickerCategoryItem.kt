/*
 * Describes a sticker category: besides id, title and icon, it carries its own list of sticker
 * items. Its row shows the icon and label, and a click selects the category and reports the click.
 * writeToParcel writes the superclass fields and then the item list, and the parcel constructor
 * reads them back in the same order, so both must change together.
 */
package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import com.att.personalcloud.R
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter
import ly.img.android.pesdk.ui.widgets.ImageSourceView

/**
 * A category of the sticker tool: a title, an icon and the sticker items it holds.
 */
class StickerCategoryItem : AbstractIdItem {

    /** The items of the category. */
    val items: ArrayList<AbstractIdItem>

    constructor(id: String, titleRes: Int, icon: ImageSource?, items: List<AbstractIdItem>) : super(id, titleRes, icon) {
        // The list is copied, so later changes to the caller's list do not reach the category.
        this.items = ArrayList(items)
    }

    constructor(id: String, name: String?, icon: ImageSource?, items: List<AbstractIdItem>) : super(id, name, icon) {
        this.items = ArrayList(items)
    }

    private constructor(parcel: Parcel) : super(parcel) {
        items = ArrayList()
        // The unchecked cast lets readList fill the typed list; entries come back with the class
        // they were written with and are not checked against AbstractIdItem.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        parcel.readList(items as MutableList<Any?>, AbstractIdItem::class.java.classLoader)
    }

    override fun getLayout(): Int = R.layout.imgly_list_item_sticker_category

    override fun getViewHolderClass(): Class<out DataSourceListAdapter.DataSourceViewHolder<*, *>> = ViewHolder::class.java

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // writeList writes each item as a generic value, so every entry must be something Parcel
        // can write, such as a Parcelable.
        dest.writeList(items)
    }

    override fun describeContents(): Int = 0

    /** The row of a category shows its icon and title; a click opens it. */
    class ViewHolder(v: View) : DataSourceListAdapter.DataSourceViewHolder<StickerCategoryItem, Void>(v), View.OnClickListener {
        private val imageView: ImageSourceView? = v.findViewById(R.id.image)
        private val labelView: TextView? = v.findViewById(R.id.label)

        init {
            v.setOnClickListener(this)
        }

        override fun bindData(item: StickerCategoryItem) {
            imageView?.setImageSource(item.icon)
            // The name wins over the title resource; with neither, the label is set to an empty
            // string.
            labelView?.let { label ->
                label.text = item.name ?: if (item.titleRes != 0) label.resources.getString(item.titleRes) else ""
            }
        }

        override fun onClick(v: View) {
            dispatchSelection()
            dispatchOnItemClick()
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StickerCategoryItem> = object : Parcelable.Creator<StickerCategoryItem> {
            override fun createFromParcel(source: Parcel): StickerCategoryItem = StickerCategoryItem(source)
            override fun newArray(size: Int): Array<StickerCategoryItem?> = arrayOfNulls(size)
        }
    }
}
