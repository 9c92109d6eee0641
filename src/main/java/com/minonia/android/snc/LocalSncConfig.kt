/*
 * Configuration source that always reports itself disabled and uses the location URI as its base
 * URL. It inherits the file lists, identifiers and listener handling from BaseSncConfig unchanged.
 */
package com.minonia.android.snc

import android.content.res.Resources
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.configuration.UserAgentBuilder
import com.bridato.syncdrive.android.model.network.BaseRequestHeaders
import com.bridato.syncdrive.android.model.util.AuthTokenStorage
import com.minonia.android.util.Logger2

class LocalSncConfig(log: Logger2, apiConfigManager: SncConfigManager, authenticationStorage: AuthTokenStorage, resources: Resources,
                     client: UserAgentBuilder, requestHeaderBuilder: BaseRequestHeaders)
    : BaseSncConfig(log, apiConfigManager, authenticationStorage, resources, client, requestHeaderBuilder) {

    override fun isEnabled(): Boolean = false
    /**
     * Returns an empty string when no location URI is set.
     */
    override fun getBaseUrl(): String = apiConfigManager.locationUri.orEmpty()
}
