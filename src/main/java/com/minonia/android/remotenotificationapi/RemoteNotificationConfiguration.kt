/*
 * Exposes the base URL, user id and request headers that NotifierRegistrationClient reads, each as
 * a javax.inject Provider backed by an injected object.
 */
package com.minonia.android.remotenotificationapi

import com.bridato.syncdrive.android.model.analytics.AnalyticsProvider
import com.bridato.syncdrive.android.ui.application.ApplicationStringProvider
import com.minonia.android.di.ConfigValueProvider
import javax.inject.Provider

class RemoteNotificationConfiguration constructor(private val userUidProvider: ConfigValueProvider,
                                                  private val requestHeadersProvider: AnalyticsProvider,
                                                  private val urlProvider: ApplicationStringProvider) {

    fun getRequestHeadersProvider(): Provider<Map<String, String>> = requestHeadersProvider

    /**
     * This cast and the one below succeed only if the object implements Provider; otherwise the
     * getter throws ClassCastException when it is called.
     */
    fun getUrlProvider(): Provider<String> = urlProvider as Provider<String>

    fun getUserUidProvider(): Provider<String> = userUidProvider as Provider<String>
}
