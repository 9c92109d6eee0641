/*
 * Tracks which AddCollectionToPlayNowTask is current by handing out increasing ids. assignTaskId2
 * cancels the previous task and stamps the new one, and isActive2 lets a task check whether its id
 * is still the latest. Only a weak reference to the task is kept, so this state does not keep a
 * finished task alive, and a task that has already been collected is simply not cancelled.
 */
package com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks;

import java.lang.ref.WeakReference;

import com.minonia.android.util.Logger2;

public final class AddCollectionToPlayNowState {
    private final Logger2 logger;
    private volatile int taskId;
    private volatile WeakReference<AddCollectionToPlayNowTask> task;

    public AddCollectionToPlayNowState(Logger2 logger) {
        this.logger = logger;
    }

    /**
     * The counter is incremented before stamping, so the first task gets id 1 and never matches a
     * task still at its initial -1. Passing null still bumps the counter, which makes every
     * earlier task inactive.
     */
    public final synchronized void assignTaskId2(AddCollectionToPlayNowTask task) {
        logger.b("AddCollectionToPlayNowState", "assignTaskId()", new Object[0]);
        if (this.task != null) {
            logger.b("AddCollectionToPlayNowState", "assignTaskId: WeakReference is not null", new Object[0]);
            AddCollectionToPlayNowTask taskRef = this.task.get();
            if (taskRef != null) {
                logger.b("AddCollectionToPlayNowState", "assignTaskId: Task is not null, canceling task.", new Object[0]);
                taskRef.cancel();
                this.task.clear();
            }
        }
        this.task = task != null ? new WeakReference<>(task) : null;
        taskId++;
        if (task != null) {
            logger.b("AddCollectionToPlayNowState", "assignTaskId: Setting id to %s for the new task",
                    taskId);
            task.setCurrentTaskId(taskId);
        }
    }

    public final void invalidateCurrentTask2() {
        logger.b("AddCollectionToPlayNowState", "invalidateCurrentTask()", new Object[0]);
        assignTaskId2(null);
    }


    public final synchronized boolean isActive2(AddCollectionToPlayNowTask task) {
        boolean result = false;
        int taskId = task.getCurrentTaskId();
        if (taskId == this.taskId) {
            result = true;
        }
        logger.b("AddCollectionToPlayNowState", "isActive(%d): %b (last task Id: %d)", taskId, result, this.taskId);
        return result;
    }
}
