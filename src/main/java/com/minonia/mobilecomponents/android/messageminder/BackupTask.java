/*
 * FutureTask for a backup whose cancel first sets element 0 of the shared flag array, so a
 * callable polling that array through a CancelFlag sees the request even if the running thread is
 * not interrupted.
 */
package com.minonia.mobilecomponents.android.messageminder;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

final class BackupTask extends FutureTask<Boolean>
{
    final boolean[] cancelled;
    final MessageManagerImpl manager;

    BackupTask(MessageManagerImpl manager, Callable<Boolean> callable, boolean cancelled[])
    {
        super(callable);
        this.manager = manager;
        this.cancelled = cancelled;
    }

    @Override
    public final boolean cancel(boolean flag)
    {
        MessageManagerImpl.getLogger(manager).info("MessageManagerImpl", "Backup task cancel requested");
        // Set before super.cancel and whatever it returns, so a cancel that comes after the future
        // has completed still raises the flag.
        cancelled[0] = true;
        return super.cancel(flag);
    }
}
