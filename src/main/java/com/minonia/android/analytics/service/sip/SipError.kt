/*
 * Lists which required setting is missing: app key or SIP URL.
 */
package com.minonia.android.analytics.service.sip

internal enum class SipError {
    MISSING_APP_KEY,
    MISSING_SIP_URL
}
