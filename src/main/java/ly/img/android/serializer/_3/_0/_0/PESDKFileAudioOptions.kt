package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

/**
 * Options of the audio operation: the audio clips laid over the video and the balance between
 * them and the video's own sound.
 */
class PESDKFileAudioOptions : PESDKFileOperation.Options {
    @Required
    var clips: Array<PESDKFileAudioClip> = arrayOf()

    var volumeBalance: Float = 0f

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PESDKFileAudioOptions

        if (!clips.contentEquals(other.clips)) return false
        if (!volumeBalance.equals(other.volumeBalance)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = clips.contentHashCode()
        result = 31 * result + volumeBalance.hashCode()
        return result
    }

    override fun toString(): String {
        return "PESDKFileAudioOptions(clips=${clips.contentToString()}, volumeBalance=$volumeBalance)"
    }
}
