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
 * The entry of the sticker tool's category list with which the user adds a sticker of their own
 * from the gallery; the sticker then goes into the personal category
 * ([ly.img.android.pesdk.ui.model.state.UiConfigSticker.addCustomSticker]).
 */
class PersonalStickerAddItem : AbstractIdItem {

    constructor() : super(ID, R.string.pesdk_sticker_button_add, ImageSource.create(R.drawable.imgly_icon_add))

    private constructor(parcel: Parcel) : super(parcel)

    override fun getLayout(): Int = R.layout.imgly_list_item_sticker_category

    override fun getViewHolderClass(): Class<out DataSourceListAdapter.DataSourceViewHolder<*, *>> = ViewHolder::class.java

    override fun describeContents(): Int = 0

    /** Shown like a category: its icon and title; a click asks for a gallery image. */
    class ViewHolder(v: View) : DataSourceListAdapter.DataSourceViewHolder<PersonalStickerAddItem, Void>(v), View.OnClickListener {
        private val imageView: ImageSourceView? = v.findViewById(R.id.image)
        private val labelView: TextView? = v.findViewById(R.id.label)

        init {
            v.setOnClickListener(this)
        }

        override fun bindData(item: PersonalStickerAddItem) {
            imageView?.setImageSource(item.icon)
            labelView?.let { label ->
                label.text = item.name ?: if (item.titleRes != 0) label.resources.getString(item.titleRes) else ""
            }
        }

        override fun onClick(v: View) {
            dispatchOnItemClick()
        }
    }

    companion object {
        const val ID = "imgly_sticker_personal_add"

        @JvmField
        val CREATOR: Parcelable.Creator<PersonalStickerAddItem> = object : Parcelable.Creator<PersonalStickerAddItem> {
            override fun createFromParcel(source: Parcel): PersonalStickerAddItem = PersonalStickerAddItem(source)
            override fun newArray(size: Int): Array<PersonalStickerAddItem?> = arrayOfNulls(size)
        }
    }
}
