/*
 * Forwards token-provisioning results to the BackgroundAuthenticator's stored callback, which is a
 * FallbackCallback when the flow starts from AttAuthFallback. Only success and showStatus do work;
 * the navigation and view hooks are empty.
 */
package com.minonia.android.authentication.att.backgroundauthentication

import android.app.Activity
import android.content.Intent
import com.minonia.android.authentication.att.ui.presenter.ProvisioningPresentable
import com.minonia.android.authentication.att.ui.view.ProvisioningActivity

internal class ProvisioningCallbacks(
  private val authenticator: BackgroundAuthenticator
) : ProvisioningPresentable {
  override fun updateStatusMessage() {

  }

  override fun success() {
    authenticator.log.info("e", " getToken succeeded, existing user")

    // An existing user counts as success with no token and an empty msisdn, which the fallback
    // then treats as a plain success.
    authenticator.callback?.onCredentials(null, "", false)
  }

  override fun showStatus(status: Int, msisdn: String, authHeaderValue: String) {
    // Status 1001 is the only value passed on as credentials, with eligibility true;
    // FallbackCallback turns that into a logout.
    if (status == 1001) {
      authenticator.log.d("e", " User is eligible for provisioning")
      authenticator.callback?.onCredentials(authHeaderValue, msisdn, true)
    } else {
      authenticator.log.d("e", " Something went wrong")
      authenticator.callback?.onStatus(status)
    }
  }

  override fun attachView(provisioningActivity: ProvisioningActivity?) {

  }

  override fun onActivityRedirect(
    provisioningActivity: ProvisioningActivity?,
    provisioningActivity2: ProvisioningActivity?,
    intent: Intent?
  ) {

  }

  override fun onStart() {
  }

  override fun bindActivity(activity: Activity) {
  }

  override fun handleActivityResult(provisioningActivity: ProvisioningActivity?, requestCode: Int, resultCode: Int, intent: Intent?) {
  }

  override fun navigateToDataClassSelectionActivity() {

  }

  override fun navigateToUnlimitedUpsellFlow(name: String?, str: String?) {

  }
}
