/*
 * Carries a filter's display name and mapped id across a Parcel. createFromParcel reads the fields
 * in the same order writeToParcel writes them, name then id, so the two methods must change
 * together.
 */
package com.minonia.android.features.filter.model

import android.os.Parcel
import android.os.Parcelable

data class FilterDataModel(val name: String?, val mappedId: Int) : Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(mappedId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FilterDataModel> {
        override fun createFromParcel(source: Parcel): FilterDataModel {
            return FilterDataModel(source.readString(), source.readInt()
            )
        }

        override fun newArray(size: Int): Array<FilterDataModel?> {
            return arrayOfNulls(size)
        }
    }
}
