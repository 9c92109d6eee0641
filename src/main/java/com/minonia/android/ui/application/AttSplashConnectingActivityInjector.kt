package com.minonia.android.ui.application

import com.minonia.android.passcodeprompt.AttSplashConnectingActivity
import dagger.android.AndroidInjector

/**
 * Members injector for [AttSplashConnectingActivity]: the splash connecting screen's members
 * through that screen's injector, then the device security prompt it adds.
 */
internal class AttSplashConnectingActivityInjector(private val component: ApplicationComponentImpl) : AndroidInjector<Any> {

    override fun inject(instance: Any) {
        val activity = instance as AttSplashConnectingActivity
        (ActivityInjectorFactory4(component, 29).create(activity) as AndroidInjector<Any>).inject(activity)
        activity.attDeviceSecurityManager = component.b_getPasscodePromptProvider.get()
    }
}
