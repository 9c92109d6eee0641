package ly.img.android.pesdk.linker

import java.util.concurrent.CopyOnWriteArrayList
import ly.img.android.pesdk.backend.model.config.Asset

/**
 * The assets of one type that the editor offers, in the order they were added; an asset added
 * again under an id that exists replaces the earlier one.
 */
class AssetLink<T : Asset>(val type: Class<T>) : Iterable<T> {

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
}
