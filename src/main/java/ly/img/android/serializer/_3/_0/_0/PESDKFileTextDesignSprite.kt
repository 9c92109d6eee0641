/*
 * Text design variant of a sprite; its default tag matches SpriteType.TEXT_DESIGN, so fromValue
 * builds this class for "textdesign" entries in any letter case.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

class PESDKFileTextDesignSprite : PESDKFileSprite() {
    /**
     * Marked required yet nullable with a null default, so code that reads it must handle null;
     * equals and hashCode treat null as an ordinary value.
     */
    @Required
    var options: PESDKFileTextDesignSpriteOptions? = null

    @Required
    override var type = "textdesign"

    override fun toString(): String {
        return "PESDKFileTextDesignSprite(type='$type', options=$options)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PESDKFileTextDesignSprite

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
