/*
 * Forwards cancel-upload broadcasts to the one UploadFileAction currently registered; registering
 * another action replaces it, and with none registered every broadcast is ignored.
 */
package com.bridato.syncdrive.android.model.actions;

import android.content.Context;
import android.content.Intent;

import com.minonia.android.common.injection.InjectedBroadcastReceiver;
import com.minonia.android.util.Logger2;

public class UploadBroadcastReceiver extends InjectedBroadcastReceiver {
    public UploadFileAction uploadAction;
    /**
     * Stays null until an action registers, so onReceive only logs through it after a null check.
     */
    public Logger2 logger;

    /**
     * Cancel-upload broadcasts received from now on go to the given action.
     */
    public final void registerUploadCancelListener(UploadFileAction action, Logger2 logger) {
        this.logger = logger;
        this.uploadAction = action;
        logger.debug("UploadBroadcastReceiver", "registerUploadCancelListener(%s)", action);
    }

    /**
     * Cancel-upload broadcasts are ignored again until an action registers.
     */
    public final void unRegisterUploadCancelListener(Logger2 logger) {
        logger.debug("UploadBroadcastReceiver", "unRegisterUploadCancelListener(%s)", this.uploadAction);
        this.uploadAction = null;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Injection runs on every broadcast, before the registered action is even checked.
        inject(context);
        if (this.uploadAction != null) {
            if (this.logger != null) {
                Logger2 logger2 = this.logger;
                logger2.debug("UploadBroadcastReceiver", "onReceive(intent.action: %s, listener: %s",
                        intent == null ? null : intent.getAction(), this.uploadAction);
            }
            // Any other intent action, or a null intent, is dropped.
            if (intent == null || !"com.bridato.syncdrive.intent.action.CANCEL_UPLOAD".equals(intent.getAction())) {
                return;
            }
            // When the SD_CARD_REMOVED extra is true, the backup is cancelled through the action's
            // digital vault service with true, instead of the normal cancelUpload path.
            if (intent.getBooleanExtra("SD_CARD_REMOVED", false)) {
                UploadFileAction uploadFileAction = this.uploadAction;
                Object[] objArr2 = new Object[0];
                uploadFileAction.logger.debug("UploadFileAction", "cancelUploadifExternalStorage()", objArr2);
                uploadFileAction.digitalVaultService.cancelBackUp(true);
                return;
            }
            // Plain cancel requests go through the action's own cancelUpload.
            this.uploadAction.cancelUpload();
        }
    }
}
