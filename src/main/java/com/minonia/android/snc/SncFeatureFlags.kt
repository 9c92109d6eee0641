/*
 * Extends ResourceFeatureFlags with five extra default flag values and typed getters for them.
 * loadDefaults lets the parent fill the map first, then writes these five entries, so they replace
 * any parent entry with the same key. The getters do not read that map. Each one asks the
 * BaseFeatureConfig obtained from the provider.
 */
package com.minonia.android.snc

import android.content.Context
import android.content.res.Resources
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.bridato.syncdrive.android.model.configuration.ConfigurationProperties
import com.bridato.syncdrive.android.model.datalayer.snc.ResourceFeatureFlags
import com.minonia.mockable.android.os.SdkVersion
import javax.inject.Provider

class SncFeatureFlags(debugProperties: ConfigurationProperties, resource: Resources, context: Context, build: SdkVersion, private val featureManagerProvider: Provider<BaseFeatureConfig>): ResourceFeatureFlags(debugProperties, resource, context, build) {

    /**
     * Each value is both the default-map key and the name passed to isFeatureEnabled, so editing
     * one changes both uses.
     */
    private val deleteAccountSurveyFlag = "deleteAccountSurvey"
    private val botDefenderFlag = "botDefenderSDK"
    private val unlimitedUpsellFlag = "unlimitedUpsell"
    private val staticOfferFlag = "showStaticOfferInOobe"
    private val consentCheckboxFlag = "showConsentCheckboxInOfferScreen"

    override fun loadDefaults() {
        super.loadDefaults()
        val flagsMap = flags
        flagsMap[deleteAccountSurveyFlag] = true
        flagsMap[botDefenderFlag] = true
        // Of the five, only unlimitedUpsell defaults to false.
        flagsMap[unlimitedUpsellFlag] = false
        flagsMap[staticOfferFlag] = true
        flagsMap[consentCheckboxFlag] = true
    }

    /**
     * Each getter calls provider.get() anew rather than caching the BaseFeatureConfig.
     */
    fun isDeleteAccountSurveyEnabled() = featureManagerProvider.get().isFeatureEnabled(deleteAccountSurveyFlag)
    fun isBotDefenderSdkEnabled() = featureManagerProvider.get().isFeatureEnabled(botDefenderFlag)
    fun isConsentCheckboxEnabled() = featureManagerProvider.get().isFeatureEnabled(consentCheckboxFlag)
    fun isStaticOfferEnabled() = featureManagerProvider.get().isFeatureEnabled(staticOfferFlag)
    fun isUnlimitedUpsellEnabled() = featureManagerProvider.get().isFeatureEnabled(unlimitedUpsellFlag)
}
