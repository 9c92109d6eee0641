/*
 * Sprite whose Required type tag defaults to "overlay"; unlike the focus entries, its options are
 * nullable and start as null.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

class PESDKFileOverlaySprite : PESDKFileSprite() {
    @Required
    override var type: String = "overlay"

    var options: PESDKFileOverlaySpriteOptions? = null

    override fun toString(): String = "PESDKFileOverlaySprite(type='$type', options=$options)"
}
