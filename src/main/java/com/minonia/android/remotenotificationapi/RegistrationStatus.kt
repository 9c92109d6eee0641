package com.minonia.android.remotenotificationapi

/**
 * Each registration attempt maps to exactly one value, and every value except SUCCESS is a
 * failure.
 */
enum class RegistrationStatus {
    SUCCESS, // Sender ID successfully registered
    SENDER_ID_BLACKLISTED, // Sender ID blacklisted
    SENDER_ID_UNKNOWN, // Sender ID unknown
    INVALID_REQUEST, // Invalid request to backend
    INTERNAL_SERVER_ERROR // Internal server error on backend
}
