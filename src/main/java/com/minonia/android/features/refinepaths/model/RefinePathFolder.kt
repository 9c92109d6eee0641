package com.minonia.android.features.refinepaths.model

import android.os.Parcel
import android.os.Parcelable
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

/**
 * A device folder that backup can scan: its path, its display name, the media store bucket id and
 * the folder item of its first file, when one was read. Only path, name and id travel in a parcel.
 */
data class RefinePathFolder(
    val path: String,
    val name: String,
    val id: Int,
    val folderItem: FolderItem?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeString(name)
        parcel.writeInt(id)
    }

    override fun describeContents(): Int = 0

    /**
     * The item type a folder listing queries with: the folder's media store bucket id, which the
     * local folder item query reads from the item type slot (0 lists every folder).
     */
    fun itemType(): Int = id

    companion object CREATOR : Parcelable.Creator<RefinePathFolder> {
        override fun createFromParcel(parcel: Parcel): RefinePathFolder = RefinePathFolder(parcel)

        override fun newArray(size: Int): Array<RefinePathFolder?> = arrayOfNulls(size)
    }
}
