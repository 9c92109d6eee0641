package com.minonia.android.ui.application

import com.bridato.syncdrive.android.ui.nab.fragments.NotificationSettingsDisabledFragment
import com.bridato.syncdrive.android.ui.nab.fragments.NotificationSettingsDisabledFragment_MembersInjector
import com.bridato.syncdrive.android.ui.nab.fragments.NotificationSettingsFragment
import com.bridato.syncdrive.android.ui.nab.fragments.NotificationSettingsFragment_MembersInjector
import dagger.android.AndroidInjector

/**
 * Members injector for the notification settings fragments: the base fragment's members, then
 * the notification analytics and manager (the settings fragment) or the intent factory and
 * placeholder helper (the fragment shown while notifications are off), through each fragment's
 * members injector.
 */
internal class NotificationSettingsFragmentsInjector(private val component: ApplicationComponentImpl) : AndroidInjector<Any> {

    override fun inject(instance: Any) {
        when (instance) {
            is NotificationSettingsFragment -> {
                BaseFragmentLayersInjector.inject(component, instance)
                NotificationSettingsFragment_MembersInjector.injectNotificationAnalytics(instance, component.b_getNotificationAnalyticsProvider.get())
                NotificationSettingsFragment_MembersInjector.injectNotificationManager(instance, component.b_getNotificationProvider.get())
            }
            else -> {
                val fragment = instance as NotificationSettingsDisabledFragment
                BaseFragmentLayersInjector.inject(component, fragment)
                NotificationSettingsDisabledFragment_MembersInjector.injectIntentFactory(fragment, component.b_getContentResolverProvider.get())
                NotificationSettingsDisabledFragment_MembersInjector.injectPlaceholderHelper(fragment, component.b_getPlaceholderHelperProvider.get())
            }
        }
    }
}
