/*
 * Returns the SPM API by casting whatever the injected factory's get returns. That call is made on
 * every request, and the cast throws ClassCastException for any other type.
 */
package com.minonia.android.search.glue

import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.network.RequestHeaders
import com.minonia.android.authentication.atp.AtpAuthSession
import com.minonia.android.spm.api.network.SpmApi
import com.minonia.android.spm.SpmApiProvider

class SpmApiProviderImpl(apiConfigManager: AppConfig, private val authenticationManager: AtpAuthSession, private val spmApiProvider: SearchGlueProviderFactory, requestHeaderBuilder: RequestHeaders) : SpmApiProvider {

    override fun getSpmApi(): SpmApi {
        return this.spmApiProvider.get() as SpmApi
    }
}
