/*
 * Sticker variant of a sprite; its default tag matches SpriteType.STICKER, so fromValue routes
 * "sticker" entries here.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

class PESDKFileStickerSprite : PESDKFileSprite() {
    /**
     * May stay null; equals treats two null options as equal, and hashCode adds 0 for them.
     */
    var options: PESDKFileStickerSpriteOptions? = null

    @Required
    override var type: String = "sticker"

    override fun toString(): String {
        return "PESDKFileStickerSprite(type='$type', options=$options)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PESDKFileStickerSprite

        if (type != other.type) return false
        if (options != other.options) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (options?.hashCode() ?: 0)
        return result
    }
}
