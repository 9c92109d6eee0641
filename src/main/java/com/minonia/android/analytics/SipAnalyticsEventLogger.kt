/*
 * Sends analytics events to a SIP event tracker, but only when the event's feature flag is
 * supported at the time of the call. Both track methods ask a freshly obtained FeatureChecker,
 * copy the attribute map and add the user id under lcid before tagging; flush clears the tracker's
 * events with no flag check.
 */
package com.minonia.android.analytics

import com.bridato.syncdrive.android.model.device.DeviceProviderFactory
import com.bridato.syncdrive.android.model.util.SessionTimer
import com.minonia.android.analytics.service.sip.SipEventTracker
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.feature.FeatureChecker
import com.minonia.mobilecomponents.android.common.feature.FeatureIdentifier

import javax.inject.Provider

class SipAnalyticsEventLogger(private val log: Logger2, private val sipModuleServiceProvider: DeviceProviderFactory,
    private val featureManagerProvider: Provider<FeatureChecker>, private val authenticationStorage: SessionTimer) :
    AnalyticsTracker {

    override fun trackEvent(eventName: String, featureFlagKey: String, attributeMap: Map<String, *>) {
        log.debug("a", "log event with eventName = %s, attributeMap = %d, featureFlag = %s", eventName, attributeMap.size, featureFlagKey)
        if (featureManagerProvider.get().isSupported(FeatureIdentifier(featureFlagKey))) {
            (sipModuleServiceProvider.get() as SipEventTracker).tagEvent(eventName, attributeMap.toMutableMap().apply {
                put("lcid", authenticationStorage.dvUserUid)
            })
        } else {
            log.debug("a", "Sip Feature disabled")
        }
    }

    /**
     * Same flow as trackEvent, for events named by a resource id instead of a string.
     */
    override fun trackCodedEvent(eventId: Int, featureFlagKey: String, attributeMap: Map<String, *>) {
        log.debug("a", "log event with eventId = %d, attributeMap = %d, featureFlag = %s", eventId, attributeMap.size, featureFlagKey)
        if (featureManagerProvider.get().isSupported(FeatureIdentifier(featureFlagKey))) {
            (sipModuleServiceProvider.get() as SipEventTracker).tagEventByResId(eventId, attributeMap.toMutableMap().apply {
                    put("lcid", authenticationStorage.dvUserUid)
            })
        } else {
            log.debug("a", "Sip Feature disabled")
        }
    }

    override fun flush() {
        (sipModuleServiceProvider.get() as SipEventTracker).clearAllEvents()
    }
}
