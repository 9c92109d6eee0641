/*
 * Describes a sticker asset by a required identifier, an optional name, and optional SVG and
 * raster data, with value equality over all four.
 */
package ly.img.android.serializer._3._0._0

class PESDKFileStickerAsset {
    var name: String? = null
    var svg: PESDKFileAssetData? = null
    var raster: PESDKFileAssetData? = null
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException. toString,
     * equals and hashCode all read it, so it must be set first.
     */
    lateinit var identifier: String

    override fun toString(): String {
        return "PESDKFileStickerAsset(identifier='$identifier', name=$name, svg=$svg, raster=$raster)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PESDKFileStickerAsset

        if (identifier != other.identifier) return false
        if (name != other.name) return false
        if (svg != other.svg) return false
        if (raster != other.raster) return false

        return true
    }

    override fun hashCode(): Int {
        var result = identifier.hashCode()
        // Null fields add 0 under the usual 31-multiplier scheme.
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (svg?.hashCode() ?: 0)
        result = 31 * result + (raster?.hashCode() ?: 0)
        return result
    }
}
