/*
 * Models one sprite entry read from a map of fields. The lowercased "type" entry picks a
 * SpriteType, and FileMapper's reader for that constant's class builds the object. Subclasses
 * override type with their own fixed tag.
 */
package ly.img.android.serializer._3._0._0

import kotlin.reflect.KClass
import ly.img.android.serializer._3.type.FileMapper
import ly.img.android.serializer._3.type.Required

open class PESDKFileSprite {
    @Required
    open var type: String = ""

    /**
     * Each constant pairs the tag found in the data with the subclass built for it, and toString
     * yields the tag.
     */
    enum class SpriteType(val value: String, val clazz: KClass<out PESDKFileSprite>) {
        STICKER("sticker", PESDKFileStickerSprite::class),
        TEXT("text", PESDKFileTextSprite::class),
        TEXT_DESIGN("textdesign", PESDKFileTextDesignSprite::class),
        BRUSH("brush", PESDKFileBrushSprite::class),
        OVERLAY("overlay", PESDKFileOverlaySprite::class),
        FRAME("frame", PESDKFileFrameSprite::class),
        ;

        override fun toString() = value
    }

    companion object {
        @JvmStatic
        fun fromValue(value: Map<String, Any?>): PESDKFileSprite? {
            // Example: a "type" of "TextDesign" lowercases to "textdesign" and selects
            // TEXT_DESIGN. A missing or unknown type matches no constant, so the result is null.
            return SpriteType.values().find {
                it.value == (value["type"] as String?)?.lowercase()
            }?.let { type ->
                FileMapper.getReader(type.clazz.java).readObjectMap(value) as PESDKFileSprite?
            }
        }
    }
}
