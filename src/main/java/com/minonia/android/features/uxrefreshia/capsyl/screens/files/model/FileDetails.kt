/*
 * Holds the fields that identify one file as a Parcelable value, so it can be passed between
 * Android components. The parcel constructor reads the fields back in exactly the order
 * writeToParcel writes them.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class FileDetails(val name: String, val repository: String, val parentPath: String, val checksum: String, val dataClassType: Long, val uri: Uri?) : Parcelable {
    /**
     * Read order must match writeToParcel field for field. The string reads assert non-null, which
     * holds because all four string fields are non-null when written. A null uri is written as
     * null and read back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readParcelable(FileDetails::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(repository)
        parcel.writeString(parentPath)
        parcel.writeString(checksum)
        parcel.writeLong(dataClassType)
        parcel.writeParcelable(uri, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FileDetails> {
            override fun createFromParcel(parcel: Parcel): FileDetails = FileDetails(parcel)

            override fun newArray(size: Int): Array<FileDetails?> {
                return arrayOfNulls(size)
            }
        }
    }
}
