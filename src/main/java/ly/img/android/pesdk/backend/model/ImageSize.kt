/*
 * Describes an image's stored size, its rotation and its bitmap config. It also gives the
 * displayed width and height, which are swapped for quarter turns. The aspect values come from the
 * displayed size and fall back to 1 when the size is empty. The class is Parcelable and writes its
 * fields in a fixed order. Equality and hashing use only the displayed width, the displayed height
 * and the config.
 */
package ly.img.android.pesdk.backend.model

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

class ImageSize : Parcelable {

    @JvmOverloads
    constructor(realWidth: Int, realHeight: Int, config: Bitmap.Config = Bitmap.Config.ARGB_8888, rotation: Int = 0) {
        this.realWidth = realWidth
        this.realHeight = realHeight
        this.rotation = rotation
        // A rotation of 90 or 270 swaps the sides, so 4000x3000 at 90 gives width 3000 and height
        // 4000. A remainder of -90, such as for -90, does not swap them.
        if (rotation % 180 == 90) {
            this.width = realHeight
            this.height = realWidth
        } else {
            this.width = realWidth
            this.height = realHeight
        }
        this.config = config
    }

    constructor(size: IntArray, config: Bitmap.Config, rotation: Int) : this(size[0], size[1], config, rotation)

    constructor(width: Int, height: Int, defaultFrame: Int) : this(width, height, Bitmap.Config.ARGB_8888, 0)

    val realWidth: Int
    var realHeight: Int
        private set
    private val rotation: Int
    val width: Int
    val height: Int
    val config: Bitmap.Config

    /**
     * For example, 1920x1080 gives about 1.778. An empty size returns 1 instead of dividing by
     * zero.
     */
    val aspectRatio: Float get() = if (isEmpty) {
        1f
    } else
        width.toFloat() / height

    /**
     * Zero or negative sides both count as empty.
     */
    val isEmpty: Boolean
        get() = width <= 0 || height <= 0

    /** The aspect (width / height) in double precision; 1 for an empty size, like [aspectRatio]. */
    val aspect: Double
        get() = if (isEmpty) 1.0 else width.toDouble() / height

    override fun describeContents() = 0

    /**
     * Reads the fields in the same order writeToParcel writes them. The width and height are taken
     * as stored rather than derived again from the rotation.
     */
    protected constructor(`in`: Parcel) {
        this.realWidth = `in`.readInt()
        this.realHeight = `in`.readInt()
        this.width = `in`.readInt()
        this.height = `in`.readInt()
        this.rotation = `in`.readInt()
        this.config = `in`.readSerializable() as Bitmap.Config
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(realWidth)
        dest.writeInt(realHeight)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeInt(rotation)
        // Bitmap.Config is an enum, so it is written as a Serializable.
        dest.writeSerializable(config)
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || javaClass != other.javaClass) {
            return false
        }

        // Rotation and the real sizes are ignored, so 4000x3000 at rotation 90 equals 3000x4000 at
        // rotation 0.
        val frameInfo = other as ImageSize?

        return width == frameInfo!!.width
                && height == frameInfo.height
                && config == frameInfo.config
    }

    override fun hashCode(): Int {
        // The hash combines the same three fields that equals compares, so equal sizes produce
        // equal hashes.
        return 31 * (31 * width + height) + config.hashCode()
    }

    override fun toString(): String {
        return "ImageSize(" +
                "width=" + width +
                ", height=" + height +
                ", realWidth=" + realWidth +
                ", realHeight=" + realHeight +
                ", rotation=" + rotation +
                ", config=" + config +
                ")"
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ImageSize> = object : Parcelable.Creator<ImageSize> {
            override fun createFromParcel(`in`: Parcel): ImageSize {
                return ImageSize(`in`)
            }

            override fun newArray(size: Int): Array<ImageSize?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * ZERO is empty, so its aspectRatio and aspect are both 1.
         */
        @JvmField
        val ZERO = ImageSize(0, 0, 0)
    }


}
