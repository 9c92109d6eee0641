/*
 * Reports whether keystore exception handling is enabled, reading the flag from a freshly provided
 * feature flag source on each call.
 */
package com.bridato.syncdrive.android.model.cipher

import com.bridato.syncdrive.android.model.datalayer.snc.FeatureFlagsBase
import javax.inject.Provider

class KeystoreExceptionHandlingFlag(private val featureFlagProvider: Provider<FeatureFlagsBase>) {

    fun isKeystoreExceptionHandlingEnabled(): Boolean = featureFlagProvider.get().getFlag("keystoreExceptionHandling")
}
