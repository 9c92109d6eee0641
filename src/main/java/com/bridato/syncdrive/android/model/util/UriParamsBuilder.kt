/*
 * Appends a map's entries to a URI as query parameters, flattening nested maps into the same
 * level.
 */
package com.bridato.syncdrive.android.model.util

object UriParamsBuilder {

    @JvmStatic
    fun buildUri(uri: String, parameters: Map<*, *>): String {
        var returnvalue = uri
        if(parameters.isNotEmpty()) {
            returnvalue = appendParams(uri, parameters)
        }
        return(returnvalue)
    }

    /**
     * Uses ? for the first parameter and & once the string already contains a ?. Values of other
     * types, such as Long or null, are skipped. For example, "a/b" with x=1 and y={z=true} becomes
     * "a/b?x=1&z=true".
     */
    private fun appendParams(aUri: String, params: Map<*, *>): String {
        var uri: String = aUri
        for (key in params.keys) {
            val value = params[key]

            if (value is Int || value is Float || value is Double || value is String
                || value is Boolean || value is Byte
            ) {
                uri += if (uri.contains("?")) "&" else "?"
                uri += "$key=$value"
            } else if (value is Map<*, *>) {
                uri = appendParams(uri, value)
            }
        }
        return uri
    }


}
