/*
 * Gives ActionRequestHolder a separate final subtype, adding no state or behaviour.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.transport;

public final class FileUploadAction extends ActionRequestHolder {
    public FileUploadAction(ActionRequest action) {
        super(action);
    }
}
