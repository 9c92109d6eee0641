/*
 * Turns transfer action events into one Kotlin callback that takes a result and an integer code.
 * An error or a pause reports a failure result. A finished action reports success with true and
 * code 0. The exception is an upload file action that is marked canceled, which reports success
 * with false and code 320. Progress events are ignored, and every boolean handler returns false.
 */
package com.minonia.android.privatefolder.configuration.tools;

import com.bridato.syncdrive.android.ui.actions.UiUploadFileAction;
import com.minonia.mobilecomponents.android.dvtransfer.action.TransferAction;
import com.minonia.mobilecomponents.android.dvtransfer.action.TransferActionListener;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActionResultCallback implements TransferActionListener {
    private final Function2<Result<Boolean>, Integer, Unit> callback;

    public ActionResultCallback(Function2<? super Result<Boolean>, ? super Integer, Unit> callback) {
        // The double cast drops the wildcard types so that invoke can be called with concrete
        // argument types.
        this.callback = (Function2<Result<Boolean>, Integer, Unit>) (Function2) callback;
    }

    @Override
    public final boolean actionError(TransferAction action, int errorCode) {
        // The transfer's own error code is passed on unchanged, but the exception message is
        // always the same generic text.
        callback.invoke((Result<Boolean>) ResultBoxes.failureOf(new Exception("Unknown error")), errorCode);
        return false;
    }

    @Override
    public final void actionPause(int reason) {
        // The pause reason goes only into the message text. The code passed to the callback is
        // always the fixed value 307.
        callback.invoke((Result<Boolean>) ResultBoxes.failureOf(new Exception(androidx.appcompat.app.h.i(reason, "Action paused, reason: "))), 307);
    }

    @Override
    public final boolean actionPerformed(TransferAction action) {
        // Only upload file actions can report a cancel, so any other action type counts as a
        // success.
        UiUploadFileAction uploadFileAction = null;
        if (action instanceof UiUploadFileAction) {
            uploadFileAction = (UiUploadFileAction) action;
        }

        Function2<Result<Boolean>, Integer, Unit> resultCallback = this.callback;
        if (uploadFileAction != null && uploadFileAction.isCanceled()) {
            resultCallback.invoke((Result<Boolean>) ResultBoxes.successOf(Boolean.FALSE), 320);
            return false;
        }

        resultCallback.invoke((Result<Boolean>) ResultBoxes.successOf(Boolean.TRUE), 0);
        return false;
    }

    @Override
    public final void actionProgress(TransferAction action, int progress) {
    }
}
