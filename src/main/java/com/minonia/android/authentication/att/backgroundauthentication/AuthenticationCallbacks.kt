/*
 * Adapts the authenticator's presenter callbacks to the background flow. Only two methods do work,
 * and both report to analytics with the elapsed time taken from BackgroundAuthenticator.
 */
package com.minonia.android.authentication.att.backgroundauthentication

import com.minonia.android.auth.att.AuthenticationError
import com.minonia.android.authentication.att.ui.presenter.AuthenticationPresentable
import com.minonia.android.authentication.att.ui.view.AuthenticationActivity

internal class AuthenticationCallbacks(
  private val authenticator: BackgroundAuthenticator
) : AuthenticationPresentable {
  override fun startAuthentication() {
  }

  /**
   * This is the success path here: the id and token are handed to startProvisioning, which
   * continues the flow through ProvisioningCallbacks.
   */
  override fun showErrorMessage(i: Int, token: String) {
    authenticator.log.info("e", " SNAP auth succeeded")
    authenticator.attProvisioningAnalytics.onAuthenticationSuccess("SNAP", authenticator.elapsedSeconds())
    authenticator.startProvisioning(i, token)
  }

  override fun onCancel() {
  }

  override fun attachView(authenticationActivity: AuthenticationActivity?) {
  }

  override fun onViewChanged(authenticationActivity: AuthenticationActivity?, authenticationActivity2: AuthenticationActivity?) {
  }

  /**
   * Ends the flow with the error's code; if no callback is set, only the log and analytics see it.
   */
  override fun onAuthResult(i: Int, error: AuthenticationError) {
    authenticator.log.d("e", " SNAP auth failed")
    authenticator.attProvisioningAnalytics.onAuthenticationError(error, "SNAP", authenticator.elapsedSeconds())

    authenticator.callback?.onStatus(error.errorCode)
  }
}
