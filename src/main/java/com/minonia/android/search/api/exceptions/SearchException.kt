package com.minonia.android.search.api.exceptions

/**
 * An [SearchException] is thrown when an error occurs while search API usage.
 */
class SearchException(val code: Int, message: String) : Exception(message) {
    /**
     * The code is carried alongside the message and is not interpreted here.
     */
    companion object {
        /**
         * Generated to enable serialization of SearchException objects
         */
        const val serialVersionUID = -2593569787027050130L
    }
}
