/*
 * Result callback whose cancel state comes from a bound playlist update task. setTask must be
 * called first, because until then cancel does nothing and isCancelled returns false.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.callback;

import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.PlaylistUpdateTask;

public abstract class TaskBoundCallback<T> implements ResultCallback<T> {
    private PlaylistUpdateTask task;

    public final void setTask(PlaylistUpdateTask backgroundTask) {
        task = backgroundTask;
    }

    public void cancel() {
        if (task != null) {
            task.cancelTask();
        }
    }

    @Override
    public final boolean isCancelled() {
        // Reports the task's own cancelled state, so a cancel issued on the task directly is seen
        // here too.
        return null != task && task.isCancelled();
    }
}
