/*
 * Runs a MessageRestoreTask's startRestore on the executing thread and yields TRUE once it
 * returns; anything it throws fails the future instead.
 */
package com.minonia.mobilecomponents.android.messageminder;

import java.util.concurrent.Callable;

final class RestoreCallable implements Callable<Boolean>
{
    final MessageRestoreTask restore;

    RestoreCallable(MessageRestoreTask restore)
    {
        this.restore = restore;
    }

    @Override
    public final Boolean call()
    {
        restore.startRestore();
        return Boolean.TRUE;
    }
}
