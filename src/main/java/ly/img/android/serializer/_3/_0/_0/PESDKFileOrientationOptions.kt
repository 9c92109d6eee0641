package ly.img.android.serializer._3._0._0

/**
 * The orientation of the image: a rotation in degrees and flips.
 */
class PESDKFileOrientationOptions : PESDKFileOperation.Options {
    var rotation: Int = 0
    var flipHorizontally: Boolean = false
    var flipVertically: Boolean = false

    override fun equals(other: Any?): Boolean = other is PESDKFileOrientationOptions &&
        other.rotation == rotation && other.flipHorizontally == flipHorizontally && other.flipVertically == flipVertically

    override fun hashCode(): Int = (rotation * 31 + flipHorizontally.hashCode()) * 31 + flipVertically.hashCode()

    override fun toString(): String =
        "PESDKFileOrientationOptions(rotation=$rotation, flipHorizontally=$flipHorizontally, flipVertically=$flipVertically)"

    companion object {
        /** No rotation and no flip; an orientation equal to it is not written. */
        @JvmStatic
        val defaultInstance = PESDKFileOrientationOptions()
    }
}
