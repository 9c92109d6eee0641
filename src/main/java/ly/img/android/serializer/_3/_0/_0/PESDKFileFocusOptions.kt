package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

/**
 * A focus: its type names the kind (linear, radial, mirrored, gaussian); the subclasses hold
 * the kind's options.
 */
open class PESDKFileFocusOptions : PESDKFileOperation.Options {
    @Required
    open var type: String = ""

    override fun toString(): String = "PESDKFileFocusOptions(type='$type')"
}
