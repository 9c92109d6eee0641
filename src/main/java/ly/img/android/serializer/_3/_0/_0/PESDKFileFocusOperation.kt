/*
 * The focus operation: its type defaults to "focus", and its required options start as a base
 * focus whose type is empty.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

class PESDKFileFocusOperation : PESDKFileOperation() {
    @Required
    override var type: String = "focus"

    @Required
    var options: PESDKFileFocusOptions = PESDKFileFocusOptions()

    override fun toString(): String = "PESDKFileFocusOperation(type='$type', options=$options)"
}
