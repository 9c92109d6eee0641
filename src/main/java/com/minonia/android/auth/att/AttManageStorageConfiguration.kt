package com.minonia.android.auth.att

import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.minonia.android.authentication.att.setup.AttSetupController
import com.minonia.android.managestorage.plans.network.ManageStorageConfiguration
import com.minonia.android.snc.AttAuth
import com.minonia.android.snc.AttAuthConfigHolder
import com.minonia.android.snc.SncFeatureFlags

/**
 * The AT&T storage plan settings the plan screens and the plans API read through [ManageStorageConfiguration]:
 * the account and dynamic content provider addresses of the "attAuth" config file, the order
 * source the plan requests and provisioning events carry, and the plan feature flags. Config
 * values are read on each call, so a newly fetched config is seen at once.
 */
class AttManageStorageConfiguration(
    private val attAuthConfigHolder: AttAuthConfigHolder,
    private val featureConfig: FeatureConfig,
    private val sncFeatureFlags: SncFeatureFlags,
    private val attSetupController: AttSetupController,
) : ManageStorageConfiguration {

    private fun attAuth(): AttAuth = attAuthConfigHolder.getAttAuth()

    /**
     * The order source: "SUW" once the setup is done, else "PCLOUD", as the provisioning
     * analytics report their source id.
     */
    private fun orderSource(): String = if (attSetupController.isSetupDone()) "SUW" else "PCLOUD"

    /** The order source, which the plans page load reports. */
    override fun getIdentifier(): String = orderSource()

    /** Read as the provisioning address that account paths ("msisdn/<number>") are appended to. */
    override fun getClientId(): String = attAuth().provisioningUrl

    /** Read as the dynamic content provider page that "lcid/<id>?locale=..." is appended to. */
    override fun getDisplayName(): String = attAuth().dynamicContentProviderUrl

    /** Read as the dynamic content provider page that a storage option's "lcid/<id>" is put to. */
    override fun getHeaderText(): String = attAuth().dynamicContentProviderUrl

    /** The dynamic content provider page, which the plans page load reports. */
    override fun getTitle(): String = attAuth().dynamicContentProviderUrl

    /** Read as the dynamic content provider address the storage options request is posted to. */
    override fun getSubtitle(): String = attAuth().dynamicContentProviderUrl

    /** The order source the "order-source" header carries. */
    override fun getDescription(): String = orderSource()

    /** Read as the dynamic content provider address the user events are fetched from. */
    override fun getFooterText(): String = attAuth().dynamicContentProviderUrl

    /** Read as the dynamic pricing switch: the plans are chosen on the provider's web page. */
    override fun isRenewable(): Boolean = featureConfig.isFeatureEnabled(DYNAMIC_PRICING)

    /** Read as the switch that shows the consent checkbox on the offer screen. */
    override fun isActive(): Boolean = sncFeatureFlags.isConsentCheckboxEnabled()

    /** Read as the provisioning address the carrier account profile ("msisdn/<number>") is read from. */
    override fun getJoinUrl(): String = attAuth().provisioningUrl

    /**
     * Read as the dynamic pricing switch: the offer is accepted with the storage options the
     * provider's page chose, not with a plan picked on the screen.
     */
    override fun isEnabled(): Boolean = featureConfig.isFeatureEnabled(DYNAMIC_PRICING)

    /** The order source, as the provisioning events' source id. */
    override fun getAnalyticsScreenName(): String = orderSource()

    companion object {
        private const val DYNAMIC_PRICING = "dynamicPricing"
    }
}
