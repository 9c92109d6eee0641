package ly.img.android.pesdk.backend.model.config

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.constant.BlendMode

/**
 * One blend mode offered by the editor, registered under an id (the mode's own id by default).
 */
class BlendAsset : Asset {

    val blendMode: BlendMode

    constructor(id: String, blendMode: BlendMode) : super(id) {
        this.blendMode = blendMode
    }

    protected constructor(parcel: Parcel) : super(parcel) {
        // Stored by ordinal, like the overlay asset's blend mode.
        this.blendMode = BlendMode.values()[parcel.readInt()]
    }

    override fun getConfigType(): Class<out Asset> = BlendAsset::class.java

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeInt(blendMode.ordinal)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BlendAsset> = object : Parcelable.Creator<BlendAsset> {
            override fun createFromParcel(source: Parcel): BlendAsset = BlendAsset(source)

            override fun newArray(size: Int): Array<BlendAsset?> = arrayOfNulls(size)
        }
    }
}
