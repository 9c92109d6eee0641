package com.minonia.android.ui.application

import com.minonia.android.features.settings.backup.HowToBackUpActivity
import dagger.android.AndroidInjector

/** Members injector for [HowToBackUpActivity], which declares no members beyond the base activity's. */
internal class HowToBackUpActivityInjector(private val component: ApplicationComponentImpl) : AndroidInjector<Any> {

    override fun inject(instance: Any) {
        BaseActivityLayersInjector.inject(component, instance as HowToBackUpActivity)
    }
}
