/*
 * A sprite whose required type defaults to "brush"; its brush options stay null until set and then
 * print as null.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

class PESDKFileBrushSprite : PESDKFileSprite() {
    @Required
    override var type: String = "brush"

    var options: PESDKFileBrushOptions? = null

    override fun toString(): String = "PESDKFileBrushSprite(type='$type', options=$options)"
}
