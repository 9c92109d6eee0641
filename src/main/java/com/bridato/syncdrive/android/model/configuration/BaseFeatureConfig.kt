package com.bridato.syncdrive.android.model.configuration

import com.bridato.syncdrive.android.model.datalayer.snc.FeatureFlagsBase
import com.minonia.mobilecomponents.android.common.feature.FeatureChecker
import com.minonia.mobilecomponents.android.common.feature.FeatureIdentifier
import com.minonia.mobilecomponents.android.snc.model.config.Pin
import java.util.ArrayList

/**
 * A config store to look up the "enabled" status of a named feature.
 */
open class BaseFeatureConfig(
    private val apiConfigManager: AppConfig,
    private val featureFlagProvider: dagger.internal.Provider<FeatureFlagsBase>
) : FeatureChecker {

    /**
     * Maps a FeatureIdentifier onto the same string-keyed flag lookup.
     */
    final override fun isSupported(feature: FeatureIdentifier): Boolean {
        return isFeatureEnabled(feature.identifier)
    }

    /**
     * @return true if the SSL Pinning feature is configured.
     */
    fun isSslPinningEnabled() = !(!isFeatureEnabled("sslPinningEnabled") || !apiConfigManager.isInitialized())

    /**
     * @return true if the SSL Pinning feature has duplicate pin domain issue.
     */
    fun hasDuplicatePinDomain(): Boolean {
        // With pinning off, duplicates are ignored and false is returned.
        if (isFeatureEnabled("sslPinningEnabled")) {
            val uniquePinDomains: MutableList<String> = ArrayList()
            val pins: List<Pin> = apiConfigManager.getPins()
            for (pin in pins) {
                // Returns at the first repeated domain; for domains a, b, a the third pin returns
                // true. The list scan makes this quadratic in the pin count.
                if (!uniquePinDomains.contains(pin.domain)) {
                    uniquePinDomains.add(pin.domain)
                } else {
                    return true
                }
            }
        }
        return false
    }

    /**
     * This method is to determine if the feature is enabled
     *
     * @param featureKey the feature key to check if the feature is enable
     * @return true if the feature is enabled otherwise false
     */
    open fun isFeatureEnabled(featureKey: String): Boolean =
        featureFlagProvider.get().getFlag(featureKey)

    /**
     * Both the Localytics master flag and the funnel flag must be on.
     */
    fun isLocalyticsFunnelEnabled() = isFeatureEnabled("localyticsEnabled") && isFeatureEnabled("enableLocalyticsFunnel")

    open fun isPremiumCloudStorage(): Boolean = isFeatureEnabled("premiumCloudStorage")


}
