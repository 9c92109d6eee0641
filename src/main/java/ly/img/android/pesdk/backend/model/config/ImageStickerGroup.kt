/*
 * Groups several image stickers under one id and acts as a sticker itself, borrowing the first
 * item's source. The constructor copies the given items into its own list and stamps each one with
 * the group id as parentId. In parcel form, the list is stored after the parent's fields.
 */
package ly.img.android.pesdk.backend.model.config

import android.os.Parcel
import android.os.Parcelable

class ImageStickerGroup : ImageStickerAsset, Asset.AssetGroup {

    override fun getCount(): Int = items.size
    private val items: ArrayList<ImageStickerAsset>

    protected constructor(parcel: Parcel) : super(parcel) {
        val classLoader = ImageStickerAsset::class.java.classLoader
        // The unchecked cast relies on the parcel holding the list written by writeToParcel.
        this.items = parcel.readArrayList(classLoader) as ArrayList<ImageStickerAsset>
    }

    /**
     * An empty list throws NoSuchElementException from first() before any item is copied.
     */
    constructor(id: String, items: ArrayList<ImageStickerAsset>, mode: ImageStickerAsset.OPTION_MODE)
            : super(id, items.first().stickerSource, mode) {

        val size = items.size
        this.items = ArrayList(size)
        for (i in 0 until size) {
            this.items.add(items[i])
            // This changes the caller's own sticker objects, since the new list holds the same
            // instances.
            items[i].parentId = id
        }
    }

    /**
     * An index outside 0 until getCount throws IndexOutOfBoundsException from the list.
     */
    override fun getAsset(index: Int): ImageStickerAsset {
        return getItem(index)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || ImageStickerGroup::class.java != other.javaClass) {
            return false
        }

        val asset = other as ImageStickerGroup

        // Groups with the same first sticker source are equal even if their items differ, and
        // hashCode depends on that source alone.
        return this.stickerSource == asset.stickerSource

    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        super.writeToParcel(parcel, i)
        parcel.writeList(this.items)
    }

    fun getItem(index: Int): ImageStickerAsset {
        return items[index]
    }

    override fun hashCode(): Int {
        return stickerSource.hashCode()
    }

    companion object {

        /** @suppress */
        @JvmField
        val CREATOR: Parcelable.Creator<ImageStickerGroup> = object : Parcelable.Creator<ImageStickerGroup> {
            override fun createFromParcel(`in`: Parcel): ImageStickerGroup {
                return ImageStickerGroup(`in`)
            }

            override fun newArray(size: Int): Array<ImageStickerGroup?> {
                return arrayOfNulls(size)
            }
        }

        /** @suppress */
        @JvmStatic
        fun itemsOf(group: ImageStickerGroup): List<ImageStickerAsset> {
            // Hands out the group's own list rather than a copy.
            return group.items
        }
    }
}
