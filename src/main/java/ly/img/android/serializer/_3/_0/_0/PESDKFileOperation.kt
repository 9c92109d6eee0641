package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

/**
 * One operation of the file (adjustments, sprites, audio ...); its type tag names the kind.
 */
open class PESDKFileOperation {
    @Required
    open var type: String = ""

    /** The options an operation carries. */
    interface Options

    override fun toString(): String {
        return "PESDKFileOperation(type='$type')"
    }
}
