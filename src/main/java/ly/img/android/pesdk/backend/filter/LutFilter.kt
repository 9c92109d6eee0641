package ly.img.android.pesdk.backend.filter

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.config.Asset
import ly.img.android.pesdk.utils.ThreadUtils

/**
 * [FilterBase] implementation for filters that use a LUT texture to modify the colors.
 * It is configured with the width and height of the lut table and the size of the LUT texture.
 */
open class LutFilter : FilterBase, FilterBase.FilterMarker {

    /**
     * Returns the defined lut table width configuration of this filter.
     *
     * @return the specified width
     * @see LutFilter
     */
    val width: Int

    /**
     * Returns the defined lut table height configuration of this filter.
     *
     * @return the specified height
     * @see LutFilter
     */
    val height: Int
    private val lutImage: ImageSource
    private val opacity2 = 1.0f

    constructor(identifier: String, lutImageSource: ImageSource, width: Int, height: Int, textureSize: Int) : super(identifier) {
        lutImage = lutImageSource
        this.width = width
        this.height = height
        val t = textureSize
        this.textureSize = t

        // Accepts only powers of two: 512 and 511 gives 0, while 500 and 499 does not.
        if (t != -1 && !(t and t - 1 == 0)) {
            throw RuntimeException("TextureSize must be pow of 2!: 64, 128, 256, 512, 1024, 2048, 4096")
        }

        // Only logs; for example, with textureSize 512 each side may be at most 128, and width *
        // height at most 256.
        if (width * height > 256 || (width > textureSize / 4 || height > textureSize / 4)) {
            Log.i("Lut", "Warning: ColorLut configuration seems to be wrong")
        }
    }

    /**
     * Reads width, height, textureSize, then the image, in the order writeToParcel writes them.
     */
    protected constructor(parcel: Parcel) : super(parcel) {
        width = parcel.readInt()
        height = parcel.readInt()
        this.textureSize = parcel.readInt()
        lutImage = parcel.readParcelable<ImageSource>(ImageSource::class.java.classLoader)!!
    }

    final override val opacity = opacity2
    final override val defaultValue = 0.0f

    /**
     * Returns the defined texture size configuration of this filter.
     * While it is -1, it is read from the lut image, except on the UI thread.
     *
     * @return the specified texture size
     */
    var textureSize = 0
        get() {
            // -1 means the size is read lazily from the lut image's width and cached after the
            // first successful read.
            if (field == -1) {
                // The image size is not read on the UI thread
                if (ThreadUtils.isUiThread()) {
                    return field
                }
                field = lutImage.getSize().width
            }
            return field
        }
        private set(textureSize) {
            field = textureSize
        }


    /**
     * Returns the lut image that fulfills the texture requirement for this filter.
     *
     * @return a bitmap with the lut data.
     * @see LutFilter
     */
    val lutBitmap: Bitmap
        get() {
            // Loading the bitmap also settles an unknown textureSize from its width.
            val bitmap = lutImage.getBitmap()!!
            if (textureSize == -1) {
                textureSize = bitmap.width
            }
            if (width * height > 256 || (width > textureSize / 4 || height > textureSize / 4)) {
                Log.i("Lut", "Warning: ColorLut configuration seems to be wrong")
            }

            // The bitmap must be square and exactly textureSize wide; a mismatch is logged as an
            // error but the bitmap is still returned.
            if (textureSize != bitmap.width || textureSize != bitmap.height) {
                Log.e("Lut", "Error: ColorLut bitmap image size do not match \"textureSize\" configuration. The result will be wrong or in bad quality!")
            }
            return bitmap
        }

    final override fun getConfigType(): Class<out Asset> {
        return FilterBase::class.java
    }

    final override fun describeContents(): Int {
        return 0
    }

    /**
     * textureSize is read from the getter, which may replace -1 with the image width before
     * writing.
     */
    final override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeInt(this.textureSize)
        parcel.writeParcelable(lutImage, flags)
    }

    /**
     * textureSize is not compared, so filters that differ only in it are equal; hashCode likewise
     * leaves it out.
     */
    final override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other == null || javaClass != other.javaClass) return false

        other as LutFilter

        if (width != other.width) return false
        if (height != other.height) return false

        return lutImage == other.lutImage
    }

    final override fun hashCode(): Int {
        var result = width
        result = 31 * result + height
        result = 31 * result + lutImage.hashCode()
        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LutFilter> = object : Parcelable.Creator<LutFilter> {
            override fun createFromParcel(source: Parcel): LutFilter {
                return LutFilter(source)
            }

            override fun newArray(size: Int): Array<LutFilter?> {
                return arrayOfNulls(size)
            }
        }
    }
}
