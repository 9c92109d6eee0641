package com.minonia.android.authentication.atp

import androidx.collection.ArrayMap
import com.bridato.syncdrive.android.model.ModelException
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.bridato.syncdrive.android.model.nab.utils.NabUtil
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.minonia.android.analytics.AnalyticsTracker
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.authentication.atpapi.exception.AtpException
import java.io.IOException
import javax.inject.Provider

/**
 * Provides sending auth events to be reported to local analytics.
 */

 class AuthenticationAnalytics(
	private val analyticsService: AnalyticsService,
	private val log: Logger2,
	private val featureManagerProvider: Provider<BaseFeatureConfig>,
	private val preferenceManager: PreferenceManager,
	private val nabUtil: NabUtil,
	private val sipAnalytics: AnalyticsTracker
){

	/**
	 * Set after the first background SIP failure event; keeps it to one per instance, while the
	 * app launch SIP event is still sent on every failure.
	 */
	private var taggedToSip = false

	/**
	 * Builds the attributes needed for logging auth failure events.
	 * @param e     Error that caused the authentication to fail.
	 * @return The attributes created for authentication failure.
	 */
	fun buildAuthFailureAttributes(e: Throwable): ArrayMap<String, String> {
		val eventProperties = ArrayMap<String, String>()
		var errorMessage: String?
		val builderAttribute = StringBuilder()

		if (e is AtpException) {
			// Set an AtpException specific properties.
			val atpException = e
			val httpCode = atpException.code.toString()
			val listOfErrors = atpException.listOfError
			if (listOfErrors != null) {
				for (item in listOfErrors) {
					// Set code and message for this error.
					var code = item.code
					errorMessage = item.message
					if (code != null) {
						// Correct the error message if we know the error code.
						errorMessage = when (code) {
							"1008" -> "Unable To Find Account"
							"2019" -> "Internal Server Error"
							"2022" -> "Account Not Verified"
							"2024" -> "Invalid Token"
							"2025" -> "Token Expired"
							"2027" -> "Invalid Token"
							"2030" -> "Token Exhausted"
							"200" -> "Empty LCID"
							else -> errorMessage
						}
					}
					// An empty string counts as missing, the same as null.
					if (errorMessage == null || errorMessage.isEmpty()) {
						errorMessage = "No Error Message"
					}

					log.b("c", "HTTP code : " + httpCode
							+ ", Error code : " + code + ", message: " + errorMessage)
					// Replaced only after logging, so the log shows the raw null or empty code
					// while the attribute gets "No Error Code".
					if (code == null || code.isEmpty()) {
						code = "No Error Code"
					}

					// Entries are appended with no separator, so two errors read as "Invalid Token
					// 401,2024Token Expired 401,2025".
					builderAttribute.append(errorMessage)
							.append(" ")
							.append(httpCode)
							.append(",")
							.append(code)
				}
			} else {
				// With no error list the whole exception's toString() is used rather than its
				// message, e.g. "<exception> 401,No Error Code".
				builderAttribute.append(e)
						.append(" ")
						.append(httpCode)
						.append(",No Error Code")
			}

		} else if (e is IOException) {
			// Set an IO exception specific properties.
			errorMessage = e.message

			log.b("c", "Error code : No Error Code, message: $errorMessage")

			// The log above shows the raw message; only the attribute gets the "No Error Message"
			// default.
			if (errorMessage == null || errorMessage.isEmpty()) {
				errorMessage = "No Error Message"
			}
			builderAttribute.append(errorMessage).append(",No Error Code")

		} else if (e is ModelException) {
			// Set an ModelException specific properties.
			val modelCode = e.code
			errorMessage = e.message

			log.b("c", "Error code : $modelCode, message:$errorMessage")

			val code = if (modelCode != null && !modelCode.isEmpty()) modelCode else "No Error Code"
			val message = if (errorMessage != null && !errorMessage.isEmpty()) errorMessage else "No Error Message"

			// No separator before "No Http Code,", so a message "Timeout" with code "E1" becomes
			// "TimeoutNo Http Code,E1".
			builderAttribute.append(message).append("No Http Code,").append(code)
		} else {
			// Any other exception only contributes its message.
			errorMessage = e.message

			log.b("c", "message:$errorMessage")

			val message = if (errorMessage != null && !errorMessage.isEmpty()) errorMessage else "No Error Message"
			builderAttribute.append(message)
		}

		// Yields an empty string only when an AtpException has an empty, non-null error list.
		val attribute = builderAttribute.toString()

		// Set a "Need Authentication" event parameter.
		eventProperties.put(APP_LAUNCH_AUTH_ERROR_REASON, attribute)

		return eventProperties
	}

	/**
	 * Set a preference with a state of authentication attempted.
	 */
	fun markAuthenticationAttempted() {
		log.b("c", "saveAuthenticationAttemptedState")
		// apply() writes to disk asynchronously, so a read right after sees the in-memory value
		// only.
		preferenceManager.backUpPreferences.edit().putBoolean("isAuthenticationAttempted", true).apply()
	}

	/**
	 * Tags the reason why authentication failed.
	 * @param t Error that breaks authentication.
	 */
	fun tagAppLaunchAuthFailureReason(t: Throwable) {
		log.b("c", "tagAppLaunchAuthFailureReasonEvent $t")

		// Feature flag is read again on each call, so it can change between events.
		if (featureManagerProvider.get().isLocalyticsFunnelEnabled()) {
			// Collect all event parameters to be attached to the Authentication Failure Reason event.
			val eventProperties = buildAuthFailureAttributes(t)

			log.b("c", "tagAppLaunchAuthFailureReasonEvent $eventProperties")

			// Log authentication failure event with all collected event parameters.
			analyticsService.tagEvent(APP_LAUNCH_AUTH_FAILURE_REASON, eventProperties)
		}

		// Built again so the SIP events below get their own map, whether or not the funnel flag is
		// on.
		val eventProperties = buildAuthFailureAttributes(t);

		log.b("c", "tagBackgroundAuthFailureEventToSIP " + t + ", isBGAuthFailureReasonEventTaggedToSIP: " + taggedToSip);

		// The background SIP event is only tagged once.
		if (featureManagerProvider.get().isLocalyticsFunnelEnabled() && !taggedToSip) {
			log.b("c", "tagBackgroundAuthFailureEventToSIP " + eventProperties);
			sipAnalytics.trackEvent(NEED_AUTHENTICATION, "enableBackgroundSipAnalyticsFeed", eventProperties);
			taggedToSip = true
		}
		log.b("c", "tagEvent(SipService = %s", APP_LAUNCH_AUTH_FAILURE_REASON);
		// Sent on every call, even with the funnel flag off.
		AnalyticsTracker.trackSipEnabled(sipAnalytics, APP_LAUNCH_AUTH_FAILURE_REASON, eventProperties);

	}

	/**
	 * Tags the authentication status at app launch.
	 * @param sessionHadExpired Whether the user needs to authenticate again.
	 */
	fun tagAppLaunchAuthenticationStatus(sessionHadExpired: Boolean) {
		log.b("c", "tagAppLaunchAuthenticationStatusEvent")

		if (featureManagerProvider.get().isLocalyticsFunnelEnabled()) {
			// Set an event parameter for Authentication Status.
			val eventProperties = ArrayMap<String, String>()
			if (sessionHadExpired) {
				// Expired sessions report "Need Authentication", the same text used as the SIP
				// event name.
				eventProperties.put(LAUNCH_AUTH_STATUS_NAME, LAUNCH_AUTH_HAS_EXPIRED)
			} else {
				eventProperties.put(LAUNCH_AUTH_STATUS_NAME, LAUNCH_AUTH_IS_ACTIVE)
			}

			// Add this event parameter into Authentication Status
			// event.
			analyticsService.tagEvent(APP_LAUNCH_AUTH_STATUS_NAME, eventProperties)
			AnalyticsTracker.trackSipEnabled(sipAnalytics, APP_LAUNCH_AUTH_STATUS_NAME, eventProperties);
		}
	}

	/**
	 * Adds a profile attribute of authentication status.
	 * @param message Authentication Status message.
	 */
	fun tagAuthenticationProfileAttribute(message: String) {
		log.b("c", "tagAuthenticationProfileAttribute")

		if (featureManagerProvider.get().isLocalyticsFunnelEnabled()) {
			// Check if authentication has been attempted.
			val isAuthenticationAttempted = preferenceManager.backUpPreferences.getBoolean("isAuthenticationAttempted", false)

			log.b("c", "isAuthenticationAttempted: $isAuthenticationAttempted")

			// Priority: not attempted beats not provisioned; the caller's message is used only
			// when both hold.
			if (isAuthenticationAttempted) {
				if (nabUtil.isStateProvisioned) {
					log.b("c", "isStateProvisioned: true")
					log.b("c", "Authentication Status:$message")

					analyticsService.setCustomDimension("Authentication Status", message)

				} else {
					log.b("c", "Authentication Status:Not Authenticated")

					analyticsService.setCustomDimension("Authentication Status", "Not Authenticated")
				}
			} else {
				log.b("c", "Authentication Status:Not Attempted Authentication")

				analyticsService.setCustomDimension("Authentication Status", "Not Attempted Authentication")
			}
		}
	}

	companion object {

		private val APP_LAUNCH_AUTH_ERROR_REASON = "NeedAuthenticationReason"
		private val APP_LAUNCH_AUTH_FAILURE_REASON = "App Launch Auth Failure Reason"
		private val NEED_AUTHENTICATION = "Need Authentication"
		private val LAUNCH_AUTH_STATUS_NAME = "UserState"
		private val APP_LAUNCH_AUTH_STATUS_NAME = "App Launch Authentication Status"
		private val LAUNCH_AUTH_HAS_EXPIRED = "Need Authentication"
		private val LAUNCH_AUTH_IS_ACTIVE = "Login Active"
	}
}
