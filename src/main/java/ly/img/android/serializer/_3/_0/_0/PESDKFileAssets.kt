/*
 * Holds optional asset arrays; equality, hash and toString work on the stickers array by its
 * content.
 */
package ly.img.android.serializer._3._0._0

import java.util.Arrays

/**
 * Provide asset data
 */
class PESDKFileAssets {

    /**
     * Provide sticker asset data
     */
    var stickers: Array<PESDKFileStickerAsset>? = null

    var resolvables: Array<PESDKResolvableAsset>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }

        other as PESDKFileAssets

        // A null stickers array equals only another null one; when both are present, Arrays.equals
        // compares them element by element in order.
        if (stickers != null) {
            if (other.stickers == null) return false

            if (!Arrays.equals(stickers, other.stickers)) return false
        } else if (other.stickers != null) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Arrays.hashCode hashes by content to match the element-wise equals; null stickers give
        // 0.
        var result = stickers?.let { Arrays.hashCode(it) } ?: 0
        return result
    }

    override fun toString(): String {
        val stickerString = stickers?.let { Arrays.toString(it) }
        return "PESDKFileAssets(stickerAssets=$stickerString)"
    }
}
