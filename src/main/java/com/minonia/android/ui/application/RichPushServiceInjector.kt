package com.minonia.android.ui.application

import com.bridato.syncdrive.android.ui.analytics.push.RichPushService
import com.minonia.android.analytics.api.PushIntentHandler
import dagger.android.AndroidInjector

/**
 * Members injector for [RichPushService]: the foreground service's logger and service helper,
 * then the rich push members. Each service gets its own push intent parser, as it keeps the
 * extras of the push it is showing.
 */
internal class RichPushServiceInjector(private val component: ApplicationComponentImpl) : AndroidInjector<Any> {

    override fun inject(instance: Any) {
        with(instance as RichPushService) {
            log = component.b_getLogProvider.get()
            serviceHelper = component.b_getServiceHelperProvider.get()
            thumbnailLoader = component.b_getThumbnailLoader.get()
            notificationManager = component.b_getNotificationProvider.get()
            pushIntentHandler = PushIntentHandler()
            apiConfigManager = component.b_getConfigurationBinding.get()
        }
    }
}
