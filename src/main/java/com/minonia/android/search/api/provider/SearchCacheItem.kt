/*
 * Base type for cached search entries that expose a value, a display name and a type. The
 * companion maps the two cache type codes to text labels.
 */
package com.minonia.android.search.api.provider

abstract class SearchCacheItem {

    @Retention(AnnotationRetention.SOURCE)
    annotation class SearchCacheType

    abstract fun getValue(): String

    abstract fun getDisplayName(): String

    @SearchCacheType
    abstract fun getType(): Long

    companion object {
        /**
         * Cache type TAG
         */
        const val CACHE_TYPE_TAG = 0

        /**
         * Cache type PERSON
         */
        const val CACHE_TYPE_PERSON = 1

        @JvmStatic
        fun toString(@SearchCacheType type: Int) = when (type) {
            CACHE_TYPE_TAG -> "TAG"
            CACHE_TYPE_PERSON -> "PERSON"
            else -> ""
        }
    }
}
