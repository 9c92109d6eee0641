package com.minonia.android.ui.application

import dagger.android.AndroidInjector

/**
 * Members injector for the two notification settings screens (the nab one and the notification
 * one): the base activity layers, then the notification analytics each declares.
 */
internal class NotificationSettingsActivityInjector(private val component: ApplicationComponentImpl) : AndroidInjector<Any> {

    override fun inject(instance: Any) {
        when (instance) {
            is com.bridato.syncdrive.android.ui.nab.NotificationSettingsActivity -> {
                BaseActivityLayersInjector.inject(component, instance)
                com.bridato.syncdrive.android.ui.nab.NotificationSettingsActivity_MembersInjector.injectNotificationAnalytics(instance, component.b_getNotificationAnalyticsProvider.get())
            }
            else -> {
                val activity = instance as com.minonia.android.notification.settings.NotificationSettingsActivity
                BaseActivityLayersInjector.inject(component, activity)
                com.minonia.android.notification.settings.NotificationSettingsActivityMembersInjector.injectNotificationAnalytics(activity, component.b_getNotificationAnalyticsProvider.get())
            }
        }
    }
}
