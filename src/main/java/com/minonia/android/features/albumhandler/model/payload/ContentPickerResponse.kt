/*
 * Carries a group query type, an album name and a set of file paths through a Parcel, using read
 * and write code written by hand.
 */
package com.minonia.android.features.albumhandler.model.payload

import android.os.Parcel
import android.os.Parcelable

data class ContentPickerResponse(
    val groupQueryType: String,
    val name: String,
    val filePaths: Set<String>
) : Parcelable {

    @Suppress("DEPRECATION")
    companion object CREATOR : Parcelable.Creator<ContentPickerResponse> {

        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ContentPickerResponse {
            val groupQueryType = parcel.readString()
            val name = parcel.readString()
            // The count written before the paths tells how many strings to read, and LinkedHashSet
            // keeps them in the order they were written.
            val pathsSize = parcel.readInt()
            val paths = LinkedHashSet<String?>(pathsSize)
            for (i in 0 until pathsSize) {
                paths.add(parcel.readString())
            }
            return ContentPickerResponse(groupQueryType!!, name!!, paths as Set<String>)
        }

        override fun newArray(size: Int): Array<ContentPickerResponse?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order must match createFromParcel: type, name, path count, then each path.
        dest.writeString(groupQueryType)
        dest.writeString(name)
        dest.writeInt(filePaths.size)
        filePaths.forEach { dest.writeString(it) }
    }
}
