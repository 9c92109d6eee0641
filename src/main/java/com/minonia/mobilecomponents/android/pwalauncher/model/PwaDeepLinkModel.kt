/*
 * Parcelable deep-link target with a required feature and an optional identifier and parameter. It
 * is written to a Parcel as three strings in declaration order and read back through CREATOR in
 * the same order.
 */
package com.minonia.mobilecomponents.android.pwalauncher.model

import android.os.Parcel
import android.os.Parcelable

data class PwaDeepLinkModel(val feature: String, val identifier: String? = null, val parameter: String? = null) :
    Parcelable {
    companion object CREATOR : Parcelable.Creator<PwaDeepLinkModel> {
        override fun createFromParcel(parcel: Parcel): PwaDeepLinkModel {
            return PwaDeepLinkModel(parcel)
        }

        override fun newArray(size: Int): Array<PwaDeepLinkModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads in the same order that writeToParcel writes; the !! throws if the parcel holds a null
     * feature.
     */
    private constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString(), parcel.readString())

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(feature)
        parcel.writeString(identifier)
        parcel.writeString(parameter)
    }
}
