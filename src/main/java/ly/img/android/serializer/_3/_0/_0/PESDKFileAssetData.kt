package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

/**
 * Asset data
 */
class PESDKFileAssetData(

    /**
     * The type of the asset data.
     *
     * Defaults to **image/png**.
     */
    @Required
    var type: String = "image/png",

    /**
     * Variable containing the asset data in a string format.
     */
    var data: String? = null

) {
    /**
     * Type and data are compared as strings, so a different spelling of the same media type makes
     * the objects unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }

        other as PESDKFileAssetData

        if (type != other.type) {
            return false
        }
        if (data != other.data) {
            return false
        }

        return true
    }

    /**
     * A missing data string contributes 0 to the hash.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PESDKFileAssetData(type='$type', data=$data)"
    }
}
