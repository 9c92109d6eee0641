/*
 * Configuration source whose base URL is the configuration URL and whose file keys are the global
 * files. The base class returns the local files instead. Whether the source is enabled follows the
 * "sslPinningEnabled" feature.
 */
package com.minonia.android.snc

import android.content.res.Resources
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.configuration.UserAgentBuilder
import com.bridato.syncdrive.android.model.network.BaseRequestHeaders
import com.bridato.syncdrive.android.model.util.AuthTokenStorage
import com.minonia.android.util.Logger2

class ProductionSncConfig(log: Logger2,
                          apiConfigManager: SncConfigManager,
                          client: UserAgentBuilder,
                          resources: Resources,
                          authenticationStorage: AuthTokenStorage,
                          requestHeaderBuilder: BaseRequestHeaders,
                          private val featureManager: BaseFeatureConfig)
    : BaseSncConfig(log, apiConfigManager, authenticationStorage, resources, client, requestHeaderBuilder) {

    /**
     * Queried on every call, so a change to the feature is reflected without rebuilding this
     * object.
     */
    override fun isEnabled(): Boolean = featureManager.isFeatureEnabled("sslPinningEnabled")
    override fun getBaseUrl(): String = apiConfigManager.getSncConfigUrl().orEmpty()
    /**
     * Overrides the base class, which returns localConfigFiles.
     */
    override fun getFileKeys(): Array<String> = globalSncFiles
}
