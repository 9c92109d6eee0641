/*
 * Stores an audio asset identifier and a start time, with value equality and a matching hash.
 */
package ly.img.android.serializer._3._0._0

class PESDKFileAudioClipOptions {

    /**
     * Identifier of the audio asset
     */
    lateinit var identifier: String

    /**
     * Audio track start time
     */
    var startTime: Long = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }

        other as PESDKFileAudioClipOptions

        if (startTime != other.startTime) {
            return false
        }
        if (identifier != other.identifier) {
            return false
        }

        return true
    }

    /**
     * hashCode reads the lateinit identifier, so it throws UninitializedPropertyAccessException
     * until identifier is assigned; equals reads identifier too, once the start times match.
     */
    override fun hashCode(): Int {
        var result = startTime.hashCode()
        result = 31 * result + identifier.hashCode()
        return result
    }

}
