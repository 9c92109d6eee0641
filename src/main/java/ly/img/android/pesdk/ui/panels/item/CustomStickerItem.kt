package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.att.personalcloud.R
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter
import ly.img.android.pesdk.ui.widgets.ImageSourceView

/**
 * A sticker the user added, e.g. from the gallery: it stands for the [ImageStickerAsset] of its id
 * and shows the sticker's image as its icon.
 */
class CustomStickerItem : AbstractIdItem {

    constructor(id: String, name: String?, icon: ImageSource?) : super(id, name, icon)

    private constructor(parcel: Parcel) : super(parcel)

    override fun getLayout(): Int = R.layout.imgly_list_item_sticker

    override fun getViewHolderClass(): Class<out DataSourceListAdapter.DataSourceViewHolder<*, *>> = ViewHolder::class.java

    override fun describeContents(): Int = 0

    /** The row of a sticker shows its image; a click selects it. */
    class ViewHolder(v: View) : DataSourceListAdapter.DataSourceViewHolder<CustomStickerItem, Void>(v), View.OnClickListener {
        private val imageView: ImageSourceView? = v.findViewById(R.id.image)

        init {
            v.setOnClickListener(this)
        }

        override fun bindData(item: CustomStickerItem) {
            imageView?.setImageSource(item.icon)
        }

        override fun onClick(v: View) {
            dispatchSelection()
            dispatchOnItemClick()
        }
    }

    companion object {
        /** @return an item for the given sticker asset, its image as icon. */
        @JvmStatic
        fun fromAsset(asset: ImageStickerAsset): CustomStickerItem =
            CustomStickerItem(asset.id, null, asset.getSource())

        @JvmField
        val CREATOR: Parcelable.Creator<CustomStickerItem> = object : Parcelable.Creator<CustomStickerItem> {
            override fun createFromParcel(source: Parcel): CustomStickerItem = CustomStickerItem(source)
            override fun newArray(size: Int): Array<CustomStickerItem?> = arrayOfNulls(size)
        }
    }
}
