/*
 * Sprite whose Required type tag defaults to "text"; its options are nullable and stay null until
 * a caller sets them.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

class PESDKFileTextSprite : PESDKFileSprite() {
    @Required
    override var type: String = "text"

    var options: PESDKFileTextSpriteOptions? = null

    override fun toString(): String = "PESDKFileTextSprite(type='$type', options=$options)"
}
