/*
 * Name and value pair that Gson reads from JSON and that Android passes as a Parcelable, with both
 * strings written and read in the same order.
 */
package com.minonia.mobilecomponents.android.collectionmanager.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Client attribute model.
 *
 * @property name attribute name.
 * @property value attribute value.
 */
data class ClientAttribute(
    @SerializedName("name") val name: String,
    @SerializedName("value") val value: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(value)
    }

    /**
     * Creator of model.
     */
    internal companion object CREATOR : Parcelable.Creator<ClientAttribute> {

        /**
         * Reads name then value, matching writeToParcel; a null string at either position throws
         * NullPointerException through !!.
         */
        override fun createFromParcel(parcel: Parcel): ClientAttribute {
            return ClientAttribute(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ClientAttribute?> {
            return arrayOfNulls(size)
        }
    }
}
