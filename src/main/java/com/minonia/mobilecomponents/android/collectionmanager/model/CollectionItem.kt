package com.minonia.mobilecomponents.android.collectionmanager.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

/**
 * Collection item model.
 *
 * @property id collection item id.
 * @property error optional error message for this collection item.
 * @property uri of item.
 * @property folderItem container folder item
 */
data class CollectionItem(
    @SerializedName("id") val id: String?,
    @SerializedName("error") private val error: ErrorResponse?,
    @SerializedName("uri") val uri: String
) : Parcelable {
    /**
     * Left out of the parcel and the generated data-class members, so it is null after
     * unparcelling.
     */
    var folderItem: FolderItem? = null
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // Presence flag lets a null error survive the round trip; the error's own fields follow
        // only when the flag is 1.
        if (error == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            error.writeToParcel(out, flags)
        }
        out.writeString(uri)
    }

    /**
     * Creator of model.
     */
    internal companion object CREATOR : Parcelable.Creator<CollectionItem> {

        /**
         * The nullable id is read without an assertion; uri was written non-null, so it is
         * asserted.
         */
        override fun createFromParcel(parcel: Parcel): CollectionItem {
            return CollectionItem(
                parcel.readString(),
                if (parcel.readInt() == 0) null else ErrorResponse.CREATOR.createFromParcel(parcel),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CollectionItem?> {
            return arrayOfNulls(size)
        }
    }
}
