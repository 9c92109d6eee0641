/*
 * Holds a name, value and locale string triple that can travel in a Parcel. writeToParcel writes
 * the three fields in order, and CREATOR reads them back in that same order.
 */
package com.minonia.android.managestorage.plans.models

import android.os.Parcel
import android.os.Parcelable

data class Attributes (
    val name: String,
    val value: String,
    val locale: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(value)
        parcel.writeString(locale)
    }

    companion object CREATOR : Parcelable.Creator<Attributes> {
        /**
         * Reads must follow the write order exactly; the !! makes a null string in the parcel
         * throw.
         */
        override fun createFromParcel(parcel: Parcel): Attributes = Attributes(
            name = parcel.readString()!!,
            value = parcel.readString()!!,
            locale = parcel.readString()!!
        )

        override fun newArray(size: Int): Array<Attributes?> = arrayOfNulls(size)
    }
}
