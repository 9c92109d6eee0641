/*
 * Chooses one of four bindings from providerId with an if chain, and reads the single delegate
 * provider once per get call.
 */
package com.bridato.syncdrive.android.model.gui.description

import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.features.settings.uipreferences.notifier.observers.SettingModificationTagger
import com.minonia.android.notification.NotificationControllerImpl
import dagger.internal.Provider
import dagger.internal.Factory

/**
 * Switching provider: [providerId] selects which binding [get] builds from [delegateProvider].
 */
class NotifierProviderFactory(
    private val delegateProvider: Provider<*>,
    @JvmField val providerId: Int
) : Factory<Any?> {

    constructor(module: Any?, delegateProvider: Provider<*>, providerId: Int) : this(delegateProvider, providerId)

    override fun get(): Any? {
        val i = providerId
        val provider = delegateProvider
        // Ids 0 and 1 both need an SncConfigManager; id 1 returns its smsImport value instead of
        // wrapping it. Id 2 takes the last branch, and any other id, such as 3 or -1, reaches
        // SettingModificationTagger.
        if (i == 0) {
            return MimeTypeMapper(provider.get() as SncConfigManager)
        } else if (i == 1) {
            return (provider.get() as SncConfigManager).smsImport
        } else if (i != 2) {
            return SettingModificationTagger(provider.get() as AnalyticsService)
        } else {
            // Returns the provider's value itself, cast to NotificationControllerImpl, with no
            // wrapping or null check.
            return provider.get() as NotificationControllerImpl
        }
    }
}
