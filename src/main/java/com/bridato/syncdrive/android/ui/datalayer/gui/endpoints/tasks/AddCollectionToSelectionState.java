/*
 * Uses the same id scheme for AddCollectionToSelectionTask. assignTaskId3 cancels the previous
 * task, stores a weak reference to the new one and stamps it with the incremented counter, and
 * isActive3 checks a task's id against that counter.
 */
package com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks;

import java.lang.ref.WeakReference;

import com.minonia.android.util.Logger2;

public final class AddCollectionToSelectionState {
    private final Logger2 logger;
    private volatile int taskId;
    private volatile WeakReference<AddCollectionToSelectionTask> task;

    public AddCollectionToSelectionState(Logger2 logger) {
        this.logger = logger;
    }

    public final synchronized void assignTaskId3(AddCollectionToSelectionTask task) {
        logger.b("AddCollectionToSelectionState", "assignTaskId()", new Object[0]);
        if (this.task != null) {
            logger.b("AddCollectionToSelectionState", "assignTaskId: WeakReference is not null", new Object[0]);
            AddCollectionToSelectionTask taskRef = this.task.get();
            if (taskRef != null) {
                logger.b("AddCollectionToSelectionState", "assignTaskId: Task is not null, canceling task.", new Object[0]);
                taskRef.cancel();
                this.task.clear();
            }
        }
        this.task = task != null ? new WeakReference<>(task) : null;
        // The counter rises even for null, so passing null makes every earlier task inactive; the
        // first real task gets id 1.
        taskId++;
        if (task != null) {
            logger.b("AddCollectionToSelectionState", "assignTaskId: Setting id to %s for the new task",
                    taskId);
            task.setTaskId(taskId);
        }
    }

    /**
     * Synchronized with assignTaskId3, so a check waits for a reassignment in progress to finish
     * before reading the counter.
     */
    public final synchronized boolean isActive3(AddCollectionToSelectionTask task) {
        boolean result = false;
        int taskId = task.getTaskId();
        if (taskId == this.taskId) {
            result = true;
        }
        logger.b("AddCollectionToSelectionState", "isActive(%d): %b (last task Id: %d)", taskId, result, this.taskId);
        return result;
    }
}
