/*
 * Holds one share association (name, type, uid, visibility) that Gson parses by the serialized
 * names, and parcels it as four strings in that order.
 */
package com.minonia.mobilecomponents.android.collectionmanager.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ShareAssociation(
        @SerializedName("name")
        private val name: String,
        @SerializedName("type")
        private val type: String,
        @SerializedName("uid")
        private val uid: String,
        @SerializedName("visibility")
        private val visibility: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(type)
        parcel.writeString(uid)
        parcel.writeString(visibility)
    }

    override fun describeContents(): Int = 0

    /**
     * Reads the strings in the order writeToParcel wrote them. Each !! throws NullPointerException
     * if the string at that position is null, because all four properties are non-null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
    )

    companion object CREATOR : Parcelable.Creator<ShareAssociation> {
        override fun createFromParcel(parcel: Parcel): ShareAssociation = ShareAssociation(parcel)

        override fun newArray(size: Int): Array<ShareAssociation?> = arrayOfNulls(size)
    }
}
