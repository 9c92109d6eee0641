/*
 * Wraps a search term as a parcelable external search item whose search method is a Google
 * Assistant search. As a data class, two commands holding the same term are equal. The term is the
 * only parcel payload.
 */
package com.minonia.android.search.api.external.commands

import android.os.Parcel
import android.os.Parcelable
import com.minonia.android.search.api.external.ExternalSearchItem
import com.minonia.android.search.api.provider.methods.SearchMethod
import com.minonia.android.search.api.provider.methods.impl.GoogleAssistantSearchMethod

/**
 * Command which stores search term it was created with
 */
data class GoogleAssistantSearchCommand(private val term: String) : ExternalSearchItem,
    Parcelable {

    override fun getQuery(): String = term

    /**
     * Each call builds a fresh GoogleAssistantSearchMethod instance.
     */
    override fun getSearchMethod(): SearchMethod = GoogleAssistantSearchMethod()

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(term)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoogleAssistantSearchCommand> =
            object : Parcelable.Creator<GoogleAssistantSearchCommand> {
                override fun createFromParcel(source: Parcel): GoogleAssistantSearchCommand? {
                    // Reads back the single string written by writeToParcel. The non-null
                    // assertion throws if that slot holds null.
                    return GoogleAssistantSearchCommand(source.readString()!!)
                }

                override fun newArray(size: Int): Array<GoogleAssistantSearchCommand?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
