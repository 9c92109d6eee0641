/*
 * Pairs an overlay image with an opacity and a blend mode, which only the constructors can set.
 * The resource constructor uses full opacity, while the parcel constructor restores whatever was
 * written. Equality and hashing look at the overlay source only, so two assets that differ only in
 * opacity or blend mode compare equal.
 */
package ly.img.android.pesdk.backend.model.config

import android.os.Parcel
import android.os.Parcelable
import com.att.personalcloud.R
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.constant.BlendMode

class OverlayAsset : Asset {

    val overlaySource: ImageSource

    /**
     * This 0.5 default is replaced in both constructors.
     */
    var opacity = 0.5f
        private set
    var blendMode = BlendMode.NORMAL
        private set

    protected constructor(parcel: Parcel) : super(parcel) {
        // A null source in the parcel throws NullPointerException here.
        this.overlaySource = parcel.readParcelable(ImageSource::class.java.classLoader)!!
        this.opacity = parcel.readFloat()
        val blendModeInt = parcel.readInt()
        // The mode travels as its ordinal, so reordering BlendMode between writing and reading
        // yields a different mode or throws ArrayIndexOutOfBoundsException.
        this.blendMode = BlendMode.values()[blendModeInt]
    }

    constructor(id: String, overlayResId: Int, defaultBlendMode: BlendMode)
            : super(id) {
        this.overlaySource = ImageSource.create(overlayResId)
        this.blendMode = defaultBlendMode
        this.opacity = 1f
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || OverlayAsset::class.java != other.javaClass) {
            return false
        }

        val overlayAsset = other as OverlayAsset

        if (overlaySource != overlayAsset.overlaySource) {
            return false
        }

        return true
    }

    override fun getConfigType(): Class<out Asset> {
        return OverlayAsset::class.java
    }

    override fun hashCode(): Int {
        return overlaySource.hashCode()
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        super.writeToParcel(parcel, i)
        parcel.writeParcelable(this.overlaySource, i)
        parcel.writeFloat(this.opacity)
        parcel.writeInt(this.blendMode.ordinal)
    }

    companion object {

        /** @suppress */
        @JvmField
        val CREATOR: Parcelable.Creator<OverlayAsset> = object : Parcelable.Creator<OverlayAsset> {
            override fun createFromParcel(`in`: Parcel): OverlayAsset {
                return OverlayAsset(`in`)
            }

            override fun newArray(size: Int): Array<OverlayAsset?> {
                return arrayOfNulls(size)
            }
        }

        @JvmField
        val NONE = OverlayAsset("imgly_overlay_none", R.drawable.imgly_broken_or_missing_file, BlendMode.NORMAL)
    }
}
