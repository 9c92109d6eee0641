/*
 * Turns transfer-action callbacks into the session's two calls, onBackupAborted and
 * onMediaBackupFinished. A null session makes every callback do nothing, and progress reports are
 * ignored.
 */
package com.bridato.syncdrive.android.model.util.sync;

import com.minonia.mobilecomponents.android.backup.BackupCompletionListener;
import com.minonia.mobilecomponents.android.dvtransfer.action.TransferAction;
import com.minonia.mobilecomponents.android.dvtransfer.action.TransferActionListener;

/**
 * Tells the backup session how the media upload that SyncBackUpManager started ended: finished,
 * or aborted on an error or pause.
 */
final class BackupActionListener implements TransferActionListener {
    private final BackupCompletionListener session;

    BackupActionListener(BackupCompletionListener session) {
        this.session = session;
    }

    @Override
    public boolean actionError(TransferAction action, int errorCode) {
        // An error first marks the backup aborted and then still reports it finished, so the
        // session is closed on failure too.
        if (session != null) {
            session.onBackupAborted();
            session.onMediaBackupFinished();
        }
        // Returns false for every outcome, as actionPerformed does.
        return false;
    }

    @Override
    public boolean actionPerformed(TransferAction action) {
        if (session != null) {
            session.onMediaBackupFinished();
        }
        return false;
    }

    @Override
    public void actionProgress(TransferAction action, int percentComplete) {
    }

    @Override
    public void actionPause(int status) {
        // A pause is handled like an error: aborted, then finished.
        if (session != null) {
            session.onBackupAborted();
            session.onMediaBackupFinished();
        }
    }
}
