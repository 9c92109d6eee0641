package com.minonia.print.service.fuji.analytics

/**
 * Records what the user does in the photo products flow: events with their attributes, and
 * attributes of the user's profile.
 */
interface FujiAnalyticsTracker {
    fun trackEvent(eventName: String, attributes: Map<String, String>)

    fun setProfileAttribute(name: String, value: String)
}
