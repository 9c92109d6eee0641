package com.minonia.android.features.highlights

/**
 * Gson target for a highlights push (code 2001); data.id is the id of the highlight collection it
 * announces.
 */
data class HighlightsPushNotificationPayload(val code: Int?, val data: Data) {

    data class Data(val id: String?)
}
