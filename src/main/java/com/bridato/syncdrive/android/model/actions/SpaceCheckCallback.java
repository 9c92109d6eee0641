/*
 * Handles an upload space-check result for an UploadFileAction. A false result restarts the
 * backup, and a login-failure error cancels the upload.
 */
package com.bridato.syncdrive.android.model.actions;

import com.bridato.syncdrive.android.model.ModelException;

final class SpaceCheckCallback extends com.google.maps.android.clustering.algo.CancellableTaskCallback {
    final UploadFileAction action;

    SpaceCheckCallback(UploadFileAction cloudAppUploadFileAction) {
       super(0);
       this.action = cloudAppUploadFileAction;
    }

    @Override
    public final boolean onError(final Exception exception) {
       final UploadFileAction currentSession = this.action;
       currentSession.logger.debug("..UploadFileAction.permissionCallback", "onError()", new Object[0]);
       if (exception != null) {
          if (exception instanceof ModelException && "err_cannot_login".equals(((ModelException)exception).getCode())) {
             currentSession.cancelUpload();
          }
       }
       return true;
    }

    @Override
    public final void onSuccess(final Object o) {
       // The result is cast to Boolean and unboxed, so a null or non-Boolean value throws here. A
       // true result changes nothing.
       final Boolean booleanValue = (Boolean)o;
       final UploadFileAction currentSession = this.action;
       currentSession.logger.debug("..UploadFileAction.permissionCallback", new StringBuilder("onSuccess() is space ok?  ").append(booleanValue).toString(), new Object[0]);
       if (!booleanValue) {
          currentSession.restartBackUp(); 
       }
    }
}
