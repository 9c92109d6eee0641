/*
 * Sets a CastNotificationService's members from the application component. Two plain fields are
 * written directly, then three go through the service's generated static setters, and each value
 * is fetched with get() at injection time.
 */
package com.minonia.android.ui.application

import com.bridato.syncdrive.android.ui.cast.CastNotificationService
import com.bridato.syncdrive.android.ui.cast.CastNotificationServiceMembersInjector
import dagger.android.AndroidInjector

/** Members injector for [CastNotificationService]: the foreground service's members, then its own. */
internal class CastNotificationServiceInjector(private val component: ApplicationComponentImpl) : AndroidInjector<Any> {

    override fun inject(instance: Any) {
        // Any other type fails here with ClassCastException before any field is written.
        val service = instance as CastNotificationService
        service.log = component.b_getLogProvider.get()
        service.serviceHelper = component.b_getServiceHelperProvider.get()
        CastNotificationServiceMembersInjector.injectCastController(service, component.b_castController.get())
        CastNotificationServiceMembersInjector.injectNotificationManager(service, component.b_getNotificationProvider.get())
        // The logger comes from b_logProvider, a different accessor from the b_getLogProvider that
        // fills log above.
        CastNotificationServiceMembersInjector.injectLogger(service, component.b_logProvider.get())
    }
}
