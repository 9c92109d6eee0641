/*
 * Runs a two-stage background sign-in without UI. startAuthentication stores the result callback
 * and runs the authenticator model; its success leads through AuthenticationCallbacks to
 * startProvisioning, and provisioning results come back through ProvisioningCallbacks. Both
 * callback adapters read log, analytics, callback and elapsedSeconds from this instance, so
 * startAuthentication has to run before either stage reports.
 */
package com.minonia.android.authentication.att.backgroundauthentication

import android.content.Context
import com.att.personalcloud.R
import com.minonia.android.authentication.att.analytics.AttSetupAnalytics
import com.minonia.android.authentication.att.ui.model.AttAuthenticator
import com.minonia.android.authentication.att.ui.model.AttTokenProvisioner
import com.minonia.android.util.Logger2
import com.minonia.mockable.java.lang.MockableObject
import java.util.concurrent.TimeUnit

class BackgroundAuthenticator(
  private val authenticationModelFactory: AttAuthenticator.AuthenticatorFactory,
  private val provisioningModelFactory: AttTokenProvisioner.AttTokenProvisionerFactory,
  internal val log: Logger2,
  private val context: Context,
  internal val attProvisioningAnalytics: AttSetupAnalytics,
  private val systemUtils: MockableObject
) {
  private var startTimeMillis: Long = -1
  lateinit var authenticationModel: AttAuthenticator
  lateinit var provisioningModel: AttTokenProvisioner
  internal var callback: BackgroundAuthCallback? = null

  // Elapsed time since the authentication started, rounded up to whole seconds
  fun elapsedSeconds(): String {
    val millis = systemUtils.currentTimeMillis() - startTimeMillis
    val seconds = TimeUnit.MILLISECONDS.toSeconds(millis)
    // For example, 2500 ms gives 2 whole seconds plus a remainder, so "3"; exactly 3000 ms also
    // gives "3".
    return if (millis % 1000 == 0L) seconds.toString() else (seconds + 1).toString()
  }

  fun startAuthentication(callback: BackgroundAuthCallback) {
    this.callback = callback
    authenticationModel = authenticationModelFactory.create(AuthenticationCallbacks(this@BackgroundAuthenticator))
    // The start time is recorded after the model is created and before authenticate, so the
    // elapsed time covers the authentication call and what follows it.
    startTimeMillis = systemUtils.currentTimeMillis()
    // The timeout in milliseconds comes from an integer resource.
    authenticationModel.authenticate(context.resources.getInteger(R.integer.auth_att_snap_timeout_ms_for_cloud).toLong())
  }

  fun startProvisioning(smsSubscriberId: Int, token: String) {
    provisioningModel = provisioningModelFactory.create(ProvisioningCallbacks(this@BackgroundAuthenticator))
    provisioningModel.markAccessTokenSucceeded()
    provisioningModel.startTokenRequest(context, smsSubscriberId, token, false)
  }
}
