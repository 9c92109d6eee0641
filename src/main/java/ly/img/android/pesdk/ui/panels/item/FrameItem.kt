package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.att.personalcloud.R
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.config.FrameAsset
import ly.img.android.pesdk.linker.AssetLink
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter
import ly.img.android.pesdk.ui.widgets.ImageSourceView

/**
 * A frame of the frame tool: the id of its [FrameAsset], its title and thumbnail.
 */
open class FrameItem : AbstractIdItem {

    constructor(id: String, titleRes: Int, icon: ImageSource?) : super(id, titleRes, icon)

    protected constructor(parcel: Parcel) : super(parcel)

    /** The frame asset this item stands for, looked up by id among the configured frames. */
    fun l(frames: AssetLink<FrameAsset>): FrameAsset? = frames.findById(id)

    override fun getLayout(): Int = R.layout.imgly_list_item_sticker

    override fun getViewHolderClass(): Class<out DataSourceListAdapter.DataSourceViewHolder<*, *>> = ViewHolder::class.java

    override fun describeContents(): Int = 0

    /** The cell shows the thumbnail, titled for accessibility; a click selects the frame. */
    class ViewHolder(v: View) : DataSourceListAdapter.DataSourceViewHolder<FrameItem, Void>(v), View.OnClickListener {
        private val imageView: ImageSourceView? = v.findViewById(R.id.image)

        init {
            v.setOnClickListener(this)
        }

        override fun bindData(item: FrameItem) {
            imageView?.setImageSource(item.icon)
            imageView?.contentDescription = if (item.titleRes != 0) imageView?.resources?.getString(item.titleRes) else item.name
        }

        override fun onClick(v: View) {
            dispatchSelection()
            dispatchOnItemClick()
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FrameItem> = object : Parcelable.Creator<FrameItem> {
            override fun createFromParcel(source: Parcel): FrameItem = FrameItem(source)
            override fun newArray(size: Int): Array<FrameItem?> = arrayOfNulls(size)
        }
    }
}
