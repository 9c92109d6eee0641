/*
 * Adds certificate pins from the app configuration to the OkHttp pin builder, but only when the
 * feature config's hasDuplicatePinDomain check is true; otherwise the builder is left unchanged.
 */
package com.minonia.android.network.buildservices

import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.minonia.android.network.utils.NetworkLogger
import com.minonia.android.network.wrapper.okhttp.CertificatePinConfig
import com.minonia.mobilecomponents.android.snc.model.config.Pin
import javax.inject.Provider

class CertificatePinningBuildService(
    log: NetworkLogger,
    private val featureManagerProvider: Provider<BaseFeatureConfig>,
    private val apiConfigManager: AppConfig
) : BaseNetworkBuildService(log) {

    /**
     * {@inheritDoc}
     *
     * Configure certificate pinning logic for OkHttpClient
     */
    override fun configureOkHttp(certificatePinBuilder: CertificatePinConfig) {

        if(featureManagerProvider.get().hasDuplicatePinDomain()) {
            // Each pin is added under its domain as digest and value joined by a slash; for
            // example, digest d and value v give d/v.
            apiConfigManager.getPins().forEach { pin: Pin ->
                certificatePinBuilder.addPin(pin.domain, "${pin.digest}/${pin.value}")
            }
        }

    }

}
