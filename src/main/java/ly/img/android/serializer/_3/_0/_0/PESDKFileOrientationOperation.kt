/*
 * Operation whose type tag defaults to "orientation"; both tag and options are marked Required,
 * and the options start with rotation 0 and no flips.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

class PESDKFileOrientationOperation : PESDKFileOperation() {
    @Required
    override var type: String = "orientation"

    @Required
    var options: PESDKFileOrientationOptions = PESDKFileOrientationOptions()

    override fun toString(): String = "PESDKFileOrientationOperation(type='$type', options=$options)"
}
