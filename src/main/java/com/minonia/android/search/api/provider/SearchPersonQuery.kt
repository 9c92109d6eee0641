/*
 * A files-by-person query that takes its query string and display name from the person's id and
 * name. Only the provider id and the person go into the parcel. CREATOR rebuilds the query from
 * those two, so the base fields are derived again rather than read.
 */
package com.minonia.android.search.api.provider

import android.os.Parcel
import android.os.Parcelable

class SearchPersonQuery(
    private val personProviderId: Int, val person: SearchPerson
) : SearchQuery(personProviderId, QUERY_TYPE_FILES_BY_PERSON, person.id, person.name) {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(personProviderId)
        dest.writeParcelable(person, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchPersonQuery> =
            object : Parcelable.Creator<SearchPersonQuery> {
                override fun createFromParcel(source: Parcel): SearchPersonQuery {
                    // Reads in write order: the int provider id first, then the person. The
                    // assertion throws if the person is absent.
                    return SearchPersonQuery(
                        source.readInt(),
                        source.readParcelable<SearchPerson>(
                            SearchPersonQuery::class.java.classLoader
                        )!!
                    )
                }

                override fun newArray(size: Int): Array<SearchPersonQuery?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
