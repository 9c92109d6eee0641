/*
 * Gives a SettingsProvider its logger from the component's log binding, resolved with get() on
 * each injection; any other instance type fails the cast with ClassCastException.
 */
package com.minonia.android.ui.application

import com.minonia.android.settings.provider.settings.SettingsProvider
import com.minonia.android.settings.provider.settings.SettingsProviderMembersInjector
import dagger.android.AndroidInjector

/** Members injector for the settings [SettingsProvider]. */
internal class SettingsProviderInjector(private val component: ApplicationComponentImpl) : AndroidInjector<Any> {

    override fun inject(instance: Any) {
        SettingsProviderMembersInjector.injectLogger(instance as SettingsProvider, component.b_logProvider.get())
    }
}
