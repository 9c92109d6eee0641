/*
 * Parcelable holder of four optional content details. It is flattened to four strings in
 * constructor order and restored in the same order through CREATOR.
 */
package com.minonia.mobilecomponents.android.pwalauncher.model

import android.os.Parcel
import android.os.Parcelable

data class PwaDetailModel(
    val mimeType: String? = null,
    val contentToken: String? = null,
    val repository: String? = null,
    val style: String? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<PwaDetailModel> {
        override fun createFromParcel(parcel: Parcel): PwaDetailModel {
            return PwaDetailModel(parcel)
        }

        override fun newArray(size: Int): Array<PwaDetailModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Read order must match writeToParcel exactly, because a parcel carries no keys; swapping two
     * reads would silently swap the values.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null field is written as a null string and comes back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mimeType)
        parcel.writeString(contentToken)
        parcel.writeString(repository)
        parcel.writeString(style)
    }
}
