package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

/**
 * Adds Sound to the Canvas.
 */
class PESDKFileAudioOperation : PESDKFileOperation() {
    /**
     * The type of the operation.
     *
     * Defines the type of the object. For audio this is `audio`.
     */
    @Required
    override var type: String = "audio"

    /**
     * Audio transform parameters.
     */
    @Required
    var options: PESDKFileAudioOptions = PESDKFileAudioOptions()

    /**
     * Equality depends on PESDKFileAudioOptions having its own equals. Without one, options are
     * compared by identity.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }

        other as PESDKFileAudioOperation

        if (type != other.type) {
            return false
        }
        if (options != other.options) {
            return false
        }

        return true
    }

    /**
     * Hashes the same fields that equals compares, so equal operations hash alike.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + options.hashCode()
        return result
    }

    override fun toString(): String {
        return "PESDKFileAudioOperation(type='$type', options=$options)"
    }


}
