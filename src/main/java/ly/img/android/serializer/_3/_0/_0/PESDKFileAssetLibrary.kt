/*
 * Wraps an optional assets holder; equality, hashing and toString all delegate to it, and a null
 * assets value hashes to 0, so two libraries without assets are equal.
 */
package ly.img.android.serializer._3._0._0

/**
 * Config for additional asset like sticker
 */
class PESDKFileAssetLibrary {

    /**
     * Provide asset data
     */
    var assets: PESDKFileAssets? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }

        other as PESDKFileAssetLibrary

        if (assets != other.assets) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = assets?.hashCode() ?: 0
        return result
    }

    override fun toString(): String {
        return "PESDKFileAssetLibrary(assets=$assets)"
    }
}
