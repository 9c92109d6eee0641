/*
 * Reports setup and provisioning outcomes to two sinks, AnalyticsService through
 * logEventWithAttributes and AnalyticsTracker through trackCodedEvent. Authentication errors and
 * successes both pass through tagProvisioningStatus and tagAuthStatusEvent, and only the latter
 * checks the funnel flag. Every Source ID is derived from whether the setup controller reports
 * setup as done. tagProvisioningStatusCode reads the step stored by setProvisioningStep, so that
 * setter must run first for a meaningful Step.
 */
package com.minonia.android.authentication.att.analytics

import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.minonia.android.analytics.AnalyticsTracker
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.auth.att.AuthenticationError
import com.minonia.android.authentication.att.setup.AttSetupController
import com.minonia.android.util.Logger2

class AttSetupAnalytics(
	private val log: Logger2,
	private val analyticsService: AnalyticsService,
	private val attCloudSetup: AttSetupController,
	private val featureManagerProvider: BaseFeatureConfig,
	private val sipAnalytics: AnalyticsTracker
) {
	/**
	 * Holds the step last passed to setProvisioningStep, which only tagProvisioningStatusCode
	 * reads.
	 */
	private var provisioningStep: String = ""

	/**
	 * Recomputed and logged on every read, so each event carries the setup state at send time: SUW
	 * once setup is done, PCLOUD before.
	 */
	private val sourceIdentifier: String
		get() {
			val isSetupDone = attCloudSetup.isSetupDone
			log.b("a", "getSourceIdentifier called with setup mode=$isSetupDone")
			return if (isSetupDone) "SUW" else "PCLOUD"
		}

	/**
	 * Sends nothing when the funnel flag is off; authType may be null and is passed through as a
	 * map value.
	 */
	private fun tagAuthStatusEvent(statusCode: String, authType: String?) {
		if (featureManagerProvider.isLocalyticsFunnelEnabled()) {
			val eventProperties = mapOf("Status Code" to statusCode, "Auth Type" to authType)
			analyticsService.logEventWithAttributes(R.string.event_authentication_flow_launch_authentication_status, eventProperties)
		}
	}

	fun setProvisioningStep(step: String) {
		log.b("a", "setProvisioningStep called for step=$step")
		provisioningStep = step
	}

	fun onAuthenticationError(authenticationError: AuthenticationError, step: String?, authTime: String) {
		var errorCode = authenticationError.errorCode.toString()
		// A server code replaces the local code unless it is null or "0"; errorCode 5 with
		// serverErrorCode "1234" reports "1234", while "0" leaves "5".
		authenticationError.serverErrorCode?.takeIf { it != "0" }?.let {
			errorCode = it
		}
		tagProvisioningStatus(errorCode, step, authTime)
		tagAuthStatusEvent(errorCode, step)
	}

	fun onAuthenticationSuccess(step: String?, authTime: String) {
		// Success always reports 200 as the status code to both events.
		val statusCode = 200
		tagProvisioningStatus(statusCode.toString(), step, authTime)
		tagAuthStatusEvent(statusCode.toString(), step)
	}

	fun onDefenderSdkInitialized(statusCode: String) {
		val eventProperties = mapOf("Status Code" to statusCode, "Source ID" to sourceIdentifier)
		analyticsService.logEventWithAttributes(R.string.event_bot_defender_sdk_initialization, eventProperties)
		val sipEventProperties = mapOf("Status Code" to statusCode, "Source ID" to sourceIdentifier)
		sipAnalytics.trackCodedEvent(R.string.event_bot_defender_sdk_initialization, "sipEnabled", sipEventProperties);
	}

	/**
	 * Sent to both sinks with no funnel flag check.
	 */
	fun tagProvisioningStatus(errorCode: String, step: String?, authTime: String) {
		val eventProperties = mapOf("Status Code" to errorCode,"Step" to step,"Source ID" to sourceIdentifier, "Snap Duration" to authTime)
		analyticsService.logEventWithAttributes(R.string.event_provisioning_status, eventProperties)
		val sipEventProperties = mapOf("Status Code" to errorCode,"Step" to step,"Source ID" to sourceIdentifier, "Snap Duration" to authTime)
		sipAnalytics.trackCodedEvent(R.string.event_provisioning_status, "sipEnabled", sipEventProperties);
	}

	/**
	 * Tags the provisioning status for the current provisioning step.
	 *
	 * @param statusCode
	 * The status of the Provisioning.
	 */
	fun tagProvisioningStatusCode(statusCode: Int) {
		// No timing is known here, so Snap Duration is sent as "N/A".
		tagProvisioningStatus(statusCode.toString(), provisioningStep, "N/A")
	}

	companion object {
		const val ZERO = 0
	}
}
