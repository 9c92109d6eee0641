/*
 * Parcelable bundle of feature URLs plus an optional deep-link model and an optional detail model.
 * It writes four strings, then each nested model behind an int presence flag, and the nested
 * models' own writeToParcel and CREATOR handle their fields. The reading constructor must consume
 * the flags and fields in exactly the order they were written.
 */
package com.minonia.mobilecomponents.android.pwalauncher.model

import android.os.Parcel
import android.os.Parcelable

class PwaFeatureModel(
    var version: String? = "",
    var dashboardUrl: String? = "",
    var pwaUrl: String? = "",
    var photoDetailUrl: String? = "",
    var deepLinkModel: PwaDeepLinkModel? = null,
    var pwaDetailModel: PwaDetailModel? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<PwaFeatureModel> {
        override fun createFromParcel(parcel: Parcel): PwaFeatureModel {
            return PwaFeatureModel(parcel)
        }

        override fun newArray(size: Int): Array<PwaFeatureModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * A flag of 0 yields null; any nonzero flag makes the nested CREATOR read that model's next
     * fields.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) PwaDeepLinkModel.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) PwaDetailModel.CREATOR.createFromParcel(parcel) else null
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(version)
        parcel.writeString(dashboardUrl)
        parcel.writeString(pwaUrl)
        parcel.writeString(photoDetailUrl)
        // Writes 0 alone for null, or 1 followed by the model's fields, so the reader knows
        // whether fields follow.
        if (deepLinkModel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            deepLinkModel!!.writeToParcel(parcel, flags)
        }
        if (pwaDetailModel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            pwaDetailModel!!.writeToParcel(parcel, flags)
        }
    }
}
