/*
 * Returns a value chosen by id. For 0 it returns the provider's value cast to
 * AttDeleteAccountSurveyFeature; for any other id it returns get() from the provider cast to
 * ControllerFactory.
 */
package com.minonia.android.ui.application

import com.bridato.syncdrive.android.model.workers.ControllerFactory
import com.minonia.android.authentication.att.backgroundauthentication.AttAuthFallback
import com.minonia.android.features.account.delete.survey.AttDeleteAccountSurveyFeature

class SwitchingProvider3(appModule: AppModule, private val provider: dagger.internal.Provider<*>, @JvmField val id: Int) : dagger.internal.Factory<Any> {
    override fun `get`(): Any {
        when (id) {
            0 -> {
                return provider.get() as AttDeleteAccountSurveyFeature
            }
            else -> {
                // The provider object itself is cast here, not its value, so it must be a
                // ControllerFactory.
                val result = provider as ControllerFactory
                return result.get() as Any
            }
        }
    }
}
