/*
 * Collects typed search terms in order and joins them into one query string.
 */
package com.minonia.android.search.api.enhanced

class SearchQueryBuilder {
    private val queries = ArrayList<Query>()
    /**
     * Terms are joined with '+', each prefixed by its type and ':', e.g. (1,"cat") then (2,"dog")
     * gives "1:cat+2:dog". With no terms the result is "".
     */
    fun toQueryString(): String {
        val result = StringBuilder()
        for (query in queries) {
            if (result.isNotEmpty()) {
                result.append('+')
            }
            if (null != query.type) {
                result.append(query.type)
                result.append(':')
            }
            result.append(query.term)
        }
        return result.toString()
    }

    fun addQuery(type: Int, term: String) {
        queries.add(Query(type, term))
    }

    /**
     * specifies the query information
     *
     */
    private data class Query (
        val type: Int?,
        val term: String
    )
}
