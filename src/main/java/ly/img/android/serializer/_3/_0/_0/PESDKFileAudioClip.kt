package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

/**
 * Has no equals or hashCode, so two clips compare by identity even when their fields match.
 */
class PESDKFileAudioClip {

    /**
     * The type of the object.
     *
     * Defines the type of the object. For audio clips this is
     * `audioOverlay`
     */
    @Required
    var type: String = "audioOverlay"

    /**
     * Configs for audio asset on the canvas
     *
     * @see [PESDKFileAudioClipOptions]
     */
    @Required
    var options: PESDKFileAudioClipOptions = PESDKFileAudioClipOptions()
}
