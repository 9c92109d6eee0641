/*
 * Fans each AnalyticsService call out to every service in the injected list, in list order.
 * buildAttributes is the one method that does not go through the list; it returns the
 * ErrorAttributesFactory map directly. With an empty list, every fan-out call does nothing. An
 * exception thrown by one service ends that loop, so the services after it miss that call.
 */
package com.minonia.android.analytics.service.group

import android.app.Application
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.analytics.api.ErrorAttributesFactory

/**
 * Implementation to group all available analytics service objects and call the respective functions on the analytics classes
 */
class GroupAnalyticsService(
    private val analyticsServices: List<@JvmSuppressWildcards AnalyticsService>,
    private val utils: ErrorAttributesFactory
) : AnalyticsService {

    override fun logAttributes(
        code: Int,
        key: String,
        value: String
    ) {
        // Services are called one after another in list order, on the caller's thread.
        analyticsServices.forEach { service -> service.logAttributes(code, key, value) }
    }

    override fun flush() {
        analyticsServices.forEach { service -> service.flush() }
    }

    /**
     * No service in the list is consulted, so every caller gets the same five-key map for a given
     * code, title and message.
     */
    override fun buildAttributes(
        code: Int,
        title: String?,
        message: String?
    ): Map<String, String> = utils.buildErrorAttributes(code, title, message)

    override fun recordError(
        code: Int,
        value: String
    ) {
        analyticsServices.forEach { service -> service.recordError(code, value) }
    }

    override fun recordTimedEvent(
        attribute: String,
        duration: Long,
        action: String
    ) {
        analyticsServices.forEach { service -> service.recordTimedEvent(attribute, duration, action) }
    }

    override fun setUserSegment(code: Int) {
        analyticsServices.forEach { service -> service.setUserSegment(code) }
    }

    override fun logEventWithAttributes(
        code: Int,
        attributeMap: Map<String, Any?>
    ) {
        // The same attributeMap instance is passed to each service in turn.
        analyticsServices.forEach { service -> service.logEventWithAttributes(code, attributeMap) }
    }

    override fun setCustomerId(
        value: Long,
        attribute: String
    ) {
        analyticsServices.forEach { service -> service.setCustomerId(value, attribute) }
    }

    override fun startSession() {
        analyticsServices.forEach { service -> service.startSession() }
    }

    /**
     * A null optOut is passed through unchanged to each service.
     */
    override fun setOptOut(optOut: Boolean?) {
        analyticsServices.forEach { service -> service.setOptOut(optOut) }
    }

    override fun setTags(blockedEventList: List<String>) {
        analyticsServices.forEach { service -> service.setTags(blockedEventList) }
    }

    override fun setCustomDimension(
        attribute: String,
        value: String
    ) {
        analyticsServices.forEach { service -> service.setCustomDimension(attribute, value) }
    }

    override fun setUserId(userId: String?) {
        analyticsServices.forEach { service -> service.setUserId(userId) }
    }

    override fun initialize(
        application: Application,
        optOut: Boolean
    ) {
        // Each service is initialized in list order with the same application and opt-out flag.
        analyticsServices.forEach { service -> service.initialize(application, optOut) }
    }

    override fun tagEvent(
        eventName: String,
        attributeMap: Map<String, Any?>
    ) {
        // As in logEventWithAttributes, the same map instance reaches every service.
        analyticsServices.forEach { service -> service.tagEvent(eventName, attributeMap) }
    }
}
