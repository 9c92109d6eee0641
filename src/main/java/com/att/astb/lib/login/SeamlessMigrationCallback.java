/*
 * Wraps the client's migration callback so that either outcome first clears
 * VariableKeeper.isMigrationInProgress, which lets a new migration start. It then posts the result
 * to the handler's thread.
 */
package com.att.astb.lib.login;

import android.os.Handler;

import androidx.work.impl.n;

import com.att.astb.lib.comm.util.beans.MigrationResponse;
import com.att.astb.lib.comm.util.handler.SeamlessMigrationResponse;
import com.att.astb.lib.exceptions.SDKError;
import com.att.astb.lib.util.VariableKeeper;

/**
 * Clears the migration-in-progress flag and forwards the migration result
 * to the client callback on the given handler.
 */
final class SeamlessMigrationCallback implements SeamlessMigrationResponse {

    final SeamlessMigrationResponse callback;
    final Handler handler;

    SeamlessMigrationCallback(Handler handler, SeamlessMigrationResponse callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void onFailure(SDKError e) {
        // The flag is cleared on the calling thread before the post, so a new request can start
        // before the client sees this result.
        VariableKeeper.isMigrationInProgress = false;
        n runnable = new n(1,callback, e);
        handler.post(runnable);
    }

    @Override
    public void onSuccess(MigrationResponse response) {
        VariableKeeper.isMigrationInProgress = false;
        MigrationSuccessRunnable runnable = new MigrationSuccessRunnable(callback, response, 0);
        handler.post(runnable);
    }

}
