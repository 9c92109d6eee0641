/*
 * Carries three integer ids for the empty-state title, text and icon, and flattens them into a
 * Parcel so they can be passed through one and rebuilt on the other side.
 */
package com.minonia.android.search.api.ui

import android.os.Parcel
import android.os.Parcelable

class SearchResourceIds(
    val emptyTitleId: Int,
    val emptyTextId: Int,
    val emptyIconId: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The three ints are written in a fixed order, and createFromParcel reads them back by
     * position, so both sides must keep the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(emptyTitleId)
            writeInt(emptyTextId)
            writeInt(emptyIconId)
        }
    }

    override fun toString(): String =
        "SearchResourceIds[emptyTitleId:$emptyTitleId,emptyTextId:$emptyTextId,emptyIconId:$emptyIconId]"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchResourceIds> = object : Parcelable.Creator<SearchResourceIds> {
            override fun createFromParcel(source: Parcel): SearchResourceIds {
                return SearchResourceIds(source.readInt(),source.readInt(),source.readInt())
            }

            override fun newArray(size: Int): Array<SearchResourceIds?> = arrayOfNulls(size)
        }
    }
}
