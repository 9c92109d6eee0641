/*
 * Runs on the main thread for SyncDispatcher's handler and turns each posted message back into a
 * call. Backup requests and statuses go to the dispatcher's BackUpObserverRegistry, results and
 * counts go to the callbacks carried in the message, and account lists go to the account selection
 * dialog. It returns true for every message, marking it handled.
 */
package com.minonia.nab.sync;

import android.os.Handler;
import android.os.Message;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.g;
import com.minonia.android.nabsyncvox.ui.fragments.AccountSelectionDialogFragment;

import java.util.ArrayList;

final class SyncHandlerCallback implements Handler.Callback {
    final SyncDispatcher mDispatcher;

    SyncHandlerCallback(SyncDispatcher dispatcher) {
        mDispatcher = dispatcher;
    }

    @Override
    public final boolean handleMessage(Message message) {
        final Object obj = message.obj;
        // A message with a null obj is dropped, except BACKUP_REQUEST, which is posted without
        // one.
        if (obj != null || message.what == SyncDispatcher.BACKUP_REQUEST) {
            int status;
            final SyncDispatcher dispatcher = mDispatcher;
            final LastSyncCallback callback;
            final LastSyncStatus result;

            switch (message.what) {
                case SyncDispatcher.BACKUP_REQUEST:
                    // Needs the registry to have been set through setCallback; a null registry
                    // throws here.
                    SyncDispatcher.callbackOf(dispatcher).notifyBackUpStarted();
                    break;

                case SyncDispatcher.BACKUP_STATUS:
                    SyncDispatcher.StatusMessage statusMessage = (SyncDispatcher.StatusMessage) obj;
                    status = statusMessage.status;
                    int requestCode = statusMessage.requestCode;

                    // Any other status value is ignored
                    switch (status) {
                        // Status 1 reports completion. Statuses 2, 3 and 0 report failure with
                        // reasons FAILED, CANCELLED and UNKNOWN; for example, sendStatus(3, 7)
                        // ends as notifyBackUpFailed(7, "CANCELLED").
                        case 1:
                            SyncDispatcher.callbackOf(dispatcher).notifyBackUpCompleted();
                            break;
                        case 2:
                            SyncDispatcher.callbackOf(dispatcher).notifyBackUpFailed(requestCode, "FAILED");
                            break;
                        case 3:
                            SyncDispatcher.callbackOf(dispatcher).notifyBackUpFailed(requestCode, "CANCELLED");
                            break;
                        case 0:
                            SyncDispatcher.callbackOf(dispatcher).notifyBackUpFailed(requestCode, "UNKNOWN");
                            break;
                    }
                    break;

                case SyncDispatcher.BACKUP_COMPLETED:
                    ((SyncCallback) obj).onComplete();
                    break;

                case SyncDispatcher.BACKUP_RESULT:
                    SyncDispatcher.ResultMessage resultMessage = (SyncDispatcher.ResultMessage) obj;
                    callback = resultMessage.callback;
                    result  = resultMessage.result;
                    // The status may be null, as from getSyncInformation; retrievePendingContacts'
                    // callback checks for that before reading the count.
                    callback.onSyncInformation(result);
                    break;

                case SyncDispatcher.PENDING_RESULT:
                    ((IntResultCallback) obj).onResult(message.arg1);
                    break;
                case SyncDispatcher.REFRESH_LIST:
                    SyncDispatcher.JobMessage jobMessage = (SyncDispatcher.JobMessage) obj;
                    g pair = jobMessage.pair;
                    // The pair's c field must hold the AlertDialog and its b field the
                    // AccountSelectionDialogFragment; any other types fail these casts.
                    androidx.appcompat.app.AlertDialog activity = (androidx.appcompat.app.AlertDialog) pair.c;
                    ArrayList items = jobMessage.items;
                    AccountSelectionDialogFragment.setupAccountList((AccountSelectionDialogFragment) pair.b,
                            activity, items);
                    break;
            }
        }
        return true;
    }
}
