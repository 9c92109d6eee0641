package com.minonia.android.ui.application

import com.minonia.android.restorenonmedia.AttNonMediaContentRestoreActivity
import dagger.android.AndroidInjector

/**
 * Members injector for [AttNonMediaContentRestoreActivity]: the restore screen's members through
 * that screen's injector, then the preference manager it adds.
 */
internal class AttNonMediaContentRestoreActivityInjector(private val component: ApplicationComponentImpl) : AndroidInjector<Any> {

    override fun inject(instance: Any) {
        val activity = instance as AttNonMediaContentRestoreActivity
        (InjectorFactory(component, 20).create(activity) as AndroidInjector<Any>).inject(activity)
        activity.preferenceManager = component.b_getPreferenceManagerProvider.get()
    }
}
