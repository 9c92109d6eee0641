/*
 * FutureTask for a restore whose cancel also stops the restore itself: it logs the request, marks
 * the task cancelled and no longer paused, wakes it, then cancels the future.
 */
package com.minonia.mobilecomponents.android.messageminder;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

final class RestoreTask2 extends FutureTask<Boolean>
{
    final MessageRestoreTask restore;
    final MessageManagerImpl manager;

    RestoreTask2(MessageManagerImpl manager, Callable<Boolean> callable, MessageRestoreTask restoreTask)
    {
        super(callable);
        this.manager = manager;
        restore = restoreTask;
    }

    @Override
    public final boolean cancel(boolean flag)
    {
        MessageManagerImpl.getLogger(manager).info("MessageManagerImpl", "Restore task cancel requested");
        // Flag the cancellation and release a restore that is waiting in pause
        restore.cancelled[0] = true;
        // Paused is cleared before unlockAll so that, on waking, a waiter re-checking the pause
        // state does not find it still set.
        restore.paused = false;
        restore.unlockAll();
        return super.cancel(flag);
    }
}
