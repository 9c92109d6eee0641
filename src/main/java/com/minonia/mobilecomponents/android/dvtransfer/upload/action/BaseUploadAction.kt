/*
 * Builds upload actions from a factory that is fetched fresh from its Provider on every call.
 * createUploadAction also takes the current backup service from the switching factory and, only
 * when it is not running, unpauses backup and sets its allowed network to "WiFi" or "Any" before
 * returning the action. createBackupAction passes both flags straight to the factory.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.action

import android.content.Context
import com.bridato.syncdrive.android.model.actions.UploadFileAction
import com.bridato.syncdrive.android.model.workers.SwitchingServiceFactory
import com.minonia.mobilecomponents.android.dvtransfer.impl.DigitalVaultBackUpService
import com.minonia.mobilecomponents.android.dvtransfer.upload.action.factory.UploadActionFactory
import javax.inject.Provider

open class BaseUploadAction(private val digitalVaultBackUpService: SwitchingServiceFactory,
                            private val uploadFileActionFactoryWrapperProvider: Provider<UploadActionFactory>) {

    fun createUploadAction(componentContext: Context,
                           useWifiOnly: Boolean,): UploadFileAction {
        val action = uploadFileActionFactoryWrapperProvider.get().createSimpleAction(componentContext)
        // The cast throws ClassCastException if the switching factory returns any other service
        // type.
        val service = digitalVaultBackUpService.get() as DigitalVaultBackUpService
        if (!service.isRunning()) {
            service.setBackUpPaused(false)
            service.setAllowedNetwork(if (useWifiOnly) "WiFi" else "Any")
        }
        return action
    }

    fun createBackupAction(componentContext: Context, useWifiOnly : Boolean,  listener: Boolean):
            UploadFileAction =
        uploadFileActionFactoryWrapperProvider.get()
            .createAction(componentContext, useWifiOnly, listener)
}
