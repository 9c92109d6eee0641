/*
 * Sets a ServiceUnavailableHandler.AlarmReceiver's logger and upload queue from the application
 * component, resolving each binding with get() during injection.
 */
package com.minonia.android.ui.application

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.ServiceUnavailableAlarmReceiverMembersInjector
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.ServiceUnavailableHandler
import dagger.android.AndroidInjector

/** Members injector for the model's [ServiceUnavailableHandler.AlarmReceiver]. */
internal class ServiceUnavailableAlarmReceiverInjector(private val component: ApplicationComponentImpl) : AndroidInjector<Any> {

    override fun inject(instance: Any) {
        // A wrong instance type throws ClassCastException here, before either member is set.
        val receiver = instance as ServiceUnavailableHandler.AlarmReceiver
        ServiceUnavailableAlarmReceiverMembersInjector.injectLogger(receiver, component.b_logProvider.get())
        // Runs after the logger is set, so if this get() throws, the receiver keeps only its
        // logger.
        ServiceUnavailableAlarmReceiverMembersInjector.injectUploadQueue(receiver, component.b_provideUploadQueue.get())
    }
}
