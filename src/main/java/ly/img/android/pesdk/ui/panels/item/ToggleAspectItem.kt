/*
 * Represents one crop list entry that cycles through several crop items and shows whichever one is
 * selected. Name, id and aspect lookup all pass through to the item at currentIndex. selectNext
 * moves that index forward, and selectId sets it through an id-to-position map built on first use.
 * The item list is parceled after the superclass state, but the index is not, so a restored item
 * starts on its first entry.
 */
package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable

import com.att.personalcloud.R

import java.util.HashMap

import ly.img.android.pesdk.backend.model.config.Asset
import ly.img.android.pesdk.backend.model.config.CropConfig
import ly.img.android.pesdk.linker.AssetLink
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter.DataSourceViewHolder
import ly.img.android.pesdk.ui.viewholder.CropViewHolder
import ly.img.android.pesdk.utils.DataSourceArrayList

class ToggleAspectItem : CropItem, MultiIdItem<CropItem> {

    private val items: List<CropItem>
    private var currentIndex: Int = 0

    // Maps each contained item's id to its position in items
    private val idIndexMap by lazy {
        HashMap<String, Int>(items.size).apply {
            items.forEachIndexed { index, item ->
                put(item.getId(), index)
            }
        }
    }

    /**
     * Needs at least one item, because the first item's id goes to the superclass and an empty
     * call fails on items[0].
     */
    constructor(vararg items: CropItem) : super(items[0].getId()) {
        this.items = items.toList()
    }

    protected constructor(parcel: Parcel) : super(parcel) {
        // Reads the list in the same order that writeToParcel wrote it, right after the superclass
        // state.
        items = DataSourceArrayList.createTypedDataSourceArrayList(parcel, CropItem::class.java.classLoader)
    }

    override fun selectId(id: String) {
        val index: Int? = idIndexMap[id]
        // An id that is not in the map returns early and leaves the selection unchanged.
        currentIndex = index ?: return
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as ToggleAspectItem

        // The selected index is not compared, so two toggles with equal items are equal whichever
        // item they show.
        if (items != other.items) return false

        return true
    }

    /**
     * If two items share an id, the map keeps only the later position, so that id appears once
     * here.
     */
    override fun getIds(): Set<String> = idIndexMap.keys

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + items.hashCode()
        return result
    }

    /**
     * Returns the current item's name, or builds a "width : height" style label from the current
     * aspect when the current item has no name.
     */
    override fun resolveName(cropAspectMap: AssetLink<CropConfig>): String? {
        getName()?.let { return it }
        // This runs only when the current item has no name, and it yields null when there is no
        // aspect to build a label from.
        return l(cropAspectMap)?.let {
            val label = "${it.getWidth()} : ${it.getHeight()}"
            setName(label)
            label
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeList(items)
    }

    override fun isSelectable() = true

    override fun getViewHolderClass(): Class<out DataSourceViewHolder<*, *>> = CropViewHolder::class.java

    override fun getLayout(): Int = R.layout.imgly_list_item_crop_toggle

    override fun describeContents() = 0

    /**
     * Name, id and aspect all follow the currently selected item, so they change after selectNext() or
     * selectId(id).
     */
    override fun getName(): String? = items[currentIndex].getName()

    override fun <T : Asset> l(cropAspectMap: AssetLink<T>): T? =
        items[currentIndex].l(cropAspectMap)

    override fun getId(): String = items[currentIndex].getId()

    // Advances to the next item, wrapping around at the end
    fun selectNext() {
        // With three items, index 2 becomes 3 % 3 = 0.
        currentIndex = currentIndex.inc() % items.size
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ToggleAspectItem> {
            override fun createFromParcel(parcel: Parcel) = ToggleAspectItem(parcel)

            override fun newArray(size: Int) = arrayOfNulls<ToggleAspectItem>(size)

        }
    }

}
