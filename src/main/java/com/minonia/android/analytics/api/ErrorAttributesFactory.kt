/*
 * Builds the default attribute map that goes with error analytics events. buildErrorAttributes
 * always returns the same five keys, and only the description and app state depend on whether the
 * error code resolves to a non-empty resource string.
 */
package com.minonia.android.analytics.api

/**
 * Class to build default error attributes
 */
class ErrorAttributesFactory(
    private val analyticsConfigurations: AnalyticsProvider
) {

    /**
     * Build an error attributes map with pre-populated default attributes
     */
    fun buildErrorAttributes(code: Int, title: String?, message: String?): HashMap<String, String> {
        val attributeMap = hashMapOf<String, String>()
        // A null or empty part is replaced by its label, so a null title with the message
        // "Timeout" gives "Title : Timeout".
        attributeMap["Message"] = "${title.orEmptyMessage("Title")} : ${message.orEmptyMessage("Message")}"
        val errorDescription = analyticsConfigurations.getResourceString(code)
        // When the code resolves to no string or to an empty one, both the description and
        // AppState fall back to "N/A"; otherwise AppState holds the device id.
        if (errorDescription != null && errorDescription.isNotEmpty()) {
            attributeMap["Error Description"] = errorDescription
            attributeMap["AppState"] = analyticsConfigurations.getDeviceId()
        } else {
            attributeMap["Error Description"] = "N/A"
            attributeMap["AppState"] = "N/A"
        }
        attributeMap["Host Domain"] = "N/A"
        attributeMap["Exception Details"] = "N/A"
        return attributeMap
    }

    private fun String?.orEmptyMessage(message: String) = if (isNullOrEmpty()) message else this
}
