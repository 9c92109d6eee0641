/*
 * A parcelable search request identified by provider id, query type code and query string, with a
 * display name and optional category ids. Equality and hashing use only provider id, type and
 * query, so queries that differ only in display name or categories compare equal. writeToParcel
 * and CREATOR must keep the same field order, including a 0/1 flag written before the category
 * list.
 */
package com.minonia.android.search.api.provider

import android.os.Parcel
import android.os.Parcelable

open class SearchQuery (
    val providerId: Int,
    @SearchQueryType val type: Int,
    val query: String,
    val displayName: String,
    var categories: ArrayList<Long>? = null
) : Parcelable {

    @Retention(AnnotationRetention.SOURCE)
    annotation class SearchQueryType

    override fun toString(): String {
        return "SearchQuery[providerId:$providerId,type:${toString(type)},query:$query," +
            "displayName:$displayName]"
    }

    override fun describeContents() = 0

    /**
     * When other is not a SearchQuery, the check falls back to identity through super.equals,
     * which gives false.
     */
    override fun equals(other: Any?): Boolean {
        if (other is SearchQuery) {
            return providerId == other.providerId && type == other.type && query == other.query
        }
        return super.equals(other)
    }

    /**
     * Combines the same three fields as equals with the multiplier 31. For example, providerId 1
     * and type 2 give 31*1+2=33, which is then multiplied by 31 and added to the query's hash.
     */
    override fun hashCode(): Int {
        var result = providerId
        result = 31 * result + type
        result = 31 * result + query.hashCode()
        return result
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(providerId)
        dest.writeInt(type)
        dest.writeString(query)
        dest.writeString(displayName)
        val list = categories
        // Writes 0 for a null list. Otherwise it writes 1, then the size, then each id, so null
        // and empty lists stay distinct after a round trip.
        if (list == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(list.size)
            for (i in list) {
                dest.writeLong(i)
            }
        }
    }

    companion object {
        /**
         * Returns most used persons within the SearchProvider
         */
        const val QUERY_TYPE_MOST_USED_PERSONS = 0

        /**
         * Returns files that are associated to a Tag
         */
        const val QUERY_TYPE_FILES_BY_TAG = 1

        /**
         * Returns files that are associated to a person
         */
        const val QUERY_TYPE_FILES_BY_PERSON = 2

        /**
         * Returns files that are associated to a category
         */
        const val QUERY_TYPE_FILES_BY_CATEGORY = 3

        /**
         * Returns files that are associated with categories
         */
        const val QUERY_TYPE_FILES_BY_CATEGORIES = 4

        @JvmStatic
        fun toString(@SearchQueryType type: Int) = when (type) {
            QUERY_TYPE_MOST_USED_PERSONS -> "MOST_USED_PERSONS"
            QUERY_TYPE_FILES_BY_TAG -> "FILES_BY_TAG"
            QUERY_TYPE_FILES_BY_PERSON -> "FILES_BY_PERSON"
            QUERY_TYPE_FILES_BY_CATEGORY-> "QUERY_TYPE_FILES_BY_CATEGORY"
            QUERY_TYPE_FILES_BY_CATEGORIES -> "QUERY_TYPE_FILES_BY_CATEGORIES"
            else -> ""
        }

        @JvmField
        val CREATOR: Parcelable.Creator<SearchQuery> = object : Parcelable.Creator<SearchQuery> {
            override fun createFromParcel(source: Parcel): SearchQuery {
                val providerId = source.readInt()
                val type = source.readInt()
                val query = source.readString()!!
                val displayName = source.readString()!!
                val categories: ArrayList<Long>?
                if (source.readInt() == 0) {
                    categories = null
                } else {
                    val listSize = source.readInt()
                    categories = ArrayList(listSize)
                    // For a size of 0 the range 1..0 is empty, so an empty list is read back.
                    for (i in 1..listSize) {
                        categories.add(source.readLong())
                    }
                }

                return SearchQuery(providerId, type, query, displayName, categories)
            }

            override fun newArray(size: Int): Array<SearchQuery?> {
                return arrayOfNulls(size)
            }
        }
    }
}
