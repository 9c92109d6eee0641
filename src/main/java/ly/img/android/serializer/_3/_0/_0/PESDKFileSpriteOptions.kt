/*
 * Keeps an operation's sprites in a private list. addSprite appends to that list, and the sprites
 * property copies it in and out.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

class PESDKFileSpriteOptions : PESDKFileOperation.Options {
    private val spriteListDummy = ArrayList<PESDKFileSprite>()

    /**
     * Null sprites are skipped, and returning this lets calls be chained.
     */
    fun addSprite(sprite: PESDKFileSprite?): PESDKFileSpriteOptions {
        if (sprite != null) spriteListDummy.add(sprite)
        return this
    }

    /**
     * Each read returns a new array copied from the list, so changing that array leaves the
     * options unchanged. Setting replaces the whole list, keeping the given order.
     */
    @Required
    var sprites: Array<PESDKFileSprite>
        get() = spriteListDummy.toTypedArray()
        set(value) {
            spriteListDummy.clear()
            value.forEach { spriteListDummy.add(it) }
        }

    override fun toString(): String {
        return "PESDKFileSpriteOptions(sprites=${sprites.contentToString()})"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PESDKFileSpriteOptions

        if (!sprites.contentEquals(other.sprites)) return false

        return true
    }

    override fun hashCode(): Int {
        // The list hash is built from the same elements, in the same order, that contentEquals
        // checks, so equal options hash alike.
        return spriteListDummy.hashCode()
    }
}
