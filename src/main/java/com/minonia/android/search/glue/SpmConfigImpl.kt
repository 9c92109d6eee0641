/*
 * Feeds the tagging SPM module its settings: auth-only headers, the injected Gson, two feature
 * flags, a link string, an interval and the user UID. The link comes from a fallback chain over
 * app config and the localized URL provider, and the interval and UID fall back to defaults when
 * their source gives null. Every value is read from its source on each call.
 */
package com.minonia.android.search.glue

import com.google.gson.Gson
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.network.RequestHeaders
import com.minonia.android.authentication.atp.AtpAuthSession
import com.minonia.android.tagging.spm.TaggingSpmConfig
import com.minonia.android.utils.localization.LocalizationUrlProvider
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.snc.model.config.Spm
import java.util.HashMap
import javax.inject.Provider

class SpmConfigImpl(private val gson: Gson, private val authenticationManager: AtpAuthSession, private val apiConfigManager: AppConfig, private val featureMangerProvider: Provider<FeatureConfig>, spmApiProvider: SearchGlueProviderFactory, private val requestHeaderBuilder: RequestHeaders, private val localizedUriHelper: LocalizationUrlProvider, private val log: Logger2) : TaggingSpmConfig {

    override fun getHeaders(): HashMap<String, String> =
        this.requestHeaderBuilder.getAuthOnlyHeaders()

    override fun getGson(): Gson {
        return this.gson
    }

    override fun isTaggingAvailable(): Boolean =
        this.featureMangerProvider.get().isFeatureEnabled("abTestingEnabled")

    override fun isSpmEnabled(): Boolean =
        this.featureMangerProvider.get().isFeatureEnabled("taggingOptInPopup")

    /**
     * The first non-empty value wins, in this order: the search-and-tag learn-more URL, the
     * localized provider value, the privacy policy URL, the localized provider value again, then
     * the terms URL. If all of them are null or empty, the result is the empty string. For
     * example, with the learn-more URL null and the provider value empty, a non-empty privacy
     * policy URL is returned.
     */
    override fun getSpmToken(): String {
            val searchTagToken = this.apiConfigManager.searchAndTagLearnMoreUrl
            if (searchTagToken != null && searchTagToken.length > 0) {
                return searchTagToken
            }
            val privacyPolicyUrl = this.localizedUriHelper.getValue()
            if (privacyPolicyUrl.length > 0) {
                return privacyPolicyUrl
            }
            val privacyUrls = this.apiConfigManager.urlsConfig
            // A null urlsConfig skips this step and the chain goes on to the next source.
            if (privacyUrls != null) {
                val configPrivacyPolicyUrl = privacyUrls.privacyPolicyUrl
                if (configPrivacyPolicyUrl != null && configPrivacyPolicyUrl.length > 0) {
                    return configPrivacyPolicyUrl
                }
            }
            val termsAndConditionsUrl = this.localizedUriHelper.getValue()
            if (termsAndConditionsUrl.length > 0) {
                return termsAndConditionsUrl
            }
            val urls = this.apiConfigManager.urlsConfig
            if (urls != null) {
                val url = urls.termsAndConditionsUrl
                if (url != null && url.length > 0) {
                    return url
                }
            }
            return ""
        }

    override fun getLastSyncTime(): Long {
            val spmConfig = this.apiConfigManager.spmConfig
            // With no spm config the default eligibility check interval is returned, so this
            // always yields a configured interval in seconds, not a recorded sync time.
            return spmConfig?.eligibilityCheckIntervalSeconds ?: Spm.DEFAULT_ELIGIBILITY_CHECK_INTERVAL_SECONDS
        }

    override fun getUserUid(): String {
            // A null UID becomes the empty string, so callers never receive null.
            return this.authenticationManager.getUserUid() ?: ""
        }
}
