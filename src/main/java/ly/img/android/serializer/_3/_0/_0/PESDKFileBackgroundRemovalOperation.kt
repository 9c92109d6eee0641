package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

/**
 * The background of the image is removed.
 */
class PESDKFileBackgroundRemovalOperation : PESDKFileOperation() {
    @Required
    override var type: String = "backgroundRemoval"

    override fun toString(): String = "PESDKFileBackgroundRemovalOperation(type='$type')"
}
