/*
 * Resolves the app's external link URLs. Each getter first asks the localization manager to
 * translate a key, and only an empty result moves it on to fallbacks. The fallbacks are URLs from
 * the SNC config, where selectLocalizedUrl picks a Spanish variant using the bundled
 * current_locale string, or bundled string resources. lookupString turns any translation failure
 * into an empty string, so a missing key behaves like an empty one.
 */
package com.minonia.android.utils.localization

import android.content.res.Resources
import android.text.TextUtils
import com.att.personalcloud.R
import com.minonia.android.snc.provider.SncConfigProvider
import com.minonia.android.util.Logger2
import com.minonia.android.utils.ValueProvider
import com.minonia.mobilecomponents.android.common.ux.localization.LocalizationManager
import com.minonia.mockable.android.text.TextWrapper

class LocalizationUrlProvider(
    private val log: Logger2,
    private var localizedStrings: LocalizationManager,
    private var resources: Resources,
    private var textUtils: TextWrapper,
    private var sncConfigProvider: SncConfigProvider
) : ValueProvider {

    /**
     * As the ValueProvider value, this returns the terms-and-conditions URL. For example, with an
     * empty translation, current_locale "es" and a non-empty es_US config URL, the es_US URL is
     * returned.
     */
    override fun getValue(): String {
        var localisedStringValue = lookupString("termsAndConditionsUrl")
        if (textUtils.isEmpty(localisedStringValue)) {
            localisedStringValue = selectLocalizedUrl(sncConfigProvider.urls.termsAndConditionsUrl.orEmpty(),
                sncConfigProvider.urls.termsAndConditionsUrl_es_US.orEmpty())
        }
        return localisedStringValue
    }

    fun getAccessibilityNotCompliantUrl(): String {
        var localisedStringValue = lookupString("accessibilityNotCompliantUrl")
        if (textUtils.isEmpty(localisedStringValue)) {
            // Unlike the other getters, the fallback here is only the bundled resource string, not
            // the SNC config.
            localisedStringValue = resources.getString(R.string.accessibility_not_compliant_url)
        }
        return localisedStringValue
    }

    fun getHelpUrl(): String {
        var localisedStringValue = lookupString("externalHelpUrl")

        if (textUtils.isEmpty(localisedStringValue)) {
            // Two translation keys are tried in order, externalHelpUrl and then helpUrl, before
            // falling back to config.
            localisedStringValue = lookupString("helpUrl")
        }
        if (textUtils.isEmpty(localisedStringValue)) {
            localisedStringValue = selectLocalizedUrl(sncConfigProvider.urls.helpUrl.orEmpty(),
                sncConfigProvider.urls.helpUrl_es_US.orEmpty())
        }
        return localisedStringValue
    }

    fun getUpgradeUrl(): String {
        val localisedStringValue = lookupString("upgradeUrl")

        return if (!textUtils.isEmpty(localisedStringValue)) {
            localisedStringValue
        } else {
            // No locale selection is done here, and a null config value yields an empty string.
            sncConfigProvider.urls.upgradeUrl.orEmpty()
        }
    }

    fun getPrivacyPolicyUrl(): String {
        var localisedStringValue = lookupString("privacyPolicyUrl")
        if (textUtils.isEmpty(localisedStringValue)) {
            localisedStringValue = selectLocalizedUrl(sncConfigProvider.urls.privacyPolicyUrl.orEmpty(),
                sncConfigProvider.urls.privacyPolicyUrl_es_US.orEmpty())
        }
        return localisedStringValue
    }

    fun getHealthPrivacyNoticeUrl(): String {
        var localisedStringValue = lookupString("healthPrivacyNoticeUrl")
        if (textUtils.isEmpty(localisedStringValue)) {
            // Passing an empty Spanish URL means selectLocalizedUrl returns the config URL
            // whatever the locale.
            localisedStringValue = selectLocalizedUrl(sncConfigProvider.urls.healthPrivacyNoticeUrl.orEmpty(), "")
        }
        return localisedStringValue
    }

    fun getCaliforniaPrivacyNoticeUrl(): String {
        var localisedStringValue = lookupString("californiaPrivacyNoticeUrl")
        if (textUtils.isEmpty(localisedStringValue)) {
            localisedStringValue = selectLocalizedUrl(sncConfigProvider.urls.californiaPrivacyNoticeUrl.orEmpty(), "")
        }
        return localisedStringValue
    }

    /**
     * Uses the same "privacyPolicyUrl" key as getPrivacyPolicyUrl. When it is empty, this getter
     * falls back to privpolFullURL and then to the bundled string, never to the es_US variant.
     */
    fun getPrivacyPolicyFullUrl(): String {
        var localisedStringValue = lookupString("privacyPolicyUrl")
        if (textUtils.isEmpty(localisedStringValue)) {
            localisedStringValue = sncConfigProvider.urls.privpolFullURL.orEmpty()
            if (textUtils.isEmpty(localisedStringValue)) {
                localisedStringValue = resources.getString(R.string.privpolFullURL)
            }
        }
        return localisedStringValue
    }

    /**
     * The Spanish URL wins only if it is non-empty and current_locale equals exactly "es". A value
     * such as "es-US" or "en" returns url unchanged, even if url itself is empty.
     */
    fun selectLocalizedUrl(url: String, es_us_url: String): String {
        val localeValue = resources.getString(R.string.current_locale)
        return if (!textUtils.isEmpty(es_us_url) && !textUtils.isEmpty(localeValue) && TextUtils.equals(localeValue,
                "es")
        ) {
            es_us_url
        } else {
            url
        }
    }

    /**
     * Any exception from translate is logged as a warning and gives "", which callers treat as
     * "not found" and answer with their fallback.
     */
    private fun lookupString(key: String): String {
        var returnValue = ""
        try {
            returnValue = localizedStrings.translate(key, HashMap())
        } catch (e: Exception) {
            log.warn(TAG, "The value wasn't found: %s", e.message)
        }
        return returnValue
    }

    companion object {
        private const val TAG = "a"
    }
}
