/*
 * Sets an SmsReceiver's power manager from the component's binding, resolved with get() on each
 * injection; any other instance type throws ClassCastException at the cast.
 */
package com.minonia.android.ui.application

import com.bridato.syncdrive.android.ui.messaging.SmsReceiver
import com.bridato.syncdrive.android.ui.messaging.SmsReceiverMembersInjector
import dagger.android.AndroidInjector

/** Members injector for the messaging [SmsReceiver]. */
internal class SmsReceiverInjector(private val component: ApplicationComponentImpl) : AndroidInjector<Any> {

    override fun inject(instance: Any) {
        SmsReceiverMembersInjector.injectPowerManager(instance as SmsReceiver, component.b_powerManagerProvider.get())
    }
}
