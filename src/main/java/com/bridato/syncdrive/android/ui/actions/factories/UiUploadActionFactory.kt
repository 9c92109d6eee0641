/*
 * Adapts an ActionFactory to ExtendedUploadActionFactory by turning each creation method into one
 * create call. Each call passes the context plus three booleans.
 */
package com.bridato.syncdrive.android.ui.actions.factories

import android.content.Context

import com.bridato.syncdrive.android.ui.actions.UiUploadFileAction
import com.minonia.mobilecomponents.android.dvtransfer.upload.action.factory.ExtendedUploadActionFactory

/**
 * This is a factory of [UiUploadFileAction]s.
 * All its methods delegate functionality to [uiUploadFileActionFactory].
 */
class UiUploadActionFactory(private val uiUploadFileActionFactory: ActionFactory)
    : ExtendedUploadActionFactory
{
    override fun createUploadAction(context: Context): UiUploadFileAction {
        // The default upload action sets all three flags to false.
        return uiUploadFileActionFactory.create(context, false, false, false)
    }

    override fun createAction(context: Context, isDestinationCloud: Boolean, doNotWaitForWifiConnection: Boolean): UiUploadFileAction {
        // The first flag stays false here. The caller's cloud-destination and wifi flags pass
        // through unchanged.
        return uiUploadFileActionFactory.create(context, false, isDestinationCloud, doNotWaitForWifiConnection)
    }

    override fun createSimpleAction(context: Context): UiUploadFileAction {
        // This is the only variant that sets the first flag to true.
        return uiUploadFileActionFactory.create(context, true, false, false)
    }
}
