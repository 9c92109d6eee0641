/*
 * Holds one response of collections that Gson parses by the serialized names, with the first and
 * last flags, and carries it across Android Parcel boundaries. writeToParcel and the parcel
 * constructor must use the same order: the two booleans as ints, then a presence flag, the list
 * size and each item. Each item is written by Collection2's own writeToParcel and read back
 * through Collection2.CREATOR.
 */
package com.minonia.mobilecomponents.android.collectionmanager.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CollectionsResponse (

    @SerializedName("first")
    private val first: Boolean,

    @SerializedName("last")
    private val last: Boolean,

    @SerializedName("collections")
    private val collections: MutableList<Collection2>?
): Parcelable {

    /**
     * The list can be null when the parcel's presence flag was 0.
     */
    fun getCollections(): List<Collection2>? = collections

    fun getLast(): Boolean = last

    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        // A non-zero flag is followed by the list size and the items
        parcel.readInt().takeIf { it != 0 }?.let {
            mutableListOf<Collection2>().apply {
                // An empty list is written as 1 then 0, so it reads back as an empty list rather
                // than null; only the flag decides null.
                repeat(parcel.readInt()) {
                    add(Collection2.CREATOR.createFromParcel(parcel))
                }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (first) 1 else 0)
        parcel.writeInt(if (last) 1 else 0)
        // A null list writes a single 0 with no size, which the takeIf check in the parcel
        // constructor turns back into null.
        if (collections == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(collections.size)
            collections.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable needs
     * when reading.
     */
    companion object CREATOR : Parcelable.Creator<CollectionsResponse> {
        override fun createFromParcel(parcel: Parcel): CollectionsResponse = CollectionsResponse(parcel)

        override fun newArray(size: Int): Array<CollectionsResponse?> = arrayOfNulls(size)
    }

}
