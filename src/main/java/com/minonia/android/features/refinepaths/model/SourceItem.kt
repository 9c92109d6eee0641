/*
 * Carries a source folder's path, folder name and bucket id, and can be passed through a Parcel.
 */
package com.minonia.android.features.refinepaths.model

import android.os.Parcel
import android.os.Parcelable
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

data class SourceItem(
    val sourcePath: String,
    val sourceFolderName: String,
    val sourceBucketId: Int,
    val sourceItem: FolderItem?,
): Parcelable {

    /**
     * Reads the fields in the same order writeToParcel writes them. sourceItem is never written,
     * so a copy rebuilt from a Parcel always has a null sourceItem.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        null) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sourcePath)
        parcel.writeString(sourceFolderName)
        parcel.writeInt(sourceBucketId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SourceItem> {
        override fun createFromParcel(parcel: Parcel): SourceItem {
            return SourceItem(parcel)
        }

        override fun newArray(size: Int): Array<SourceItem?> {
            return arrayOfNulls(size)
        }
    }
}
