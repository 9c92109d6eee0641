/*
 * A sprite whose required type defaults to "frame"; its frame options stay null until set and then
 * print as null.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

class PESDKFileFrameSprite : PESDKFileSprite() {
    @Required
    override var type: String = "frame"

    var options: PESDKFileFrameSpriteOptions? = null

    override fun toString(): String = "PESDKFileFrameSprite(type='$type', options=$options)"
}
