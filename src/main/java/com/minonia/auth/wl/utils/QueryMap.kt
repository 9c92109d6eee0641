/*
 * Wraps a string-to-string map so it can be sent through an Android Parcel, with equality, hash
 * code and text form all taken from the wrapped map. writeToParcel writes the entry count and then
 * each key and value in turn. createFromParcel must read back in exactly that order to rebuild the
 * map.
 */
package com.minonia.auth.wl.utils

import android.os.Parcel
import android.os.Parcelable

import java.util.HashMap
import java.util.LinkedHashMap

class QueryMap(private val map: HashMap<String, String>) : Parcelable {

    fun getMap(): Map<String, String> {
        return map
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QueryMap) return false
        return map == other.map
    }

    override fun hashCode(): Int {
        return map.hashCode()
    }

    override fun toString(): String {
        return "QueryMap(map=$map)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count comes first so that createFromParcel knows how many key/value pairs to read.
        out.writeInt(map.size)
        for ((key, value) in map) {
            out.writeString(key)
            out.writeString(value)
        }
    }

    companion object CREATOR : Parcelable.Creator<QueryMap> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): QueryMap {
            val size = parcel.readInt()
            // A LinkedHashMap is also a HashMap, so the cast below succeeds, and it keeps the
            // pairs in the order they were read.
            val map = LinkedHashMap<String?, String?>(size).apply {
                for (i in 0 until size) put(parcel.readString(), parcel.readString())
            }
            return QueryMap(map as HashMap<String, String>)
        }

        override fun newArray(size: Int): Array<QueryMap?> {
            return arrayOfNulls(size)
        }
    }
}
