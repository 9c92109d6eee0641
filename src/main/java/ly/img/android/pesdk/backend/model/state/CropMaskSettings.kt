/*
 * Stores a single integer radius setting, default 0, as an ImglySettings.PlainValue, with a
 * Parcelable CREATOR for restoring it from a Parcel.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

open class CropMaskSettings : ImglySettings {

    var radius: Int by ImglySettings.PlainValue(0, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true,
            arrayOf("CropMaskSettings.RADIUS"), null, null, null, null, null)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CropMaskSettings> {
            override fun createFromParcel(source: Parcel): CropMaskSettings = CropMaskSettings(source)
            override fun newArray(size: Int): Array<CropMaskSettings?> = arrayOfNulls(size)
        }
    }

    /**
     * Delegates with a null parcel, so a fresh instance and a restored one both go through the
     * same ImglySettings(parcel) constructor.
     */
    constructor() : this(null)

    constructor(parcel: Parcel?) : super(parcel)

}
