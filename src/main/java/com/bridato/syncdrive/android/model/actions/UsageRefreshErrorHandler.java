/*
 * A Kotlin function callback that logs a failed usage refresh for an upload action as an error and
 * returns null.
 */
package com.bridato.syncdrive.android.model.actions;

import com.bridato.syncdrive.android.model.ModelException;

import kotlin.jvm.functions.Function1;

public final class UsageRefreshErrorHandler implements Function1 {
    public final UploadFileAction action;

    public UsageRefreshErrorHandler(UploadFileAction uploadFileAction) {
        this.action = uploadFileAction;
    }

    @Override
    public final Object invoke(Object o) {
        // The argument is cast to ModelException, so any other type throws here. Nothing is
        // retried or rethrown.
        ModelException modelException = (ModelException) o;
        this.action.logger.error("UploadFileAction", "ERROR in refreshUsage()", modelException);
        return null;
    }
}
