/*
 * Keeps a logger, a Provider of SsoApi and an SsoListener as private properties; the Provider
 * defers getting an SsoApi until get() is called, and the class has no methods.
 */
package com.minonia.mobilecomponents.android.authentication.ssoapi.manager

import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.authentication.ssoapi.api.SsoApi
import com.minonia.mobilecomponents.android.authentication.ssoapi.interfaces.SsoListener
import com.minonia.mockable.android.text.TextWrapper
import javax.inject.Provider

class SsoManager(
    private val log: Logger2,
    private val silentSignOnApi: Provider<SsoApi>,
    textUtils: TextWrapper,
    private val ssoCallback: SsoListener
) {
}
