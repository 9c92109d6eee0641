/*
 * Gives ActionRequestHolder another separate final subtype, adding no state or behaviour.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.transport;

public final class FolderUploadAction extends ActionRequestHolder {
    public FolderUploadAction(ActionRequest action) {
        super(action);
    }
}
