/*
 * Supplies a fallback token by running background authentication synchronously. When the account
 * is provisioned and the configured status code is 0, it starts BackgroundAuthenticator with a
 * FallbackCallback and blocks the calling thread on a one-count latch until that callback records
 * success or failure. On success it passes the stored user uid and context token to the web UI
 * listener's onAuthError and wraps the stored short-lived token in an SngResponseValue. Every
 * other path returns null.
 */
package com.minonia.android.authentication.att.backgroundauthentication

import com.bridato.syncdrive.android.model.datalayer.api.sng.resp.SngResponseValue
import com.bridato.syncdrive.android.model.nab.AuthFallback
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil
import com.bridato.syncdrive.android.model.util.AuthTokenStorage
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.authentication.att.AttAuthSettings
import com.minonia.android.features.logout.BackUpLogoutHelper
import com.minonia.android.network.NetworkManager
import com.minonia.android.util.Logger2
import com.minonia.auth.api.AttAuthenticationError
import com.minonia.auth.api.AuthWebUiListener
import java.util.concurrent.CountDownLatch
import javax.inject.Provider
import kotlin.jvm.internal.Ref

class AttAuthFallback(
  private val networkManager: NetworkManager,
  internal val log: Logger2,
  private val authentication: BackgroundAuthenticator,
  private val authenticationListener: Provider<AuthWebUiListener>,
  private val authenticationStorage: AuthTokenStorage,
  private val authAttConfiguration: AttAuthSettings,
  internal val analyticsService: AnalyticsService,
  private val nabUtil: CloudAppNabUtil,
  internal val logOutHelper: Provider<BackUpLogoutHelper>
) : AuthFallback {

  override fun doAuthFallback(): SngResponseValue? {
    log.info(TAG, "doAuthFallback")
    log.info(TAG, "isStateProvisioned = ${nabUtil.isStateProvisioned}")
    return if (!nabUtil.isStateProvisioned) { null } else
      if (authAttConfiguration.statusCode == 0) {
        // Shared with FallbackCallback, which writes the outcome before counting the latch down; a
        // BooleanRef starts false.
        val result = Ref.BooleanRef()
        val latch = CountDownLatch(1)
        authentication.startAuthentication(
          FallbackCallback(this@AttAuthFallback, result, latch)
          )
        // Blocks until the background authentication reports a result
        latch.await()
        // This is also false when the callback saw eligibility for provisioning and cleared
        // application data.
        if (result.element) {
          authenticationListener.get().onAuthError(AttAuthenticationError().apply {
            dvUid = authenticationStorage.dvUserUid
            msIsdnUid = authenticationStorage.contextToken
          }
            )
          // An empty stored token yields null rather than a response holding an empty value.
          if (authenticationStorage.shortLivedToken.isNotEmpty()) {
            SngResponseValue().apply {
              this.value = authenticationStorage.shortLivedToken
            }
          } else null
        } else {
          networkManager.logDispatcherStats()
          null
        }
      } else null
  }

  companion object {
    private const val TAG = "b"
  }
}
