/*
 * Holds an error payload that Gson parses from errorCode, errorDetails and errorMessage, and
 * parcels it as an int followed by two strings. The parcel constructor reads in the same order
 * that writeToParcel writes, so a new field must go in the same place in both.
 */
package com.minonia.mobilecomponents.android.collectionmanager.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ErrorResponse(
        @SerializedName("errorCode")
        private val errorCode: Int,
        @SerializedName("errorDetails")
        private val errorDetails: String?,
        @SerializedName("errorMessage")
        private val errorMessage: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(errorCode)
        parcel.writeString(errorDetails)
        parcel.writeString(errorMessage)
    }

    override fun describeContents(): Int = 0

    /**
     * Labels the output Error rather than ErrorResponse.
     */
    override fun toString(): String =
            "Error(errorCode=$errorCode, errorDetails=$errorDetails, errorMessage=$errorMessage)"

    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString()!!
    )

    companion object CREATOR : Parcelable.Creator<ErrorResponse> {
        override fun createFromParcel(parcel: Parcel): ErrorResponse = ErrorResponse(parcel)

        override fun newArray(size: Int): Array<ErrorResponse?> = arrayOfNulls(size)
    }
}
