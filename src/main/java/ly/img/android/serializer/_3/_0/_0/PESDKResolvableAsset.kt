package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

/**
 * An asset that is not stored in the file but made again on load by the resolver it names,
 * from the key/value data kept here.
 */
class PESDKResolvableAsset {
    /** The id of the asset. */
    @Required
    var identifier: String = ""

    /** The key of the resolver that makes the asset again. */
    @Required
    var resolverId: String = ""

    /** What the resolver needs, as key/value pairs. */
    @Required
    var data: Array<PESDKResolvableAssetData> = arrayOf()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PESDKResolvableAsset

        if (identifier != other.identifier) return false
        if (resolverId != other.resolverId) return false
        if (!data.contentEquals(other.data)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = identifier.hashCode()
        result = 31 * result + resolverId.hashCode()
        result = 31 * result + data.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "PESDKResolvableAsset(identifier='$identifier', resolverId='$resolverId', data=${data.contentToString()})"
    }
}
