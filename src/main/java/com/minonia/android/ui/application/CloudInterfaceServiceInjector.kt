/*
 * Sets a CloudInterfaceService's logger and handler factory from providers on the application
 * component, resolving each one with get() during inject.
 */
package com.minonia.android.ui.application

import com.minonia.android.features.printservice.sdk.CloudInterfaceService
import com.minonia.android.features.printservice.sdk.CloudInterfaceServiceMembersInjector
import dagger.android.AndroidInjector

/** Members injector for the print service's [CloudInterfaceService]. */
internal class CloudInterfaceServiceInjector(private val component: ApplicationComponentImpl) : AndroidInjector<Any> {

    override fun inject(instance: Any) {
        // Any instance that is not a CloudInterfaceService throws ClassCastException here, before
        // either member is set.
        val service = instance as CloudInterfaceService
        CloudInterfaceServiceMembersInjector.injectLogger(service, component.b_logProvider.get())
        CloudInterfaceServiceMembersInjector.injectHandlerFactory(service, component.b_cloudHandlerFactory.get())
    }
}
