/*
 * Extends BaseUploadAction with a second factory provider. createCloudAppAction fetches a new
 * extended factory on each call and returns the action it creates. The inherited methods keep
 * using the base factory and service that the constructor passes up, so each action comes from its
 * own factory.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.action

import android.content.Context
import com.bridato.syncdrive.android.model.actions.UploadFileAction
import com.bridato.syncdrive.android.model.workers.SwitchingServiceFactory
import com.minonia.mobilecomponents.android.dvtransfer.upload.action.factory.ExtendedUploadActionFactory
import com.minonia.mobilecomponents.android.dvtransfer.upload.action.factory.UploadActionFactory
import javax.inject.Provider

class CloudAppUploadAction(digitalVaultBackUpService: SwitchingServiceFactory,
                           uploadFileActionFactoryWrapperProvider: Provider<UploadActionFactory>,
                           private val cloudAppUploadFileActionFactoryWrapperProvider : Provider<ExtendedUploadActionFactory>) : BaseUploadAction(digitalVaultBackUpService, uploadFileActionFactoryWrapperProvider) {

    fun createCloudAppAction(componentContext: Context): UploadFileAction =
        cloudAppUploadFileActionFactoryWrapperProvider.get().createUploadAction(componentContext)
}
