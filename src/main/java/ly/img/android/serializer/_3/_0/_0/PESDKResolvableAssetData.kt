/*
 * A key/value string pair compared by content. equals needs the same runtime class and an equal
 * key and value, and hashCode agrees with it, as PESDKResolvableAsset's contentEquals and
 * contentHashCode over its data array require.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

/**
 * One key/value pair of a resolvable asset's data.
 */
class PESDKResolvableAssetData {
    @Required
    var key: String = ""

    @Required
    var value: String = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PESDKResolvableAssetData

        return key == other.key && value == other.value
    }

    override fun hashCode(): Int = 31 * key.hashCode() + value.hashCode()

    override fun toString(): String = "PESDKResolvableAssetData(key='$key', value='$value')"
}
