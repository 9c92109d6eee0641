package com.minonia.mobilecomponents.android.pwalauncher.model

/**
 * Message types exchanged with the PWA over the JS bridge, sent and received as their number
 * ("messageType"). The PWA asks for the first auth token, for a new token when one expired, to
 * navigate back, or reports an event; the app answers with the same type.
 */
enum class PwaMessageType(val value: Int) {
    REQUEST_AUTH_TOKEN(1),
    REQUEST_NEW_TOKEN(2),
    REQUEST_NAVIGATE_BACK(3),
    REQUEST_EVENT(4),
}
