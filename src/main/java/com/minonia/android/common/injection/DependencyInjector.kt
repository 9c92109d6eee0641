package com.minonia.android.common.injection

import android.app.Activity
import dagger.android.HasAndroidInjector

/**
 * Injects the members of an object (a fragment, a view model holder ...) through the
 * application's dagger android injector, reached from the activity it belongs to.
 */
object DependencyInjector {

    @JvmStatic
    fun inject(target: Any, activity: Activity?) {
        val host = requireNotNull(activity) { "no activity to inject ${target.javaClass.name} from" }
        val application = host.application
        if (application !is HasAndroidInjector) {
            throw RuntimeException(application.javaClass.canonicalName + " does not implement " + HasAndroidInjector::class.java.canonicalName)
        }
        application.androidInjector().inject(target)
    }
}
