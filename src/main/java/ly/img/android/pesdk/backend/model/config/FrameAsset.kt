/*
 * Describes a frame choice: either an image source with an optional thumbnail and aspect ratio, a
 * CustomPatchFrameConfig drawn at a scale, or neither, as in NONE. matchesRatio decides whether
 * the asset fits a given crop, computing the source's bounds once and keeping them in imageLimit
 * and limitRect when no fixed ratio exists. The asset is passed around as a Parcelable, so the
 * parcel constructor must read fields in exactly the order writeToParcel writes them. Equality
 * starts from cacheKey, which is also the hash code.
 */
package ly.img.android.pesdk.backend.model.config

import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.math.MathContext
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.frame.CustomPatchFrameConfig
import ly.img.android.pesdk.backend.model.ImageSize
import ly.img.android.pesdk.backend.model.chunk.RectRecycler
import ly.img.android.pesdk.utils.BigDecimalCompare

/**
 * Frame asset that either carries a frame source or a CustomPatchFrameConfig frame; the asset with neither
 * counts as having a frame and matches any crop ratio.
 */
class FrameAsset : Asset {

    val frameSource: ImageSource?
    val thumbnailSource: ImageSource?
    private val aspectRatio: CropConfig?
    private var limitRect: Rect? = null
    val cacheKey: Int
    val frame: CustomPatchFrameConfig?
    val scale: Float
    val tiled: Boolean
    val flipped: Boolean
    private var imageLimit: Rect? = null

    /**
     * Reads fields in the same order writeToParcel writes them, with flipped as a byte and tiled
     * as an int; changing the order or width on one side alone misreads every later field.
     */
    protected constructor(parcel: Parcel) : super(parcel) {
        this.flipped = parcel.readByte().toInt() != 0
        this.frameSource = parcel.readParcelable(ImageSource::class.java.classLoader)
        this.thumbnailSource = parcel.readParcelable(ImageSource::class.java.classLoader)
        this.aspectRatio = parcel.readParcelable(CropConfig::class.java.classLoader)
        this.limitRect = parcel.readParcelable(Rect::class.java.classLoader)
        this.cacheKey = parcel.readInt()
        this.frame = parcel.readParcelable(CustomPatchFrameConfig::class.java.classLoader)
        this.scale = parcel.readFloat()
        this.tiled = parcel.readInt() != 0
        imageLimit = parcel.readParcelable(Rect::class.java.classLoader)
    }

    // The last argument is not used by this class.
    constructor(id: String, frame: CustomPatchFrameConfig?, scale: Float, extra: Int) : super(id) {
        frameSource = null
        thumbnailSource = null
        aspectRatio = null
        this.frame = frame
        this.tiled = false
        this.scale = scale
        this.flipped = false
        // Every asset made by this constructor gets the same key, so hashCode and the first equals
        // check cannot tell two of them apart and only sources, scale and frame decide.
        cacheKey = Integer.MIN_VALUE
    }

    /**
     * Identical aspect-ratio objects, including both null, match at once. Otherwise the crop's
     * ratio is compared with the asset's own: its fixed ratio if not free, else width over height
     * of its bounds. An asset with a frame or with no source leaves ratio null, so the crop is
     * compared with itself and any non-null crop matches; NONE therefore matches every crop.
     */
    fun matchesRatio(crop: CropConfig?): Boolean {
        val crop1 = this.aspectRatio
        if (crop1 === crop) {
            return true
        }
        if (crop == null) {
            return false
        }
        val ratioTest = crop.ratio
        var ratio: BigDecimal? = null

        if (!hasFrame()) {
            ratio = if (crop1 != null && !crop1.isFree) {
                crop1.ratio
            } else {
                if (limitRect == null) {
                    if (imageLimit == null) {
                        val size = frameSource?.size ?: ImageSize.ZERO
                        // Built once from the source size and then reused by later calls; a zero
                        // height here makes the divide below throw ArithmeticException.
                        imageLimit = RectRecycler.obtain(0, 0, size.width, size.height)
                    }
                    limitRect = imageLimit!!
                }
                val limit = limitRect

                // Example: bounds of 1200 by 800 give 1.5; a crop ratio of 1.5005 differs by
                // 0.0005, which is inside the default tolerance of 0.001.
                BigDecimal(limit!!.width()).divide(BigDecimal(limit.height()), MathContext.DECIMAL32)
            }
        }

        return BigDecimalCompare.of((ratioTest - (ratio ?: crop.ratio)).abs()).isWithin(BigDecimal(tolerance))
    }

    val isUnlimited: Boolean get() = aspectRatio == null || aspectRatio.isFree

    fun hasNoSource(): Boolean {
        return frameSource == null && frame == null
    }

    fun hasFrame(): Boolean {
        return frame != null || hasNoSource()
    }

    /**
     * True when the asset has no CustomPatchFrameConfig frame; only such a frame is drawn at the frame
     * scale, so the width option does not apply.
     */
    fun hasFixedWidth(): Boolean {
        return frame == null
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        super.writeToParcel(parcel, i)
        parcel.writeByte((if (this.flipped) 1 else 0).toByte())
        parcel.writeParcelable(this.frameSource, i)
        parcel.writeParcelable(this.thumbnailSource, i)
        parcel.writeParcelable(this.aspectRatio, i)
        parcel.writeParcelable(this.limitRect, i)
        parcel.writeInt(this.cacheKey)
        parcel.writeParcelable(this.frame, i)
        parcel.writeFloat(this.scale)
        parcel.writeInt((if (this.tiled) 1 else 0))
        parcel.writeParcelable(this.imageLimit, i)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || FrameAsset::class.java != other.javaClass) {
            return false
        }

        // hashCode returns cacheKey, so this compares keys; flipped, tiled and the aspect ratio
        // are not compared at all.
        val parentEquals = hashCode() == other.hashCode()
        if (!parentEquals) {
            return false
        }

        val frameAsset = other as FrameAsset

        if (this.frameSource != frameAsset.frameSource
                || this.thumbnailSource != frameAsset.thumbnailSource) {
            return false
        }

        if (this.scale != frameAsset.scale) {
            return false
        }

        // Both frames must be equal, or both null.
        return frame == frameAsset.frame
    }

    override fun getConfigType(): Class<out Asset> {
        return FrameAsset::class.java
    }

    override fun hashCode(): Int {
        return cacheKey
    }

    companion object {

        /** @suppress */
        @JvmField
        val CREATOR: Parcelable.Creator<FrameAsset> = object : Parcelable.Creator<FrameAsset> {
            override fun createFromParcel(`in`: Parcel): FrameAsset {
                return FrameAsset(`in`)
            }

            override fun newArray(size: Int): Array<FrameAsset?> {
                return arrayOfNulls(size)
            }
        }

        @JvmField
        val NONE = FrameAsset("imgly_frame_none", null, 1f, 0)

        @JvmField
        var tolerance = 0.001
    }
}
