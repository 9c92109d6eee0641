/*
 * Completion events of a backup session, plus the session flags.
 */
package com.minonia.mobilecomponents.android.backup;

public interface BackupCompletionListener
{
    void onMediaBackupFinished();

    void onBackupAborted();

    void onContactsBackupFinished();

    int getFlags();
}
