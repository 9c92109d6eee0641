package ly.img.android.pesdk.linker

import android.os.Parcel
import android.os.Parcelable
import java.util.concurrent.CopyOnWriteArrayList
import ly.img.android.pesdk.backend.model.config.Asset

/**
 * The assets of one type that the editor offers, in the order they were added; an asset added
 * again under an id that exists replaces the earlier one. Parcelable, as the asset config holds
 * its links in a persistent value that crosses to the editor's activity with the settings list.
 */
class AssetLink<T : Asset>(val type: Class<T>) : Iterable<T>, Parcelable {

    private val assets = CopyOnWriteArrayList<T>()

    val size: Int
        get() = assets.size

    fun addAsset(asset: T) {
        val index = assets.indexOfFirst { it.id == asset.id }
        if (index >= 0) {
            assets[index] = asset
        } else {
            assets.add(asset)
        }
    }

    /** The asset with the id, or null. */
    fun findById(id: String): T? = assets.firstOrNull { it.id == id }

    override fun iterator(): Iterator<T> = assets.iterator()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(type)
        dest.writeInt(assets.size)
        assets.forEach { dest.writeParcelable(it, flags) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AssetLink<*>> {
            override fun createFromParcel(source: Parcel): AssetLink<*> {
                @Suppress("UNCHECKED_CAST", "DEPRECATION")
                val link = AssetLink(source.readSerializable() as Class<Asset>)
                repeat(source.readInt()) {
                    @Suppress("DEPRECATION")
                    source.readParcelable<Asset>(link.type.classLoader)?.let(link::addAsset)
                }
                return link
            }

            override fun newArray(size: Int): Array<AssetLink<*>?> = arrayOfNulls(size)
        }
    }
}
