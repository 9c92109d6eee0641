/*
 * Collection record that Gson fills from JSON and that Android can pass as a Parcelable. The
 * nullable JSON fields for name, client attributes and items are private and exposed through
 * getters that turn null into an empty string or list. writeToParcel and CREATOR.createFromParcel
 * must keep the same field order. Each nullable list is written as a 0/1 presence flag, then a
 * count, then each element through that element type's own Parcelable code.
 */
package com.minonia.mobilecomponents.android.collectionmanager.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

/**
 * Collection model.
 *
 * @property id collection id.
 * @property type collection type.
 * @property name name of the collection.
 * @property coverItem to be considered as cover.
 * @property mediaItemsCount number of media items.
 * @property source of the collection.
 * @property folderItem container folder item
 */
data class Collection2(
    @SerializedName("coverItem") val coverItem: String?,
    @SerializedName("mediaItemsCount") val mediaItemsCount: Int,
    @SerializedName("id") val id: String,
    @SerializedName("creationDate") val creationDate: String,
    @SerializedName("name") private val _name: String?,
    @SerializedName("type") val type: String,
    @SerializedName("clientAttributes") private val _clientAttributes: List<ClientAttribute>?,
    @SerializedName("collectionItems") private val _collectionItems: List<CollectionItem>?,
    @SerializedName("source") val source: String,
    @SerializedName("lastModifiedDate") private val lastModifiedDate: String,
    @SerializedName("shareAssociation") private val _sharedAssociation: List<ShareAssociation>?
) : Parcelable {
    /**
     * Declared outside the constructor, so it is not written to the parcel and not used by the
     * data class equals or hashCode, and it is null after createFromParcel.
     */
    var folderItem: FolderItem? = null
    /**
     * A null name reads as an empty string, but the raw null is still what gets written to the
     * parcel.
     */
    val name: String get() = _name.orEmpty()
    /**
     * Lists follow the same null-to-empty rule, so callers never see null, while the parcel still
     * records whether the list was absent.
     */
    val clientAttributes: List<ClientAttribute> get() = _clientAttributes.orEmpty()
    val collectionItems: List<CollectionItem> get() = _collectionItems.orEmpty()

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(coverItem)
        out.writeInt(mediaItemsCount)
        out.writeString(id)
        out.writeString(creationDate)
        out.writeString(_name)
        out.writeString(type)
        // For example, two client attributes and null items are written as 1, 2, both attributes,
        // then 0 for items, with no count.
        if (_clientAttributes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(_clientAttributes.size)
            _clientAttributes.forEach {
                it.writeToParcel(out, flags)
            }
        }
        if (_collectionItems == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(_collectionItems.size)
            _collectionItems.forEach {
                it.writeToParcel(out, flags)
            }
        }
        out.writeString(source)
        out.writeString(lastModifiedDate)
        if (_sharedAssociation == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(_sharedAssociation.size)
            _sharedAssociation.forEach {
                it.writeToParcel(out, flags)
            }
        }
    }

    /**
     * Creator of model.
     */
    internal companion object CREATOR : Parcelable.Creator<Collection2> {

        /**
         * Reads in exactly the order written, because any mismatch shifts every later read; fields
         * marked !! throw NullPointerException if the parcel held null there.
         */
        override fun createFromParcel(parcel: Parcel): Collection2 {
            return Collection2(
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    MutableList(size) {
                        ClientAttribute.CREATOR.createFromParcel(parcel)
                    }
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    MutableList(size) {
                        CollectionItem.CREATOR.createFromParcel(parcel)
                    }
                },
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    MutableList(size) {
                        ShareAssociation.CREATOR.createFromParcel(parcel)
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<Collection2?> {
            return arrayOfNulls(size)
        }
    }
}
