/*
 * Fills a WhatsNewActivity's fields from the application component, with the shared base-activity
 * layers injected first and the activity's own members after them.
 */
package com.minonia.android.ui.application

import com.minonia.android.whatsnew.WhatsNewActivity
import com.minonia.android.whatsnew.WhatsNewActivityMembersInjector
import com.minonia.android.whatsnew.data.WhatsNewConfig
import com.minonia.android.whatsnew.views.WhatsNewViewFactory
import dagger.android.AndroidInjector

/**
 * Members injector for [WhatsNewActivity]: the base activity layers, then its own members (a new
 * view factory for each screen; the what's new settings over the app's preferences).
 */
internal class WhatsNewActivityInjector(private val component: ApplicationComponentImpl) : AndroidInjector<Any> {

    override fun inject(instance: Any) {
        val activity = instance as WhatsNewActivity
        BaseActivityLayersInjector.inject(component, activity)
        // A new view factory is made on each inject call and is not shared between activities.
        WhatsNewActivityMembersInjector.injectWhatsNewViewFactory(activity, WhatsNewViewFactory())
        WhatsNewActivityMembersInjector.injectAccessibilityFeatureManager(activity, component.b_getAccessibilityFeatureManagerProvider.get())
        // The config wraps the same preferences provider that the last line injects directly.
        WhatsNewActivityMembersInjector.injectWhatsNewConfig(activity, WhatsNewConfig(component.b_getPreferencesProvider.get()))
        WhatsNewActivityMembersInjector.injectAnalyticsService(activity, component.b_getAnalyticsServiceProvider.get())
        WhatsNewActivityMembersInjector.injectPlaceholderHelper(activity, component.b_getPlaceholderHelperProvider.get())
        WhatsNewActivityMembersInjector.injectPreferencesEndPoint(activity, component.b_getPreferencesProvider.get())
    }
}
