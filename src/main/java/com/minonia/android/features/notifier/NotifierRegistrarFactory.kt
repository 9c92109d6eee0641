/*
 * Builds NotifierRegistrar instances that share one Logger2, each bound to the NotifierRegister it
 * receives.
 */
package com.minonia.android.features.notifier

import com.minonia.android.remotenotificationapi.model.RegistrationResponseModel
import com.minonia.android.util.Logger2

class NotifierRegistrarFactory(
    private val log: Logger2
) : NotifierFactory<RegistrationResponseModel> {

    override fun create(notifierRegisterCallback: NotifierRegister): NotifierRegistrar =
        NotifierRegistrar(log, notifierRegisterCallback)
}
