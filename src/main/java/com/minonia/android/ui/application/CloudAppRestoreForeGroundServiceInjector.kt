package com.minonia.android.ui.application

import com.minonia.android.features.restore.CloudAppRestoreForeGroundService
import com.minonia.android.features.restore.CloudAppRestoreForeGroundServiceMembersInjector
import dagger.android.AndroidInjector

/**
 * Members injector for [CloudAppRestoreForeGroundService]: the restore foreground service's
 * members through that service's own injector, then the auto restore state it adds.
 */
internal class CloudAppRestoreForeGroundServiceInjector(private val component: ApplicationComponentImpl) : AndroidInjector<Any> {

    override fun inject(instance: Any) {
        val service = instance as CloudAppRestoreForeGroundService
        (ActivityInjectorFactory4(component, 23).create(service) as AndroidInjector<Any>).inject(service)
        // The restore service's injector leaves the foreground service's own logger unset.
        service.log = component.b_getLogProvider.get()
        CloudAppRestoreForeGroundServiceMembersInjector.injectAutoRestoreManager(service, component.b_autoRestoreService.get())
    }
}
