/*
 * Adds to the upload action factory a way to build an upload action from a Context alone.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.action.factory;

import android.content.Context;

import com.bridato.syncdrive.android.ui.actions.UiUploadFileAction;

public interface ExtendedUploadActionFactory extends UploadActionFactory {
    UiUploadFileAction createUploadAction(Context ctx);
}
