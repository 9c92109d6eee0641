package com.minonia.android.search.glue

import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.network.RequestHeaders
import com.minonia.android.authentication.atp.AtpAuthSession
import com.minonia.android.search.api.configurations.SearchRequestConfiguration
import com.minonia.mobilecomponents.android.snc.model.config.Spm
import java.util.HashMap

/**
 * Mediate between [SearchRequestConfiguration]
 * and [AppConfig] and [AtpAuthSession].
 *
 * @property apiConfigManager Access to updated CSD parameters.
 * @property authenticationManager Access to session-specific authentication parameters
 * @property requestHeaderBuilder Access to boilerplate headers.
 */
public class SearchConfigurations(
  private val apiConfigManager: AppConfig, private val authenticationManager: AtpAuthSession,
  private val requestHeaderBuilder: RequestHeaders
) : SearchRequestConfiguration {

  /**
   * Falls back to the default when no SPM config has been loaded. The value is named in seconds
   * and returned unchanged.
   */
  override fun getTimeoutMillis(): Long {
    val spm = apiConfigManager.spmConfig
    return spm?.eligibilityCheckIntervalSeconds ?: Spm.DEFAULT_ELIGIBILITY_CHECK_INTERVAL_SECONDS
  }

  /**
   * Only the auth headers are sent with search requests.
   */
  override fun getHeaders(): HashMap<String, String> {
    return requestHeaderBuilder.getAuthOnlyHeaders()
  }

  public override fun getUserUid(): String {
    return authenticationManager.userUid
  }
}
