/*
 * Turns sync state events into one Kotlin result callback. A resumed sync reports success. A
 * finished sync reports a failure with the message "On start timeout", and a paused sync reports a
 * failure with "Unknown failure".
 */
package com.minonia.android.privatefolder.configuration.tools;

import com.bridato.syncdrive.android.model.util.sync.SyncStateListener;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TimeoutResultCallback implements SyncStateListener {
    private final Function1<Result<Unit>, Unit> callback;

    public TimeoutResultCallback(Function1<? super Result<Unit>, Unit> callback) {
        this.callback = (Function1<Result<Unit>, Unit>) (Function1) callback;
    }

    @Override
    public final void onSyncFinished() {
        // Every event calls the callback again, and nothing here stops further calls after the
        // first result.
        callback.invoke((Result<Unit>) ResultBoxes.failureOf(new Exception("On start timeout")));
    }

    @Override
    public final void onSyncPaused() {
        callback.invoke((Result<Unit>) ResultBoxes.failureOf(new Exception("Unknown failure")));
    }

    @Override
    public final void onSyncResumed() {
        callback.invoke((Result<Unit>) ResultBoxes.successOfUnit());
    }
}
