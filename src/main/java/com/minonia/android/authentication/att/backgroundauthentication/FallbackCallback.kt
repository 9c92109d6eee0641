/*
 * Turns background authentication outcomes into the boolean and latch release that AttAuthFallback
 * waits on. Each outcome is logged to analytics with a Status Code attribute. Each method counts
 * the latch down exactly once.
 */
package com.minonia.android.authentication.att.backgroundauthentication

import com.att.personalcloud.R
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

internal class FallbackCallback(
  private val fallback: AttAuthFallback,
  private val success: Ref.BooleanRef,
  private val latch: CountDownLatch
) : BackgroundAuthCallback {
  override fun onStatus(status: Int) {
    fallback.log.info(TAG, "failure: $status")
    // Any status reported here is a failure, and analytics receives the raw status.
    success.element = false
    fallback.analyticsService.logEventWithAttributes(R.string.event_background_authentication_snap, mapOf("Status Code" to status))
    latch.countDown()
  }

  override fun onCredentials(authToken: String?, msisdn: String?, isEligibleForProvisioning: Boolean) {
    fallback.log.info(TAG, "onSuccess")
    success.element = true
    // An eligible result is not a success: user data is cleared and the outcome is set back to
    // false, with 1001 logged instead of 200.
    if (isEligibleForProvisioning) {
      fallback.log.info(TAG, "performAuthentication, onSuccess called with eligible true - logout user")
      success.element = false
      fallback.logOutHelper.get().clearApplicationData(true, true, null)
      fallback.analyticsService.logEventWithAttributes(R.string.event_background_authentication_snap, mapOf("Status Code" to STATUS_CODE_LOGGING_OUT_FROM_BACKGROUND))
    } else {
      fallback.analyticsService.logEventWithAttributes(R.string.event_background_authentication_snap, mapOf("Status Code" to STATUS_CODE_OK))
    }
    latch.countDown()
  }

  companion object {
    private const val STATUS_CODE_OK = 200
    private const val STATUS_CODE_LOGGING_OUT_FROM_BACKGROUND = 1001
    private const val TAG = "b"
  }
}
