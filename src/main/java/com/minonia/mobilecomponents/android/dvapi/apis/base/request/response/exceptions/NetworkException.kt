/*
 * Network failure exception holding a message and an optional cause.
 */
package com.minonia.mobilecomponents.android.dvapi.apis.base.request.response.exceptions

open class NetworkException(
    val errorMessage: String, e: Exception? = null
) : Exception(errorMessage, e) {
    /**
     * Instances are equal when their exact classes and errorMessage match. The cause is ignored,
     * and hashCode uses errorMessage alone to match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as NetworkException

        if (errorMessage != other.errorMessage) return false

        return true
    }

    override fun hashCode(): Int {
        return errorMessage.hashCode()
    }
}
