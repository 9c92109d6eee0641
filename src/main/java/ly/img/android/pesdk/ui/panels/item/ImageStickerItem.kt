/*
 * Describes a sticker for the sticker list and binds it to a cell. getLayout and
 * getViewHolderClass tell the list which cell to build, and ViewHolder fills it from the item.
 * CREATOR rebuilds a sticker from a parcel through the private constructor; which fields travel in
 * the parcel is decided by the superclass.
 */
package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.att.personalcloud.R
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter
import ly.img.android.pesdk.ui.widgets.ImageSourceView

/**
 * A sticker of the sticker tool: its asset id, title and image.
 */
class ImageStickerItem : AbstractIdItem {

    constructor(id: String, titleRes: Int, icon: ImageSource?) : super(id, titleRes, icon)

    constructor(id: String, name: String?, icon: ImageSource?) : super(id, name, icon)

    private constructor(parcel: Parcel) : super(parcel)

    override fun getLayout(): Int = R.layout.imgly_list_item_sticker

    override fun getViewHolderClass(): Class<out DataSourceListAdapter.DataSourceViewHolder<*, *>> = ViewHolder::class.java

    override fun describeContents(): Int = 0

    /** The cell shows the image, titled for accessibility; a click selects it. */
    class ViewHolder(v: View) : DataSourceListAdapter.DataSourceViewHolder<ImageStickerItem, Void>(v), View.OnClickListener {
        private val imageView: ImageSourceView? = v.findViewById(R.id.image)

        init {
            v.setOnClickListener(this)
        }

        override fun bindData(item: ImageStickerItem) {
            imageView?.setImageSource(item.icon)
            // A non-zero title resource wins; with titleRes 0 the name is used instead, and that
            // name may be null.
            imageView?.contentDescription = if (item.titleRes != 0) imageView?.resources?.getString(item.titleRes) else item.name
        }

        override fun onClick(v: View) {
            // Marks the cell as selected in the list before reporting the click.
            dispatchSelection()
            dispatchOnItemClick()
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageStickerItem> = object : Parcelable.Creator<ImageStickerItem> {
            override fun createFromParcel(source: Parcel): ImageStickerItem = ImageStickerItem(source)
            override fun newArray(size: Int): Array<ImageStickerItem?> = arrayOfNulls(size)
        }
    }
}
