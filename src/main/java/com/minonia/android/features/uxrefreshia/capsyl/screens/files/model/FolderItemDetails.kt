package com.minonia.android.features.uxrefreshia.capsyl.screens.files.model

import android.os.Parcel
import android.os.Parcelable

/**
 * What the files list hands to the file viewer for one item: its name, the size and date as shown,
 * its checksum, data class type and file extension.
 */
data class FolderItemDetails(
    val name: String,
    val displaySize: String?,
    val displayDate: String?,
    val checksum: String,
    val dataClassType: Long,
    val fileExtension: String?,
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString(),
        parcel.readString() ?: "",
        parcel.readLong(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(displaySize)
        parcel.writeString(displayDate)
        parcel.writeString(checksum)
        parcel.writeLong(dataClassType)
        parcel.writeString(fileExtension)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FolderItemDetails> {
            override fun createFromParcel(parcel: Parcel): FolderItemDetails = FolderItemDetails(parcel)

            override fun newArray(size: Int): Array<FolderItemDetails?> = arrayOfNulls(size)
        }
    }
}
