/*
 * Maps a task name to the WorkerTask that runs it.
 */
package com.minonia.android.workmanager.factory;

import com.minonia.android.workmanager.task.WorkerTask;

public interface WorkerTaskFactory {
    WorkerTask createTask(String taskName);
}
