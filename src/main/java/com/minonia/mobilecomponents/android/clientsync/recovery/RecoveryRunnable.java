/*
 * Runs one RecoveryFileSender.sendFileCreate call on an executor thread and passes its outcome to
 * the callback set by the factory. It hands itself to the sender as the callback and forwards both
 * results unchanged. A Throwable thrown by sendFileCreate itself is also sent to callback.onError,
 * so the caller always hears back on that path.
 */
package com.minonia.mobilecomponents.android.clientsync.recovery;

import com.minonia.mobilecomponents.android.clientsync.datalayer.dv.user.req.UserRequest;
import com.minonia.mobilecomponents.android.clientsync.recovery.utils.FileNodeCallback;
import com.minonia.mobilecomponents.android.clientsync.recovery.utils.RecoveryFileSender;
import com.minonia.mobilecomponents.android.dvapi.model.dv.finalize.Files;
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode;

import java.util.List;

/**
 * Runnable for Upload file in background thread
 *
 */
public final class RecoveryRunnable implements Runnable, FileNodeCallback {
    RecoveryFileSender fileRecoveryHandler;
    FileNodeCallback callback;
    Files files;
    UserRequest repo;

    @Override
    public void onFileNodes(List<FileNode> fileNodes) {
        callback.onFileNodes(fileNodes);
    }

    @Override
    public void onError(Throwable e) {
        callback.onError(e);
    }

    @Override
    public void run() {
        try {
            fileRecoveryHandler.sendFileCreate(files, this, repo);
        } catch (Throwable e) {
            callback.onError(e);
        }
    }

    /**
     * Creation hook used by both handlers, so each upload gets its own runnable and sender.
     */
    public interface Factory {
        RecoveryRunnable create(Files request, FileNodeCallback callback, UserRequest userRequest);
    }
}
